/*
 * Carries the password-reset URL from the navigation JSON's "info" entries and lets it travel
 * through a Parcel or Java serialization.
 */
package com.cyratro.homefiles.modal.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Info implements Serializable, Parcelable
{

    @SerializedName("password_reset_url")
    @Expose
    private String passwordResetUrl;
    private final static long serialVersionUID = -6482920651732814115L;

    public String getPasswordResetUrl() {
        return passwordResetUrl;
    }

    public void setPasswordResetUrl(String passwordResetUrl) {
        this.passwordResetUrl = passwordResetUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null URL is written as a null tag
        // and read back as null.
        dest.writeValue(passwordResetUrl);
    }

    public Info() {
    }

    protected Info(Parcel in) {
        // The cast expects the slot to hold a String, as writeToParcel put it there; a Parcel laid
        // out differently would throw ClassCastException here.
        this.passwordResetUrl = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<Info> CREATOR = new Creator<Info>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        public Info[] newArray(int size) {
            return (new Info[size]);
        }

    };

}
