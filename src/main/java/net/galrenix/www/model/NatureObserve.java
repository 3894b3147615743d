/*
 * Carries one observation feed row as the server sends it: identifiers, name, order and habitat
 * codes, photo address, place, text, three counts, date, and the poster's name and photo. Every
 * field is a String, the counts and the date included, so a caller that needs arithmetic must
 * parse the text and handle null or non-numeric values.
 */
package net.galrenix.www.model;

/**
 * One row of the observation feed.
 */
public class NatureObserve {
    private String observation_seq;
    private String user_seq;
    private String observation_name;
    private String order_code;
    private String habitat_code;
    private String res_photo_url;
    private String address;
    private String content;
    /**
     * The counts are text such as "12". Long.parseLong on a null count throws
     * NumberFormatException.
     */
    private String like_count;
    private String comment_count;
    private String suggest_count;
    private String reg_date;
    private String reg_name;
    private String user_photo_url;

    public String getObservation_seq() {
        return observation_seq;
    }

    public String getUser_seq() {
        return user_seq;
    }

    public String getObservation_name() {
        return observation_name;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getHabitat_code() {
        return habitat_code;
    }

    public String getRes_photo_url() {
        return res_photo_url;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getSuggest_count() {
        return suggest_count;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getReg_name() {
        return reg_name;
    }

    public String getUser_photo_url() {
        return user_photo_url;
    }
}
