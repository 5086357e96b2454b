/*
 * Collects sign-up fields (names, email, phone, zipcode, a password and its confirmation) into a
 * body that Gson writes with snake_case keys such as "first_name" and "password_confirmation".
 * Nothing here is checked or compared, not even whether the two passwords match; the class stores
 * whatever the setters are given. It can also be parceled or serialized, with writeToParcel and
 * the Parcel constructor walking the seven fields in the same order.
 */
package com.cyratro.homefiles.modal.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateProfileRequestModel implements Serializable, Parcelable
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
    /**
     * Held as a String, so a zipcode with a leading zero, such as "02134", keeps that zero.
     */
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Stored apart from password; a caller that needs the two to be equal must set both.
     */
    @SerializedName("password_confirmation")
    @Expose
    private String passwordConfirmation;
    /**
     * Fixed id that Java serialization compares on reading; changing it makes previously
     * serialized instances unreadable.
     */
    private final static long serialVersionUID = 1533297068415602961L;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordConfirmation() {
        return passwordConfirmation;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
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
        dest.writeValue(password);
        dest.writeValue(passwordConfirmation);
    }

    public CreateProfileRequestModel() {
    }

    protected CreateProfileRequestModel(Parcel in) {
        // These seven reads follow the same order as the seven writes in writeToParcel; a field
        // added to one method must go in at the same position in the other, or every later field
        // shifts.
        this.firstName = (String) in.readValue((String.class.getClassLoader()));
        this.lastName = (String) in.readValue((String.class.getClassLoader()));
        this.email = (String) in.readValue((String.class.getClassLoader()));
        this.phone = (String) in.readValue((String.class.getClassLoader()));
        this.zipcode = (String) in.readValue((String.class.getClassLoader()));
        this.password = (String) in.readValue((String.class.getClassLoader()));
        this.passwordConfirmation = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<CreateProfileRequestModel> CREATOR = new Creator<CreateProfileRequestModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CreateProfileRequestModel createFromParcel(Parcel in) {
            return new CreateProfileRequestModel(in);
        }

        public CreateProfileRequestModel[] newArray(int size) {
            return (new CreateProfileRequestModel[size]);
        }

    };

}
