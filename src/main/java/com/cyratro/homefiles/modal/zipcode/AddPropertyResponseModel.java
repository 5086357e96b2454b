/*
 * Holds a server reply for a property request: a status, one UserProperty as data, an error
 * message and a redirect URL, filled by Gson from the annotated JSON keys. As a Parcelable it
 * writes those four values in field order, and the Parcel constructor reads them back in that same
 * order. The two must be kept in step whenever fields change.
 */
package com.cyratro.homefiles.modal.zipcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyratro.homefiles.modal.profile.UserProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddPropertyResponseModel implements Serializable, Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private UserProperty data;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    private final static long serialVersionUID = -729892565157820478L;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserProperty getData() {
        return data;
    }

    public void setData(UserProperty data) {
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
        // writeValue only accepts a UserProperty if it is a type Parcel understands, such as
        // Parcelable or Serializable, and it records the class so the read below can rebuild it.
        dest.writeValue(data);
        dest.writeValue(errMsg);
        dest.writeValue(redirectUrl);
    }

    public AddPropertyResponseModel() {
    }

    protected AddPropertyResponseModel(Parcel in) {
        this.status = (String) in.readValue((String.class.getClassLoader()));
        // UserProperty's class loader is needed here so Parcel can find that class from the name
        // it stored when writing.
        this.data = (UserProperty) in.readValue((UserProperty.class.getClassLoader()));
        this.errMsg = (String) in.readValue((String.class.getClassLoader()));
        this.redirectUrl = (String) in.readValue((UserProperty.class.getClassLoader()));
    }

    public final static Parcelable.Creator<AddPropertyResponseModel> CREATOR = new Creator<AddPropertyResponseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AddPropertyResponseModel createFromParcel(Parcel in) {
            return new AddPropertyResponseModel(in);
        }

        public AddPropertyResponseModel[] newArray(int size) {
            return (new AddPropertyResponseModel[size]);
        }

    };

}
