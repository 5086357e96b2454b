/*
 * Carries a zip code and an is_primary flag, mapped to JSON keys by Gson, and can be passed in a
 * Bundle or Intent as a Parcelable. writeToParcel and the Parcel constructor both handle zipcode
 * first and isPrimary second. The two orders must stay matched, or each value lands in the wrong
 * field.
 */
package com.cyratro.homefiles.modal.zipcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddPropertyRequestModel implements Serializable, Parcelable
{

    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("is_primary")
    @Expose
    private Integer isPrimary;
    private final static long serialVersionUID = 6336437949912032404L;

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public Integer getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Integer isPrimary) {
        this.isPrimary = isPrimary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(zipcode);
        dest.writeValue(isPrimary);
    }

    public AddPropertyRequestModel() {
    }

    protected AddPropertyRequestModel(Parcel in) {
        this.zipcode = (String) in.readValue((String.class.getClassLoader()));
        this.isPrimary = (Integer) in.readValue((Integer.class.getClassLoader()));
    }

    public final static Parcelable.Creator<AddPropertyRequestModel> CREATOR = new Creator<AddPropertyRequestModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AddPropertyRequestModel createFromParcel(Parcel in) {
            return new AddPropertyRequestModel(in);
        }

        public AddPropertyRequestModel[] newArray(int size) {
            return (new AddPropertyRequestModel[size]);
        }

    };

}
