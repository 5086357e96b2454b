/*
 * One advertisement, an image URL paired with the link it leads to, as parsed by Gson from
 * "image_url" and "link". It can be copied by Java serialization or as a Parcelable; the parcel
 * holds the two strings in the order the Parcel constructor reads them.
 */
package com.cyratro.homefiles.modal.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ad implements Serializable, Parcelable
{

    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Changing this value makes ads serialized with the old value fail to deserialize.
     */
    private final static long serialVersionUID = 3975542031446327520L;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each string's type, so a missing image or link comes back as null
        // rather than as an empty string.
        dest.writeValue(imageUrl);
        dest.writeValue(link);
    }

    public Ad() {
    }

    protected Ad(Parcel in) {
        this.imageUrl = (String) in.readValue((String.class.getClassLoader()));
        this.link = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<Ad> CREATOR = new Creator<Ad>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Ad createFromParcel(Parcel in) {
            return new Ad(in);
        }

        public Ad[] newArray(int size) {
            return (new Ad[size]);
        }

    };

}
