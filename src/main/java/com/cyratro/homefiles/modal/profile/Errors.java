package com.cyratro.homefiles.modal.profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The {@code errors} object of a validation-error body ({@code {message, errors: {field: [msg]}}}),
 * typed in {@link com.cyratro.homefiles.modal.error.ErrorResponseModel}. No code reads its members,
 * so it holds none; Gson skips the unknown keys.
 */
public class Errors implements Serializable, Parcelable
{

    private final static long serialVersionUID = -1349581306342250938L;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Errors() {
    }

    protected Errors(Parcel in) {
    }

    public final static Parcelable.Creator<Errors> CREATOR = new Creator<Errors>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Errors createFromParcel(Parcel in) {
            return new Errors(in);
        }

        public Errors[] newArray(int size) {
            return (new Errors[size]);
        }

    };

}
