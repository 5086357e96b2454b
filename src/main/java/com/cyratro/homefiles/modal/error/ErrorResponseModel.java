/*
 * Holds an error reply that Gson parses from JSON, with a message and an Errors object. The same
 * object can be passed between Android components as a Parcelable or through Java serialization.
 * The parcel constructor reads the two fields back in the same order that writeToParcel writes
 * them.
 */
package com.cyratro.homefiles.modal.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyratro.homefiles.modal.profile.Errors;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponseModel implements Serializable,Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("errors")
    @Expose
    private Errors errors;
    private final static long serialVersionUID = -5773708899833584536L;

    /**
     * Reads message and then errors. This order must match writeToParcel, or the values land in
     * the wrong fields.
     */
    protected ErrorResponseModel(Parcel in) {
        message = (String) in.readValue(String.class.getClassLoader());
        errors = (Errors) in.readValue(Errors.class.getClassLoader());
    }

    public ErrorResponseModel() {
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(message);
        dest.writeValue(errors);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ErrorResponseModel> CREATOR = new Parcelable.Creator<ErrorResponseModel>() {
        @Override
        public ErrorResponseModel createFromParcel(Parcel in) {
            return new ErrorResponseModel(in);
        }

        @Override
        public ErrorResponseModel[] newArray(int size) {
            return new ErrorResponseModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
