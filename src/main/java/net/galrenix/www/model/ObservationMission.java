/*
 * Holds one observation as registered to a mission: its taxonomy codes and names, habitat, photo
 * and video URLs, location, dates, author details, text and engagement counters. Each field is
 * private and reached through plain accessors that store or return the value unchanged, with no
 * checks or conversion, so the code that fills an instance decides formats and ranges. reqUser
 * alone has a getter and no setter.
 */
package net.galrenix.www.model;

public class ObservationMission {
    /**
     * The long counters default to 0 and the String fields to null, so a counter that was never
     * set cannot be told apart from a real 0, and readers must null-check the text fields.
     */
    private long comment_count;
    private long mission_observation_seq;
    private String sound_yn;
    private long mission_user_seq; // 미션 시퀀스
    private long obs_user_seq; // 미션에 등록한 사람 시퀀스
    /**
     * Kept apart from mission_user_seq and obs_user_seq; nothing in this class ties the three
     * values together, so each must be set on its own.
     */
    private long user_seq;
    private long observation_seq;
    private String order_code;
    private String order_name;
    private String habitat_code;
    private String habitat_name;
    /**
     * Genus is held as a code only, with no matching name field, unlike order, habitat and
     * species.
     */
    private String genus_code;
    private String species_code;
    private String species_name;
    private String etc_code;
    private String observation_name;
    private String general_photo_url;
    private String crop_photo_url;
    private String video_url;
    private String area_status;
    private String area;
    private String address;
    /**
     * Latitude and longitude are kept as text, so any map or distance code must parse them and
     * cope with empty or malformed values itself.
     */
    private String latitude;
    private String longitude;
    /**
     * Both dates are plain strings that the class neither parses nor orders, so sorting them as
     * text only works if the producer uses one fixed, zero-padded format.
     */
    private String observe_date;
    private String reg_date;
    private String reg_name;
    private String user_photo_url;
    private String content;
    /**
     * like_count is a String while the other counters are long, so it cannot be summed or compared
     * as a number without parsing, and it reads null rather than 0 when unset.
     */
    private String like_count;
    private long scrap_count;
    private long share_count;
    private long suggest_count;

    /**
     * Returns the RequestUser held in reqUser; the class declares no setter for it and no
     * constructor assigns it, so on an instance made with new it returns null.
     */
    public RequestUser getReqUser() {
        return reqUser;
    }

    /**
     * Declared after its getter; where a field sits in the class body does not change how Java
     * initialises it.
     */
    private RequestUser reqUser;

    public long getMission_observation_seq() {
        return mission_observation_seq;
    }

    public void setMission_observation_seq(long mission_observation_seq) {
        this.mission_observation_seq = mission_observation_seq;
    }

    public String getSound_yn() {
        return sound_yn;
    }

    public void setSound_yn(String sound_yn) {
        this.sound_yn = sound_yn;
    }

    public long getMission_user_seq() {
        return mission_user_seq;
    }

    public void setMission_user_seq(long mission_user_seq) {
        this.mission_user_seq = mission_user_seq;
    }

    public long getObs_user_seq() {
        return obs_user_seq;
    }

    public void setObs_user_seq(long obs_user_seq) {
        this.obs_user_seq = obs_user_seq;
    }

    public long getUser_seq() {
        return user_seq;
    }

    public void setUser_seq(long user_seq) {
        this.user_seq = user_seq;
    }

    public long getObservation_seq() {
        return observation_seq;
    }

    public void setObservation_seq(long observation_seq) {
        this.observation_seq = observation_seq;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getHabitat_code() {
        return habitat_code;
    }

    public void setHabitat_code(String habitat_code) {
        this.habitat_code = habitat_code;
    }

    public String getHabitat_name() {
        return habitat_name;
    }

    public void setHabitat_name(String habitat_name) {
        this.habitat_name = habitat_name;
    }

    public String getGenus_code() {
        return genus_code;
    }

    public void setGenus_code(String genus_code) {
        this.genus_code = genus_code;
    }

    public String getSpecies_code() {
        return species_code;
    }

    public void setSpecies_code(String species_code) {
        this.species_code = species_code;
    }

    public String getSpecies_name() {
        return species_name;
    }

    public void setSpecies_name(String species_name) {
        this.species_name = species_name;
    }

    public String getEtc_code() {
        return etc_code;
    }

    public void setEtc_code(String etc_code) {
        this.etc_code = etc_code;
    }

    public String getObservation_name() {
        return observation_name;
    }

    public void setObservation_name(String observation_name) {
        this.observation_name = observation_name;
    }

    public String getGeneral_photo_url() {
        return general_photo_url;
    }

    public void setGeneral_photo_url(String general_photo_url) {
        this.general_photo_url = general_photo_url;
    }

    public String getCrop_photo_url() {
        return crop_photo_url;
    }

    public void setCrop_photo_url(String crop_photo_url) {
        this.crop_photo_url = crop_photo_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getArea_status() {
        return area_status;
    }

    public void setArea_status(String area_status) {
        this.area_status = area_status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getObserve_date() {
        return observe_date;
    }

    public void setObserve_date(String observe_date) {
        this.observe_date = observe_date;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getReg_name() {
        return reg_name;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    public String getUser_photo_url() {
        return user_photo_url;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLike_count() {
        return like_count;
    }

    /**
     * Accepts any text, non-numeric values included, since nothing here converts it to a number.
     */
    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public long getComment_count() {
        return comment_count;
    }

    public void setComment_count(long comment_count) {
        this.comment_count = comment_count;
    }

    public long getScrap_count() {
        return scrap_count;
    }

    public void setScrap_count(long scrap_count) {
        this.scrap_count = scrap_count;
    }

    public long getShare_count() {
        return share_count;
    }

    public void setShare_count(long share_count) {
        this.share_count = share_count;
    }

    public long getSuggest_count() {
        return suggest_count;
    }

    public void setSuggest_count(long suggest_count) {
        this.suggest_count = suggest_count;
    }
}
