// Stand-in for Kakao SDK v2's Profile (com.kakao.sdk, not served here): the name and picture of a Kakao account.
package com.kakao.sdk.user.model;

public class Profile {
    private final String nickname;
    private final String profileImageUrl;

    public Profile(String nickname, String profileImageUrl) {
        this.nickname = nickname;
        this.profileImageUrl = profileImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
