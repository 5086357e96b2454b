/*
 * Holds the server reply to a zip code check: a status, a CheckZipCodeData payload, an error
 * message and a redirect URL, each filled by Gson from its annotated JSON key. The Parcelable side
 * writes these four values in field order, and the Parcel constructor reads them in the same
 * order. The two methods must therefore change together.
 */
package com.cyratro.homefiles.modal.zipcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckZipCodeModel implements Serializable , Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private CheckZipCodeData data;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    private final static long serialVersionUID = -6059696042135423065L;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CheckZipCodeData getData() {
        return data;
    }

    public void setData(CheckZipCodeData data) {
        this.data = data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        // CheckZipCodeData is Parcelable, so writeValue stores its class name and then calls its
        // own writeToParcel, nesting territoryId and zipcode inside this parcel.
        dest.writeValue(data);
        dest.writeValue(errMsg);
        dest.writeValue(redirectUrl);
    }

    public CheckZipCodeModel() {
    }

    protected CheckZipCodeModel(Parcel in) {
        this.status = (String) in.readValue((String.class.getClassLoader()));
        // Reading the nested value needs a class loader that can resolve CheckZipCodeData from the
        // stored name; a null data field comes back as null.
        this.data = (CheckZipCodeData) in.readValue((CheckZipCodeData.class.getClassLoader()));
        this.errMsg = (String) in.readValue((String.class.getClassLoader()));
        this.redirectUrl = (String) in.readValue((CheckZipCodeData.class.getClassLoader()));
    }

    public final static Parcelable.Creator<CheckZipCodeModel> CREATOR = new Creator<CheckZipCodeModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CheckZipCodeModel createFromParcel(Parcel in) {
            return new CheckZipCodeModel(in);
        }

        public CheckZipCodeModel[] newArray(int size) {
            return (new CheckZipCodeModel[size]);
        }

    };
}
