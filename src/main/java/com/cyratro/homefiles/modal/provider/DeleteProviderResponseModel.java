/*
 * Holds the reply to deleting a provider, which carries only a status string and an error message,
 * with no data payload mapped. Both strings pass through a Parcel in the order status then errMsg,
 * and through Java serialization.
 */
package com.cyratro.homefiles.modal.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteProviderResponseModel implements Serializable, Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;
    private final static long serialVersionUID = 7341890826635103957L;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
        dest.writeValue(errMsg);
    }

    public DeleteProviderResponseModel() {
    }

    protected DeleteProviderResponseModel(Parcel in) {
        // Reads status then errMsg to match writeToParcel; both are Strings, so a swapped order
        // would not throw and would exchange the two values.
        this.status = (String) in.readValue((String.class.getClassLoader()));
        this.errMsg = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<DeleteProviderResponseModel> CREATOR = new Creator<DeleteProviderResponseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public DeleteProviderResponseModel createFromParcel(Parcel in) {
            return new DeleteProviderResponseModel(in);
        }

        public DeleteProviderResponseModel[] newArray(int size) {
            return (new DeleteProviderResponseModel[size]);
        }

    };

}
