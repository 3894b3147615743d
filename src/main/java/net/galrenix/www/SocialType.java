package net.galrenix.www;

/**
 * The account a social sign-up comes from.
 */
public enum SocialType {
    FACEBOOK,
    KAKAO
}
