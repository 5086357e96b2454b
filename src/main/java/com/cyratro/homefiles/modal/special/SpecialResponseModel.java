/*
 * Holds a server reply whose payload is a list of SpecialDataModel entries, together with a
 * status, an error message and a redirect URL, and Gson fills each field from the JSON key named
 * in its annotation. The object can also be passed between Android components as a Parcelable.
 * writeToParcel writes status, data, errMsg and redirectUrl in that order, and the Parcel
 * constructor reads them back in the same order. Any field that is added or moved must therefore
 * change in both places together.
 */
package com.cyratro.homefiles.modal.special;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyratro.homefiles.modal.profile.UserProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialResponseModel implements Serializable, Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private ArrayList<SpecialDataModel> data = null;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    private final static long serialVersionUID = 9057840331875204712L;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<SpecialDataModel> getData() {
        return data;
    }

    public void setData(ArrayList<SpecialDataModel> data) {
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
        // writeList writes the size and then each element through writeValue, so every
        // SpecialDataModel must be a type that Parcel can write.
        dest.writeList(data);
        dest.writeValue(errMsg);
        dest.writeValue(redirectUrl);
    }

    public SpecialResponseModel() {
    }

    @SuppressWarnings({
            "unchecked"
    })
    protected SpecialResponseModel(Parcel in) {
        this.status = (String) in.readValue((String.class.getClassLoader()));
        // Counterpart of writeList; yields null when a null list was written
        this.data = (ArrayList<SpecialDataModel>) in.readArrayList((SpecialDataModel.class.getClassLoader()));
        this.errMsg = (String) in.readValue((String.class.getClassLoader()));
        this.redirectUrl = (String) in.readValue((UserProperty.class.getClassLoader()));
    }

    public final static Parcelable.Creator<SpecialResponseModel> CREATOR = new Creator<SpecialResponseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SpecialResponseModel createFromParcel(Parcel in) {
            return new SpecialResponseModel(in);
        }

        public SpecialResponseModel[] newArray(int size) {
            return (new SpecialResponseModel[size]);
        }

    };

}
