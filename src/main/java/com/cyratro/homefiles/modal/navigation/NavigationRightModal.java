/*
 * Carries the navigation reply as Gson fills it from JSON: a status, a navigation Data payload, an
 * error message and a redirect URL. The payload type is the Data class of this package, and it is
 * named in full at each use. Instances move between Android components as a Parcelable or through
 * Java serialization. The parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.cyratro.homefiles.modal.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NavigationRightModal implements Serializable, Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private com.cyratro.homefiles.modal.navigation.Data data;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;

    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;

    /**
     * A fixed value stops Java serialization from computing a new class identifier when members
     * change. Changing this value makes instances serialized earlier unreadable.
     */
    private final static long serialVersionUID = -6677872548303305516L;

    protected NavigationRightModal(Parcel in) {
        status = (String) in.readValue(String.class.getClassLoader());
        data = (com.cyratro.homefiles.modal.navigation.Data) in.readValue(com.cyratro.homefiles.modal.navigation.Data.class.getClassLoader());
        errMsg = (String) in.readValue(String.class.getClassLoader());
        redirectUrl = (String) in.readValue(Object.class.getClassLoader());
    }

    public NavigationRightModal() {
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
    public com.cyratro.homefiles.modal.navigation.Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(com.cyratro.homefiles.modal.navigation.Data data) {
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
     * Writes status, data, errMsg and redirectUrl, and the constructor above reads the same four
     * fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(data);
        dest.writeValue(errMsg);
        dest.writeValue(redirectUrl);
    }


    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NavigationRightModal> CREATOR = new Parcelable.Creator<NavigationRightModal>() {
        @Override
        public NavigationRightModal createFromParcel(Parcel in) {
            return new NavigationRightModal(in);
        }

        @Override
        public NavigationRightModal[] newArray(int size) {
            return new NavigationRightModal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
