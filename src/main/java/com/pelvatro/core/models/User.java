/*
 * Holds a user's profile strings and carries them both from Gson replies and through Parcels.
 * writeToParcel and the Parcel constructor must handle the eight fields in the same order, because
 * a Parcel stores values without names. CREATOR is the factory Android looks up to rebuild a User.
 * There are no setters, so a User is not changed after it is built.
 */
package com.pelvatro.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A registered user as the server sends it: the signed-in user, blocked users and status viewers.
 * Passed between the registration screens as a Parcelable.
 */
public class User implements Parcelable {
    private String uid;
    private String name;
    private String title;
    private String church;
    private String countryName;
    private String countryFlag;
    private String picture;
    private String mobile;

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    public User(Parcel in) {
        // A new field needs a read here and a write at the same position in writeToParcel.
        // Otherwise every field after it is read into the wrong slot.
        uid = in.readString();
        name = in.readString();
        title = in.readString();
        church = in.readString();
        countryName = in.readString();
        countryFlag = in.readString();
        picture = in.readString();
        mobile = in.readString();
    }

    /**
     * Parcelable requires a public static field with exactly this name.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // Android calls this when it rebuilds an array of Users.
            return new User[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getChurch() {
        return church;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public String getPicture() {
        return picture;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(church);
        dest.writeString(countryName);
        dest.writeString(countryFlag);
        dest.writeString(picture);
        dest.writeString(mobile);
    }
}
