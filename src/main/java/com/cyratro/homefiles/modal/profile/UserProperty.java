/*
 * Represents one property of a user, with a numeric id, a zipcode and a primary flag, as listed in
 * UserData's "user_properties" array. Its number fields are boxed so that missing JSON keys stay
 * null, and the Parcel methods write and read the fields in the order id, zipcode, isPrimary.
 */
package com.cyratro.homefiles.modal.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProperty implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    /**
     * Kept as the number Gson reads from "is_primary" rather than turned into a boolean; it is
     * null when the key is absent.
     */
    @SerializedName("is_primary")
    @Expose
    private Integer isPrimary;
    private final static long serialVersionUID = -2601146523871359018L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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
        dest.writeValue(id);
        dest.writeValue(zipcode);
        dest.writeValue(isPrimary);
    }

    public UserProperty() {
    }

    protected UserProperty(Parcel in) {
        // readValue returns an Integer boxed the same way writeValue stored it, so a null id comes
        // back as null rather than 0.
        this.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.zipcode = (String) in.readValue((String.class.getClassLoader()));
        this.isPrimary = (Integer) in.readValue((Integer.class.getClassLoader()));
    }

    public final static Parcelable.Creator<UserProperty> CREATOR = new Creator<UserProperty>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UserProperty createFromParcel(Parcel in) {
            return new UserProperty(in);
        }

        public UserProperty[] newArray(int size) {
            return (new UserProperty[size]);
        }

    };

}
