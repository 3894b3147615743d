/*
 * Holds an order's code, name and icon base URL, and lets it travel in Intents and Bundles through
 * Parcelable and be copied through clone. The parcel constructor reads the three strings back in
 * the order writeToParcel writes them, and CREATOR is the entry point Android uses to rebuild the
 * object from a Parcel.
 */
package net.galrenix.www.common.server.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A biological order (목) of the reference list; image_url is the icon's base URL, ending with
 * the code.
 */
public class Order implements Parcelable, Cloneable {
    public String code;
    public String name;
    public String image_url;

    public Order() {}

    @Override
    public Order clone() throws CloneNotSupportedException {
        // super.clone() copies the three String fields into a new Order; the copy and the original
        // share the same String objects.
        return (Order) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (code, name, image_url) must match the read order in the parcel
        // constructor, or the fields come back swapped.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(image_url);
    }

    protected Order(Parcel in) {
        code = in.readString();
        name = in.readString();
        image_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
