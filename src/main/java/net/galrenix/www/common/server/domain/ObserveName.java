/*
 * Carries one name returned by loadSearchObserveName and lets it travel between screens as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds them
 * through the Parcel constructor.
 */
package net.galrenix.www.common.server.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A species name of the taxonomy catalogue, with its classification.
 * is_servier_name_pick is set by the app when the name was picked from the server's list.
 */
public class ObserveName implements Parcelable {
    public String species_name;
    public String species_code;
    public String genus_code;
    public String genus_name;
    public String family_code;
    public String family_name;
    public String etc_code;
    public String etc_name;
    public String biology_seq;
    public String ref_url;
    public String area_option_status;
    public String area_option_text;
    public boolean is_servier_name_pick;

    /**
     * Gson and the app build instances through this constructor and then fill the public fields
     * one by one.
     */
    public ObserveName() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here and the read order in ObserveName(Parcel) must match field for
        // field. A new field must go at the same place in both, or every later field is read into
        // the wrong one.
        dest.writeString(species_name);
        dest.writeString(species_code);
        dest.writeString(genus_code);
        dest.writeString(genus_name);
        dest.writeString(family_code);
        dest.writeString(family_name);
        dest.writeString(etc_code);
        dest.writeString(etc_name);
        dest.writeString(biology_seq);
        dest.writeString(ref_url);
        dest.writeString(area_option_status);
        dest.writeString(area_option_text);
        // Parcel has no boolean writer before API 29, so the flag travels as a byte, 1 or 0.
        dest.writeByte((byte) (is_servier_name_pick ? 1 : 0));
    }

    protected ObserveName(Parcel in) {
        species_name = in.readString();
        species_code = in.readString();
        genus_code = in.readString();
        genus_name = in.readString();
        family_code = in.readString();
        family_name = in.readString();
        etc_code = in.readString();
        etc_name = in.readString();
        biology_seq = in.readString();
        ref_url = in.readString();
        area_option_status = in.readString();
        area_option_text = in.readString();
        is_servier_name_pick = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ObserveName> CREATOR = new Creator<ObserveName>() {
        @Override
        public ObserveName createFromParcel(Parcel in) {
            return new ObserveName(in);
        }

        @Override
        public ObserveName[] newArray(int size) {
            return new ObserveName[size];
        }
    };
}
