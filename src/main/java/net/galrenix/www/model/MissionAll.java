/*
 * A read-only mission row: a mission number, title, image address, reg_name, address and two
 * counts, each exposed by a getter. No constructor or setter fills the fields, so each stays 0 or
 * null unless something sets it reflectively, as a JSON mapper does.
 */
package net.galrenix.www.model;

/**
 * One mission of the mission lists.
 */
public class MissionAll {
    private long mission_seq;
    private String mission_title;
    private long observation_count;
    private long entry_count;
    private String image_crop_url;
    private String reg_name;
    private String address;

    public long getMission_seq() {
        return mission_seq;
    }

    public String getMission_title() {
        return mission_title;
    }

    public long getObservation_count() {
        return observation_count;
    }

    public long getEntry_count() {
        return entry_count;
    }

    public String getImage_crop_url() {
        return image_crop_url;
    }

    public String getReg_name() {
        return reg_name;
    }

    public String getAddress() {
        return address;
    }
}
