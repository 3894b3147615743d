/*
 * Public-field record tying a user to an observation, with three string fields.
 */
package net.galrenix.www.common.server.domain;

public class Liker {
    public long observation_seq;
    public long user_seq;
    public String reg_date;
    public String reg_name;
    public String crop_photo_url;
}
