package net.galrenix.www.model;

/**
 * A banner of the mission home; android_link is e.g. "galrenix://mission?seq=405".
 */
public class MissionBanner {
    private String android_link;
    private String mobile_image_url;

    public String getAndroid_link() {
        return android_link;
    }

    public String getMobile_image_url() {
        return mobile_image_url;
    }
}
