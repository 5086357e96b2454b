/*
 * Wraps the feed's category list under the JSON key "categories" and lets it be copied between
 * components by Java serialization or as a Parcelable.
 */
package com.cyratro.homefiles.modal.mainfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable, Parcelable
{

    @SerializedName("categories")
    @Expose
    private ArrayList<Category> categories = null;
    private final static long serialVersionUID = 2087425165471925011L;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole list is one writeList entry: each Category is written through its own
        // writeToParcel and rebuilt by its CREATOR when the constructor reads the list back.
        dest.writeList(categories);
    }

    public Data() {
    }

    @SuppressWarnings({
            "unchecked"
    })
    protected Data(Parcel in) {
        // The Category class loader is needed so each element's CREATOR can be found.
        this.categories = (ArrayList<Category>) in.readArrayList((Category.class.getClassLoader()));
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
