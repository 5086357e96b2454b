/*
 * Pairs a territory id with a zip code, read from the territory_id and zipcode JSON keys by Gson,
 * and is carried as the data of CheckZipCodeModel. Writing and reading the parcel both go
 * territoryId first, then zipcode. Both fields are nullable types, and writeValue stores null with
 * a marker, so absent values come back as null.
 */
package com.cyratro.homefiles.modal.zipcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckZipCodeData implements Serializable, Parcelable
{

    @SerializedName("territory_id")
    @Expose
    private Integer territoryId;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    private final static long serialVersionUID = 5460660773828971865L;

    public Integer getTerritoryId() {
        return territoryId;
    }

    public void setTerritoryId(Integer territoryId) {
        this.territoryId = territoryId;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(territoryId);
        dest.writeValue(zipcode);
    }

    public CheckZipCodeData() {
    }

    protected CheckZipCodeData(Parcel in) {
        // Must read the Integer first because writeToParcel writes it first; reading in the other
        // order would hand each field the other's value and fail the cast.
        this.territoryId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.zipcode = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<CheckZipCodeData> CREATOR = new Creator<CheckZipCodeData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CheckZipCodeData createFromParcel(Parcel in) {
            return new CheckZipCodeData(in);
        }

        public CheckZipCodeData[] newArray(int size) {
            return (new CheckZipCodeData[size]);
        }

    };

}
