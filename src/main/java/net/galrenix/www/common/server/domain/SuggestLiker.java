/*
 * Public-field record shaped like the comment like record, but keyed by an agreement sequence
 * instead.
 */
package net.galrenix.www.common.server.domain;

public class SuggestLiker {
    public long observation_suggest_agree_seq;
    public long observation_comment_seq;
    public long user_seq;
    public long observation_seq;
    public String reg_date;
    public String reg_name;
    public String crop_photo_url;
}
