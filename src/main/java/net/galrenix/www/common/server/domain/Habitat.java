/*
 * Holds a habitat's code, name and image URL, and implements Android Parcelable so instances can
 * travel inside an Intent or Bundle. writeToParcel writes the three strings in a fixed order, the
 * Parcel constructor reads them back in that order, and CREATOR rebuilds single instances and
 * arrays.
 */
package net.galrenix.www.common.server.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Habitat implements Parcelable {
    public String code;
    public String name;
    public String image_url;

    public Habitat() {}

    public Habitat(String code, String name, String image_url) {
        this.code = code;
        this.name = name;
        this.image_url = image_url;
    }

    // Parcelable 메서드
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(image_url);
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping either side silently swaps
     * values between fields.
     */
    protected Habitat(Parcel in) {
        code = in.readString();
        name = in.readString();
        image_url = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the three strings is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<Habitat> CREATOR = new Creator<Habitat>() {
        @Override
        public Habitat createFromParcel(Parcel in) {
            return new Habitat(in);
        }

        @Override
        public Habitat[] newArray(int size) {
            return new Habitat[size];
        }
    };
}
