/*
 * Holds the content of one special item: a headline, a description, a link label with its target
 * URL, and an image URL, all read by Gson from snake_case keys. Each field is a plain String with
 * no parsing, so URLs are kept as text and never checked. It can be parceled or serialized, and
 * writeToParcel and the Parcel constructor keep the same five-field order, from headline to
 * imageUrl.
 */
package com.cyratro.homefiles.modal.special;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialDataModel implements Serializable, Parcelable
{

    @SerializedName("headline")
    @Expose
    private String headline;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Label text for the link; it goes with linkUrl, but either one can be null on its own.
     */
    @SerializedName("link_text")
    @Expose
    private String linkText;
    @SerializedName("link_url")
    @Expose
    private String linkUrl;
    /**
     * Sent as "image_url"; this class never loads or validates it.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    private final static long serialVersionUID = -8835407467925710402L;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each String, so null fields come back as null rather than as empty
        // strings.
        dest.writeValue(headline);
        dest.writeValue(description);
        dest.writeValue(linkText);
        dest.writeValue(linkUrl);
        dest.writeValue(imageUrl);
    }

    public SpecialDataModel() {
    }

    protected SpecialDataModel(Parcel in) {
        // All five slots are Strings, so reading them out of order would not fail but would mix
        // the fields up, for example putting the description into headline.
        this.headline = (String) in.readValue((String.class.getClassLoader()));
        this.description = (String) in.readValue((String.class.getClassLoader()));
        this.linkText = (String) in.readValue((String.class.getClassLoader()));
        this.linkUrl = (String) in.readValue((String.class.getClassLoader()));
        this.imageUrl = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<SpecialDataModel> CREATOR = new Creator<SpecialDataModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SpecialDataModel createFromParcel(Parcel in) {
            return new SpecialDataModel(in);
        }

        public SpecialDataModel[] newArray(int size) {
            return (new SpecialDataModel[size]);
        }

    };

}
