/*
 * Carries the top-level reply of the main feed as Gson fills it: a status string, a Data payload,
 * an error message and a redirect URL. Each field is bound to its JSON key by @SerializedName. The
 * same object can be passed between Android components through a Parcel or through Java
 * serialization. writeToParcel and the parcel constructor share one fixed field order, so any new
 * field must be added to both at the same position.
 */
package com.cyratro.homefiles.modal.mainfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MainFeed implements Serializable, Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Maps the snake_case JSON key err_msg onto the camelCase field, and redirect_url below is
     * mapped the same way.
     */
    @SerializedName("err_msg")
    @Expose
    private String errMsg;

    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    private final static long serialVersionUID = -3505531309909115709L;

    /**
     * Called by CREATOR. It reads status, data, errMsg and redirectUrl in the order writeToParcel
     * writes them, and a field written as null comes back as null.
     */
    protected MainFeed(Parcel in) {
        status = (String) in.readValue(String.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
        errMsg = (String) in.readValue(String.class.getClassLoader());
        redirectUrl = (String) in.readValue(Data.class.getClassLoader());
    }

    public MainFeed() {
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }


    /**
     * 
     * @return
     *     The errMsg
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 
     * @param errMsg
     *     The err_msg
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
    /**
     *
     * @return
     *     The redirectUrl
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     *
     * @param redirectUrl
     *     The redirect_url
     */
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * writeValue tags each value with its type before writing it, so null fields need no extra
     * checks here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(data);
        dest.writeValue(errMsg);
        dest.writeValue(redirectUrl);
    }


    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MainFeed> CREATOR = new Parcelable.Creator<MainFeed>() {
        @Override
        public MainFeed createFromParcel(Parcel in) {
            return new MainFeed(in);
        }

        @Override
        public MainFeed[] newArray(int size) {
            return new MainFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
