// Stand-in for Kakao SDK v2's OAuthToken (com.kakao.sdk, not served here): the token of a successful login.
package com.kakao.sdk.auth.model;

public class OAuthToken {
}
