/*
 * Gathers every field of a service-provider entry for Gson to write as snake_case JSON: the owning
 * property and category ids, business and contact details, an address and a free-text comment. The
 * same object can also be carried between screens by Parcel or by Java serialization.
 * writeToParcel and the Parcel constructor both walk the fourteen fields in one fixed order, three
 * Integers then eleven Strings, and that order is all that ties a written Parcel to the code that
 * reads it.
 */
package com.cyratro.homefiles.modal.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of POST user/provider and PUT user/provider/{id} (ProviderInput).
 * Unset (null) fields, e.g. {@code id} when adding, are left out by Gson.
 */
public class AddProviderModel implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("property_id")
    @Expose
    private Integer propertyId;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("business_name")
    @Expose
    private String businessName;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    /**
     * Sent under "alt_telephone", apart from telephone; either one can be null on its own.
     */
    @SerializedName("alt_telephone")
    @Expose
    private String altTelephone;
    @SerializedName("contact_name")
    @Expose
    private String contactName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Stored as typed; this class checks no URL format.
     */
    @SerializedName("web_url")
    @Expose
    private String webUrl;
    @SerializedName("mailing_address")
    @Expose
    private String mailingAddress;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Held as a String so that leading zeros survive, as in "02134".
     */
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    /**
     * Free text under "comment", with no length limit in this class.
     */
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Fixed id that Java serialization checks on reading; changing it makes earlier serialized
     * copies unreadable.
     */
    private final static long serialVersionUID = 6905712845028476733L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAltTelephone() {
        return altTelephone;
    }

    public void setAltTelephone(String altTelephone) {
        this.altTelephone = altTelephone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes go in the order id, propertyId, categoryId, then the eleven Strings from
        // businessName to comment, and the constructor must read exactly this sequence.
        dest.writeValue(id);
        dest.writeValue(propertyId);
        dest.writeValue(categoryId);
        dest.writeValue(businessName);
        dest.writeValue(telephone);
        dest.writeValue(altTelephone);
        dest.writeValue(contactName);
        dest.writeValue(email);
        dest.writeValue(webUrl);
        dest.writeValue(mailingAddress);
        dest.writeValue(city);
        dest.writeValue(state);
        dest.writeValue(zipcode);
        dest.writeValue(comment);
    }

    public AddProviderModel() {
    }

    protected AddProviderModel(Parcel in) {
        // The three Integer reads come first to match the writes. Reading a String slot as an
        // Integer would throw ClassCastException, but swapping two String fields would not throw
        // and would simply exchange their values.
        this.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.propertyId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.categoryId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.businessName = (String) in.readValue((String.class.getClassLoader()));
        this.telephone = (String) in.readValue((String.class.getClassLoader()));
        this.altTelephone = (String) in.readValue((String.class.getClassLoader()));
        this.contactName = (String) in.readValue((String.class.getClassLoader()));
        this.email = (String) in.readValue((String.class.getClassLoader()));
        this.webUrl = (String) in.readValue((String.class.getClassLoader()));
        this.mailingAddress = (String) in.readValue((String.class.getClassLoader()));
        this.city = (String) in.readValue((String.class.getClassLoader()));
        this.state = (String) in.readValue((String.class.getClassLoader()));
        this.zipcode = (String) in.readValue((String.class.getClassLoader()));
        this.comment = (String) in.readValue((String.class.getClassLoader()));
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild this class from a Parcel;
     * renaming it breaks unparceling.
     */
    public final static Parcelable.Creator<AddProviderModel> CREATOR = new Creator<AddProviderModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AddProviderModel createFromParcel(Parcel in) {
            return new AddProviderModel(in);
        }

        public AddProviderModel[] newArray(int size) {
            return (new AddProviderModel[size]);
        }

    };

}
