/*
 * Wraps the server's reply to adding or updating a provider: a status string, the resulting
 * provider card under "data", and an error message. It is parceled in the order status, data,
 * errMsg, with the card written through writeValue so that its class is stored along with it.
 */
package com.cyratro.homefiles.modal.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyratro.homefiles.modal.mainfeed.ProviderCard;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddProviderResponseModel implements Serializable, Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private ProviderCard data;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;
    private final static long serialVersionUID = -2354805937011925475L;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ProviderCard getData() {
        return data;
    }

    public void setData(ProviderCard data) {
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
        dest.writeValue(data);
        dest.writeValue(errMsg);
    }

    public AddProviderResponseModel() {
    }

    protected AddProviderResponseModel(Parcel in) {
        this.status = (String) in.readValue((String.class.getClassLoader()));
        // ProviderCard's class loader lets readValue resolve the nested object's class; this works
        // only if ProviderCard is Parcelable or Serializable, as writeValue requires.
        this.data = (ProviderCard) in.readValue((ProviderCard.class.getClassLoader()));
        this.errMsg = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<AddProviderResponseModel> CREATOR = new Creator<AddProviderResponseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AddProviderResponseModel createFromParcel(Parcel in) {
            return new AddProviderResponseModel(in);
        }

        public AddProviderResponseModel[] newArray(int size) {
            return (new AddProviderResponseModel[size]);
        }

    };

}
