/*
 * Describes the user returned by the profile reply: name, contact fields, zipcode, an API token
 * and a list of properties. Gson fills it from keys such as "api_token" and "user_properties", and
 * it sits inside UserProfileModel as that reply's "data". It also round-trips through a Parcel,
 * with the six strings first and the property list last, and through Java serialization.
 */
package com.cyratro.homefiles.modal.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserData implements Serializable, Parcelable
{

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    /**
     * Copied into any Parcel or serialized stream made from this object, just like the other
     * fields.
     */
    @SerializedName("api_token")
    @Expose
    private String apiToken;
    @SerializedName("user_properties")
    @Expose
    private ArrayList<UserProperty> userProperties = null;
    private final static long serialVersionUID = 4619047213875503402L;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public ArrayList<UserProperty> getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(ArrayList<UserProperty> userProperties) {
        this.userProperties = userProperties;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(email);
        dest.writeValue(phone);
        dest.writeValue(zipcode);
        dest.writeValue(apiToken);
        // The list goes through writeList rather than writeValue, so the constructor must read it
        // with readArrayList; a null list is stored as length -1 and comes back as null.
        dest.writeList(userProperties);
    }

    public UserData() {
    }

    @SuppressWarnings({
            "unchecked"
    })
    protected UserData(Parcel in) {
        this.firstName = (String) in.readValue((String.class.getClassLoader()));
        this.lastName = (String) in.readValue((String.class.getClassLoader()));
        this.email = (String) in.readValue((String.class.getClassLoader()));
        this.phone = (String) in.readValue((String.class.getClassLoader()));
        this.zipcode = (String) in.readValue((String.class.getClassLoader()));
        this.apiToken = (String) in.readValue((String.class.getClassLoader()));
        // UserProperty's class loader lets readArrayList rebuild each element through
        // UserProperty's Parcelable support; the unchecked cast relies on writeToParcel having
        // stored only UserProperty items.
        this.userProperties = (ArrayList<UserProperty>) in.readArrayList((UserProperty.class.getClassLoader()));
    }

    public final static Parcelable.Creator<UserData> CREATOR = new Creator<UserData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        public UserData[] newArray(int size) {
            return (new UserData[size]);
        }

    };

}
