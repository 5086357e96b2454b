/*
 * Wraps the profile reply: a status string, the user under "data", and an error message under
 * "err_msg". When parceled, the nested UserData goes through writeValue, which stores its class
 * name and then calls UserData's own writeToParcel.
 */
package com.cyratro.homefiles.modal.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfileModel implements Serializable, Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private UserData data;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;
    private final static long serialVersionUID = -7004385917325590561L;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        // Written between the two strings, so the Parcel constructor must read data second to
        // match.
        dest.writeValue(data);
        dest.writeValue(errMsg);
    }

    public UserProfileModel() {
    }

    protected UserProfileModel(Parcel in) {
        this.status = (String) in.readValue((String.class.getClassLoader()));
        // UserData's class loader lets readValue find UserData's CREATOR and rebuild the object; a
        // null data field comes back as null.
        this.data = (UserData) in.readValue((UserData.class.getClassLoader()));
        this.errMsg = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<UserProfileModel> CREATOR = new Creator<UserProfileModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UserProfileModel createFromParcel(Parcel in) {
            return new UserProfileModel(in);
        }

        public UserProfileModel[] newArray(int size) {
            return (new UserProfileModel[size]);
        }

    };

}
