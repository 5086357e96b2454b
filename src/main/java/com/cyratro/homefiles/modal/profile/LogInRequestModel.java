/*
 * Holds the email and password for a login request, which Gson writes under the "email" and
 * "password" keys, and can be passed through a Parcel or Java serialization.
 */
package com.cyratro.homefiles.modal.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogInRequestModel implements Serializable, Parcelable
{

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    private final static long serialVersionUID = -4935528430766112837L;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only special content
        // Parcelable reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Email is written before password; the Parcel constructor reads them in this order, so
        // the two methods must change together.
        dest.writeValue(email);
        dest.writeValue(password);
    }

    public LogInRequestModel() {
    }

    protected LogInRequestModel(Parcel in) {
        // Both slots hold Strings, so a swapped order would not throw but would exchange the email
        // and the password.
        this.email = (String) in.readValue((String.class.getClassLoader()));
        this.password = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<LogInRequestModel> CREATOR = new Creator<LogInRequestModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public LogInRequestModel createFromParcel(Parcel in) {
            return new LogInRequestModel(in);
        }

        public LogInRequestModel[] newArray(int size) {
            return (new LogInRequestModel[size]);
        }

    };

}
