/*
 * One provider card in a category strip: a business's contact details, links, image, slogans and
 * notes as parsed by Gson. Two client-only flags mark the placeholder and add cards that
 * CategoryViewDataAdapter inserts around the real ones. isPromo tells territory promo cards from a
 * user's own cards by their property id. Cards are copied either by Java serialization or as
 * Parcelables; the parcel form carries the two flags, while Java serialization and Gson skip them
 * because they are transient.
 */
package com.cyratro.homefiles.modal.mainfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProviderCard implements Serializable, Parcelable
{

    /**
     * Null on the client-made placeholder and add cards, which only get a category id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * An Integer, so an absent property_id stays null; isPromo guards its unboxing against that.
     */
    @SerializedName("property_id")
    @Expose
    private Integer propertyId;
    /**
     * The only JSON field that is also set on the default cards, so a placeholder or add card
     * still knows which category it belongs to.
     */
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    /**
     * The contact and address fields below are plain strings passed through unchanged; this class
     * does no formatting or validation on them.
     */
    @SerializedName("business_name")
    @Expose
    private String businessName;
    @SerializedName("contact_name")
    @Expose
    private String contactName;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("alt_telephone")
    @Expose
    private String altTelephone;
    @SerializedName("email")
    @Expose
    private String email;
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
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * The link fields hold whatever strings the JSON carries; nothing in this class checks that
     * they are well formed.
     */
    @SerializedName("chat_link")
    @Expose
    private String chatLink;
    @SerializedName("bbb_link")
    @Expose
    private String bbbLink;
    @SerializedName("yelp_link")
    @Expose
    private String yelpLink;
    @SerializedName("google_link")
    @Expose
    private String googleLink;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("slogan_1")
    @Expose
    private String slogan1;
    @SerializedName("slogan_2")
    @Expose
    private String slogan2;
    /**
     * Stays null when the JSON has no notes key, so callers have to handle null as well as an
     * empty list.
     */
    @SerializedName("notes")
    @Expose
    private ArrayList<Note> notes = null;
    /** Client-side only (not JSON): the leading placeholder card of a category strip. */
    private transient boolean startDefault = false;
    /** Client-side only (not JSON): the trailing "add a provider" card of a category strip. */
    private transient boolean endDefault = false;
    /**
     * Changing this value makes cards serialized with the old value fail to deserialize.
     */
    private final static long serialVersionUID = -3155170926281544209L;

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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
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

    public String getChatLink() {
        return chatLink;
    }

    public void setChatLink(String chatLink) {
        this.chatLink = chatLink;
    }

    public String getBbbLink() {
        return bbbLink;
    }

    public void setBbbLink(String bbbLink) {
        this.bbbLink = bbbLink;
    }

    public String getYelpLink() {
        return yelpLink;
    }

    public void setYelpLink(String yelpLink) {
        this.yelpLink = yelpLink;
    }

    public String getGoogleLink() {
        return googleLink;
    }

    public void setGoogleLink(String googleLink) {
        this.googleLink = googleLink;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSlogan1() {
        return slogan1;
    }

    public void setSlogan1(String slogan1) {
        this.slogan1 = slogan1;
    }

    public String getSlogan2() {
        return slogan2;
    }

    public void setSlogan2(String slogan2) {
        this.slogan2 = slogan2;
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }

    public void setNotes(ArrayList<Note> notes) {
        this.notes = notes;
    }

    /**
     * A promo (territory) card has property_id -1; a user's own card carries its property id.
     * A card without property_id (e.g. the client-side placeholder / "add" cards) is not a promo.
     */
    public boolean isPromo() {
        // The null check comes first because the == comparison unboxes propertyId; e.g. 5 gives
        // false, -1 gives true, and null gives false without throwing.
        return propertyId != null && propertyId == -1;
    }

    public boolean isStartDefault() {
        return startDefault;
    }

    public void setStartDefault(boolean startDefault) {
        this.startDefault = startDefault;
    }

    public boolean isEndDefault() {
        return endDefault;
    }

    public void setEndDefault(boolean endDefault) {
        this.endDefault = endDefault;
    }

    /**
     * Returns 0 because a card holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 24 values in a fixed order that the Parcel constructor has to mirror; a new field
     * must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value's type, so every null String or Integer field comes back as
        // null.
        dest.writeValue(id);
        dest.writeValue(propertyId);
        dest.writeValue(categoryId);
        dest.writeValue(businessName);
        dest.writeValue(contactName);
        dest.writeValue(telephone);
        dest.writeValue(altTelephone);
        dest.writeValue(email);
        dest.writeValue(webUrl);
        dest.writeValue(mailingAddress);
        dest.writeValue(city);
        dest.writeValue(state);
        dest.writeValue(zipcode);
        dest.writeValue(comment);
        dest.writeValue(chatLink);
        dest.writeValue(bbbLink);
        dest.writeValue(yelpLink);
        dest.writeValue(googleLink);
        dest.writeValue(image);
        dest.writeValue(slogan1);
        dest.writeValue(slogan2);
        // The notes list goes through writeList, with each Note written as a Parcelable.
        dest.writeList(notes);
        // The transient flags are still written here, so a parcelled placeholder or add card keeps
        // its role, unlike one copied by Java serialization.
        dest.writeValue(startDefault);
        dest.writeValue(endDefault);
    }

    /**
     * Used by Gson and by getCardsWithDefaults for the default cards, which start with both flags
     * false.
     */
    public ProviderCard() {
    }

    @SuppressWarnings({
            "unchecked"
    })
    protected ProviderCard(Parcel in) {
        // Reads back in writeToParcel's order; a mismatch would not throw but would put values in
        // the wrong fields, such as a city in the state field.
        this.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.propertyId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.categoryId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.businessName = (String) in.readValue((String.class.getClassLoader()));
        this.contactName = (String) in.readValue((String.class.getClassLoader()));
        this.telephone = (String) in.readValue((String.class.getClassLoader()));
        this.altTelephone = (String) in.readValue((String.class.getClassLoader()));
        this.email = (String) in.readValue((String.class.getClassLoader()));
        this.webUrl = (String) in.readValue((String.class.getClassLoader()));
        this.mailingAddress = (String) in.readValue((String.class.getClassLoader()));
        this.city = (String) in.readValue((String.class.getClassLoader()));
        this.state = (String) in.readValue((String.class.getClassLoader()));
        this.zipcode = (String) in.readValue((String.class.getClassLoader()));
        this.comment = (String) in.readValue((String.class.getClassLoader()));
        this.chatLink = (String) in.readValue((String.class.getClassLoader()));
        this.bbbLink = (String) in.readValue((String.class.getClassLoader()));
        this.yelpLink = (String) in.readValue((String.class.getClassLoader()));
        this.googleLink = (String) in.readValue((String.class.getClassLoader()));
        this.image = (String) in.readValue((String.class.getClassLoader()));
        this.slogan1 = (String) in.readValue((String.class.getClassLoader()));
        this.slogan2 = (String) in.readValue((String.class.getClassLoader()));
        // Note's class loader lets each element's CREATOR be found; the raw list that comes back
        // needs the unchecked cast.
        this.notes = (ArrayList<Note>) in.readArrayList((Note.class.getClassLoader()));
        // Unboxing these Booleans cannot meet null, because writeToParcel always writes both
        // primitive flags.
        this.startDefault = (Boolean) in.readValue((Boolean.class.getClassLoader()));
        this.endDefault = (Boolean) in.readValue((Boolean.class.getClassLoader()));
    }

    /**
     * Parcel looks up this public static CREATOR field by name when it rebuilds cards, for example
     * from Category's card list.
     */
    public final static Parcelable.Creator<ProviderCard> CREATOR = new Creator<ProviderCard>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ProviderCard createFromParcel(Parcel in) {
            return new ProviderCard(in);
        }

        public ProviderCard[] newArray(int size) {
            return (new ProviderCard[size]);
        }

    };

}
