/*
 * One mission collection on the mission home: its mission_collect_seq (the same name
 * JSONParser.getMissionCollect puts in its path), a title, and thumbnail and logo image addresses.
 */
package net.galrenix.www.model;

/**
 * A mission collection ("project") of the mission home.
 */
public class MissionProject {
    private long mission_collect_seq;
    private String title;
    private String image_thumb_url;
    private String image_logo_url;

    public long getMission_collect_seq() {
        return mission_collect_seq;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_thumb_url() {
        return image_thumb_url;
    }

    public String getImage_logo_url() {
        return image_logo_url;
    }
}
