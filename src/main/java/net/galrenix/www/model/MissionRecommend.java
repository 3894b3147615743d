package net.galrenix.www.model;

/**
 * A recommended mission (mission home).
 */
public class MissionRecommend {
    private long mission_seq;
    private String mission_title;
    private String image_crop_url;
    private String address;
    private String crop_photo_url;
    private String reg_name;

    public long getMission_seq() {
        return mission_seq;
    }

    public String getMission_title() {
        return mission_title;
    }

    public String getImage_crop_url() {
        return image_crop_url;
    }

    public String getAddress() {
        return address;
    }

    public String getCrop_photo_url() {
        return crop_photo_url;
    }

    public String getReg_name() {
        return reg_name;
    }
}
