/*
 * Carries the fields of one push payload and lets them travel inside an Intent as a Parcelable;
 * the Parcel constructor and writeToParcel must handle the seven strings in the same order,
 * android_link first.
 */
package net.galrenix.www.service;

import android.os.Parcel;
import android.os.Parcelable;

public class Payload implements Parcelable {
    public String  link = "";
    public String  android_link = "";
    public String  type = "";
    public String  message = "";
    public String  content = "";
    public String  user_seq = "";
    public String  notice_seq = "";

    /**
     * The read order here must match writeToParcel exactly; swapping two reads would silently move
     * values between fields.
     */
    private Payload(Parcel in) {
        android_link = in.readString();
        link = in.readString();
        type = in.readString();
        message = in.readString();
        content = in.readString();
        user_seq = in.readString();
        notice_seq = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(android_link);
        dest.writeString(link);
        dest.writeString(type);
        dest.writeString(message);
        dest.writeString(content);
        dest.writeString(user_seq);
        dest.writeString(notice_seq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a Payload from a Parcel, such as the
     * extra added in sendNotification.
     */
    public static final Creator<Payload> CREATOR = new Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    @Override
    public String toString() {
        // Entries are joined with no separator, so link "a" and type "b" come out as "link: atype:
        // b".
        String result = "";
        result += "android_link: " + android_link;
        result += "link: " + link;
        result += "type: " + type;
        result += "message: " + message;
        result += "content: " + content;
        result += "user_seq: " + user_seq;
        result += "notice_seq: " + notice_seq;
        return result;
    }
}
