package net.galrenix.www.common.server.domain;

/**
 * A comment (category "comment") or a name suggestion (category "suggest") on an observation.
 * act_count counts the likes of a comment or the agrees of a suggestion; user_seq -1 or 0 is the
 * app itself; status "1" = held by an administrator; choice_yn "Y" = the chosen suggestion.
 */
public class Reply {
    public long reply_seq;
    public long observation_seq;
    public long user_seq;
    public String category;
    public String content;
    public String crop_photo_url;
    public String reg_name;
    public String reg_date;
    public String modify_date;
    public String grade;
    public String status;
    public String relation_user_name;
    public int act_count;
    public String choice_yn;
    public String observation_name;
    public String species_name;
    public String species_code;
    public String genus_code;
    public String genus_name;
    public String family_code;
    public String family_name;
    public String etc_code;
    public String etc_name;
    public String order_code;
    public String order_name;
    public long biology_seq;
    public String ref_url;
    public String area_option_status;
    public String area_option_text;
}
