/*
 * Holds the navigation payload's three lists (links, ads and info) as Gson fills them from JSON,
 * and carries them across an Android Parcel or Java serialization. writeToParcel and the Parcel
 * constructor must handle the lists in the same order, links then ads then info, because a Parcel
 * is read back by position.
 */
package com.cyratro.homefiles.modal.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable, Parcelable
{

    @SerializedName("links")
    @Expose
    private ArrayList<Link> links = null;
    @SerializedName("ads")
    @Expose
    private ArrayList<Ad> ads = null;
    @SerializedName("info")
    @Expose
    private ArrayList<Info> info = null;
    private final static long serialVersionUID = 5264108795473211840L;

    public ArrayList<Link> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<Link> links) {
        this.links = links;
    }

    public ArrayList<Ad> getAds() {
        return ads;
    }

    public void setAds(ArrayList<Ad> ads) {
        this.ads = ads;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Info> info) {
        this.info = info;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records a null list as a length of -1, so a null field comes back as null
        // rather than as an empty list.
        dest.writeList(links);
        dest.writeList(ads);
        dest.writeList(info);
    }

    public Data() {
    }

    @SuppressWarnings({
            "unchecked"
    })
    protected Data(Parcel in) {
        // Each element's class loader lets readArrayList rebuild the element objects; the
        // unchecked cast relies on the list having been written by writeToParcel.
        this.links = (ArrayList<Link>) in.readArrayList((Link.class.getClassLoader()));
        this.ads = (ArrayList<Ad>) in.readArrayList((Ad.class.getClassLoader()));
        this.info = (ArrayList<Info>) in.readArrayList((Info.class.getClassLoader()));
    }

    public final static Parcelable.Creator<Data> CREATOR = new Creator<Data>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    };

}
