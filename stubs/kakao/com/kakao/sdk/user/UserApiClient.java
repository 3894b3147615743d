// Stand-in for Kakao SDK v2's UserApiClient (com.kakao.sdk, not served here): the signed-in user set in KakaoState.
package com.kakao.sdk.user;

import com.kakao.sdk.common.KakaoState;
import com.kakao.sdk.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class UserApiClient {
    private static final UserApiClient INSTANCE = new UserApiClient();

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    /** Answers with the signed-in user, or with the error. */
    public void me(Function2<? super User, ? super Throwable, Unit> callback) {
        Throwable failure = KakaoState.failure();
        if (failure != null) {
            callback.invoke(null, failure);
        } else {
            callback.invoke(KakaoState.user, null);
        }
    }
}
