/*
 * Holds one entry of the nearby list. A caller fills it through setters, one per field, and reads
 * back six values: observation_seq, crop_photo_url, order_code, observation_name, video_url and
 * sound_yn. Compared with ObservationAll, it has order_name, general_photo_url and the sound_yn
 * flag instead of a sound address, and it has no counts or dates.
 */
package net.galrenix.www.model;

/**
 * One observation made near the one shown (the nearby list of the detail screen).
 */
public class SurroundingObservation {
    private String observation_seq;
    private String user_seq;
    private String biology_seq;
    private String observation_name;
    private String order_code;
    /**
     * order_name is stored beside order_code, but only order_code has a getter.
     */
    private String order_name;
    private String family_code;
    private String family_name;
    private String genus_code;
    private String genus_name;
    private String species_code;
    private String species_name;
    private String etc_code;
    private String etc_name;
    private String photo_seq;
    /**
     * general_photo_url has a setter but no getter; only crop_photo_url is read back.
     */
    private String general_photo_url;
    private String crop_photo_url;
    private String address;
    /**
     * Latitude and longitude are text. Check for null before parsing, because
     * Double.parseDouble(null) throws.
     */
    private String latitude;
    private String longitude;
    private String reg_name;
    private String upd_name;
    private String video_url;
    /**
     * A flag string kept as sent, in place of ObservationAll's sound_url. Compare it as text.
     */
    private String sound_yn;

    /**
     * Each getter hands back the stored String, which is null if its setter was never called.
     */
    public String getObservation_seq() {
        return observation_seq;
    }

    public String getCrop_photo_url() {
        return crop_photo_url;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getObservation_name() {
        return observation_name;
    }

    /**
     * Returned exactly as stored, so an empty string and null both come back as they were set.
     */
    public String getVideo_url() {
        return video_url;
    }

    public String getSound_yn() {
        return sound_yn;
    }

    /**
     * Setters store their argument as given, null included, and replace any earlier value.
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

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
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

    public void setPhoto_seq(String photo_seq) {
        this.photo_seq = photo_seq;
    }

    public void setGeneral_photo_url(String general_photo_url) {
        this.general_photo_url = general_photo_url;
    }

    public void setCrop_photo_url(String crop_photo_url) {
        this.crop_photo_url = crop_photo_url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    public void setUpd_name(String upd_name) {
        this.upd_name = upd_name;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setSound_yn(String sound_yn) {
        this.sound_yn = sound_yn;
    }
}
