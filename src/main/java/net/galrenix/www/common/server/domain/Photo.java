/*
 * Public-field record holding general, crop and sound URLs, a sort number and an observation link.
 */
package net.galrenix.www.common.server.domain;

public class Photo {
    public long observation_photo_seq;
    public String general_url;
    public String crop_url;
    public String sound_url;
    public long sort_seq;
    public long observation_seq;
}
