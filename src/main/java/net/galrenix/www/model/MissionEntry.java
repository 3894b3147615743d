/*
 * A read-only participant row of a mission, with its user, photo, approval flag and two counts.
 * Nothing here sets the fields, so unset ones read as null or 0.
 */
package net.galrenix.www.model;

/**
 * A participant of a mission; approval "1" = approved.
 */
public class MissionEntry {
    private String user_seq;
    private String name;
    private String crop_photo_url;
    /**
     * Kept as text, so it is compared with "1" as a string.
     */
    private String approval;
    private long species_count;
    private long observation_count;

    public String getUser_seq() {
        return user_seq;
    }

    public String getName() {
        return name;
    }

    public String getCrop_photo_url() {
        return crop_photo_url;
    }

    public String getApproval() {
        return approval;
    }

    public long getSpecies_count() {
        return species_count;
    }

    public long getObservation_count() {
        return observation_count;
    }
}
