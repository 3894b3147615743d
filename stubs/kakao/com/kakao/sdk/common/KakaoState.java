// Stand-in state for Kakao SDK v2 (com.kakao.sdk, not served here; no class of the SDK): the answer that a run or a test sets.
package com.kakao.sdk.common;

import com.kakao.sdk.user.model.User;

/**
 * What the stand-in login and user calls answer: error when set, else the signed-in user, else an error
 * that nobody is signed in. kakaoTalkInstalled is what isKakaoTalkLoginAvailable answers.
 */
public final class KakaoState {
    public static User user;
    public static Throwable error;
    public static boolean kakaoTalkInstalled;

    private KakaoState() {
    }

    /** The error to answer with, or null when a user is signed in. */
    public static Throwable failure() {
        if (error != null) return error;
        if (user == null) return new IllegalStateException("No Kakao account is signed in");
        return null;
    }
}
