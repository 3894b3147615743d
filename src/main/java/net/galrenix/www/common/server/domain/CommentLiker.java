/*
 * Public-field data holder whose sequence numbers link a comment, a user and an observation, plus
 * three string fields.
 */
package net.galrenix.www.common.server.domain;

public class CommentLiker {
    public long observation_comment_like_seq;
    public long observation_comment_seq;
    public long user_seq;
    public long observation_seq;
    public String reg_date;
    public String reg_name;
    public String crop_photo_url;
}
