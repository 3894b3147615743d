/*
 * Holds one cell of the thumbnail grid. A caller creates it empty and copies a feed row in through
 * the setters, one per field. Six getters read values back: observation_seq, crop_photo_url,
 * sound_url, order_code, video_url and observation_name. Every field is a String, counts,
 * coordinates and dates included, and any field never set stays null.
 */
package net.galrenix.www.model;

/**
 * One cell of the observation thumbnail grid, filled from a feed row (sound_url holds the row's sounds_url).
 */
public class ObservationAll {
    /**
     * Kept as a String, the same type JSONParser's observation calls take for their sequence
     * parameter, so it can be passed on without conversion.
     */
    private String observation_seq;
    private String user_seq;
    private String biology_seq;
    private String observation_name;
    private String order_code;
    private String family_code;
    private String family_name;
    private String genus_code;
    private String genus_name;
    private String species_code;
    private String species_name;
    private String etc_code;
    private String etc_name;
    /**
     * help_name_yn and draft_yn are flag strings kept as sent; the class neither checks nor
     * converts them.
     */
    private String help_name_yn;
    private String photo_seq;
    private String draft_yn;
    private String res_photo_url;
    private String crop_photo_url;
    /**
     * observe_date, draft_date, reg_date and upd_date are unparsed text; the class does no date
     * handling or comparison.
     */
    private String observe_date;
    private String area_status;
    private String address;
    private String area;
    /**
     * Latitude and longitude stay text. Double.parseDouble throws on null, so a map caller must
     * check for null before parsing.
     */
    private String latitude;
    private String longitude;
    private String video_url;
    private String habitat_code;
    private String habitat_name;
    private String content;
    /**
     * The five counts below are text too. A count never set is null, not "0".
     */
    private String like_count;
    private String comment_count;
    private String scrap_count;
    private String share_count;
    private String suggest_count;
    private String draft_date;
    private String status;
    private String reg_date;
    private String reg_name;
    private String user_photo_url;
    private String upd_date;
    private String upd_name;
    /**
     * res_photos_url and crop_photos_url sit beside the single res_photo_url and crop_photo_url.
     * The class neither splits nor joins them.
     */
    private String res_photos_url;
    private String crop_photos_url;
    private String sound_url;

    /**
     * Getters return the stored reference unchanged and supply no default for null.
     */
    public String getObservation_seq() {
        return observation_seq;
    }

    public String getCrop_photo_url() {
        return crop_photo_url;
    }

    /**
     * Null until setSound_url is called, or when it is called with null.
     */
    public String getSound_url() {
        return sound_url;
    }

    /**
     * order_code is returned as sent. The class stores no order name, so any mapping to a name
     * happens elsewhere.
     */
    public String getOrder_code() {
        return order_code;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getObservation_name() {
        return observation_name;
    }

    /**
     * Every setter stores its argument as is, without trimming or validation. A later call
     * overwrites the earlier value, so the last copy wins.
     */
    public void setObservation_seq(String observation_seq) {
        this.observation_seq = observation_seq;
    }

    public void setUser_seq(String user_seq) {
        this.user_seq = user_seq;
    }

    public void setBiology_seq(String biology_seq) {
        this.biology_seq = biology_seq;
    }

    public void setObservation_name(String observation_name) {
        this.observation_name = observation_name;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setFamily_code(String family_code) {
        this.family_code = family_code;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setGenus_code(String genus_code) {
        this.genus_code = genus_code;
    }

    public void setGenus_name(String genus_name) {
        this.genus_name = genus_name;
    }

    public void setSpecies_code(String species_code) {
        this.species_code = species_code;
    }

    public void setSpecies_name(String species_name) {
        this.species_name = species_name;
    }

    public void setEtc_code(String etc_code) {
        this.etc_code = etc_code;
    }

    public void setEtc_name(String etc_name) {
        this.etc_name = etc_name;
    }

    public void setHelp_name_yn(String help_name_yn) {
        this.help_name_yn = help_name_yn;
    }

    public void setPhoto_seq(String photo_seq) {
        this.photo_seq = photo_seq;
    }

    public void setDraft_yn(String draft_yn) {
        this.draft_yn = draft_yn;
    }

    /**
     * res_photo_url and crop_photo_url are separate fields. Setting one leaves the other
     * unchanged, and only crop_photo_url has a getter.
     */
    public void setRes_photo_url(String res_photo_url) {
        this.res_photo_url = res_photo_url;
    }

    public void setCrop_photo_url(String crop_photo_url) {
        this.crop_photo_url = crop_photo_url;
    }

    public void setObserve_date(String observe_date) {
        this.observe_date = observe_date;
    }

    public void setArea_status(String area_status) {
        this.area_status = area_status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setHabitat_code(String habitat_code) {
        this.habitat_code = habitat_code;
    }

    public void setHabitat_name(String habitat_name) {
        this.habitat_name = habitat_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setScrap_count(String scrap_count) {
        this.scrap_count = scrap_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setSuggest_count(String suggest_count) {
        this.suggest_count = suggest_count;
    }

    public void setDraft_date(String draft_date) {
        this.draft_date = draft_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }

    public void setUpd_date(String upd_date) {
        this.upd_date = upd_date;
    }

    public void setUpd_name(String upd_name) {
        this.upd_name = upd_name;
    }

    public void setRes_photos_url(String res_photos_url) {
        this.res_photos_url = res_photos_url;
    }

    public void setCrop_photos_url(String crop_photos_url) {
        this.crop_photos_url = crop_photos_url;
    }

    /**
     * Pairs with getSound_url, the only reader of this field.
     */
    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }
}
