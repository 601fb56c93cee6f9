/*
 * Parcelable country. writeToParcel writes uid, name, callingCode and flag in that order, and the
 * Parcel constructor reads them back the same way, so both must change together. The class has no
 * other constructor.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country the user can register from, passed between the registration screens as a Parcelable.
 * callingCode includes the plus sign, e.g. "+34".
 */
public class Country implements Parcelable {
    private String uid;
    private String name;
    private String callingCode;
    /**
     * flag is carried through parcelling but has no getter.
     */
    private String flag;

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    public Country(Parcel in) {
        uid = in.readString();
        name = in.readString();
        callingCode = in.readString();
        flag = in.readString();
    }

    /**
     * getParcelableExtra uses CREATOR to rebuild the country on the next registration screen.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCallingCode() {
        return callingCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(callingCode);
        dest.writeString(flag);
    }
}
