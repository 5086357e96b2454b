/*
 * Models one navigation link with a title, a type and a target, filled by Gson and passed between
 * components by Parcel or Java serialization. The three fields are written and read in the fixed
 * order title, type, link, and the two parceling methods must keep that order in step.
 */
package com.cyratro.homefiles.modal.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Link implements Serializable, Parcelable
{

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("href")
    @Expose
    private String link;
    private final static long serialVersionUID = -1862249037740458613L;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        dest.writeValue(title);
        dest.writeValue(type);
        dest.writeValue(link);
    }

    public Link() {
    }

    protected Link(Parcel in) {
        // Reads must mirror the order in writeToParcel; swapping two lines would quietly put the
        // title into type, because all three are Strings and no cast fails.
        this.title = (String) in.readValue((String.class.getClassLoader()));
        this.type = (String) in.readValue((String.class.getClassLoader()));
        this.link = (String) in.readValue((String.class.getClassLoader()));
    }

    public final static Parcelable.Creator<Link> CREATOR = new Creator<Link>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        public Link[] newArray(int size) {
            return (new Link[size]);
        }

    };

}
