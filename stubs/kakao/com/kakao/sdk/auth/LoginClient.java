// Stand-in for Kakao SDK v2's LoginClient (com.kakao.sdk, not served here): logs in with the account set in KakaoState.
package com.kakao.sdk.auth;

import android.content.Context;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class LoginClient {
    private static final LoginClient INSTANCE = new LoginClient();

    public static LoginClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        return KakaoState.kakaoTalkInstalled;
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    /** Answers with a token for the signed-in user, or with the error. */
    private static void login(Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        Throwable failure = KakaoState.failure();
        if (failure != null) {
            callback.invoke(null, failure);
        } else {
            callback.invoke(new OAuthToken(), null);
        }
    }
}
