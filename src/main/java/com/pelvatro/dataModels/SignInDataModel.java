/*
 * Immutable sign-in result that can be passed between activities. writeToParcel flattens the four
 * strings, and the Parcel constructor, reached through CREATOR, rebuilds them. Parcel strings
 * carry no names, so both sides must keep the same field order, and a new field must go in at the
 * same position in both.
 */
package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a Google or Facebook sign-in gave: the provider, the name, the email and the account's id
 * there. Handed between the registration screens in the extra "sign_in_client_data".
 */
public class SignInDataModel implements Parcelable {
    private final String provider;
    private final String name;
    private final String email;
    private final String social_id;

    public SignInDataModel(String provider, String name, String email, String social_id) {
        this.provider = provider;
        this.name = name;
        this.email = email;
        this.social_id = social_id;
    }

    /**
     * Reads in the order writeToParcel writes: provider, name, email, social_id.
     */
    protected SignInDataModel(Parcel in) {
        provider = in.readString();
        name = in.readString();
        email = in.readString();
        social_id = in.readString();
    }

    /**
     * CREATOR is the static field the Android framework looks up by name when getParcelableExtra
     * rebuilds this object on the receiving screen.
     */
    public static final Creator<SignInDataModel> CREATOR = new Creator<SignInDataModel>() {
        @Override
        public SignInDataModel createFromParcel(Parcel in) {
            return new SignInDataModel(in);
        }

        @Override
        public SignInDataModel[] newArray(int size) {
            return new SignInDataModel[size];
        }
    };

    public String getProvider() {
        return provider;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getSocial_id() {
        return social_id;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field survives the trip, because writeString records a null marker and readString
        // returns null.
        dest.writeString(provider);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(social_id);
    }
}
