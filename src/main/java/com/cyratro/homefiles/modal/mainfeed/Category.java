/*
 * One feed category as parsed by Gson: id, name, featured flag and its provider cards. It can be
 * copied between components by Java serialization or as a Parcelable. In the parcel form the four
 * fields are written in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package com.cyratro.homefiles.modal.mainfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * An Integer rather than an int, so a key missing from the JSON leaves it null instead of 0.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    @SerializedName("provider_cards")
    @Expose
    private ArrayList<ProviderCard> providerCards = null;
    /**
     * Changing this value makes Category objects serialized with the old value fail to
     * deserialize.
     */
    private final static long serialVersionUID = -4310829151238846913L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public ArrayList<ProviderCard> getProviderCards() {
        return providerCards;
    }

    public void setProviderCards(ArrayList<ProviderCard> providerCards) {
        this.providerCards = providerCards;
    }

    /**
     * The category name, so that a plain ArrayAdapter (category spinner) shows it.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null id, name or flag comes back as null.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(isFeatured);
        // The cards go through writeList, each written as a Parcelable, and come back through
        // readArrayList with ProviderCard's class loader.
        dest.writeList(providerCards);
    }

    public Category() {
    }

    @SuppressWarnings({
            "unchecked"
    })
    protected Category(Parcel in) {
        this.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.name = (String) in.readValue((String.class.getClassLoader()));
        this.isFeatured = (Integer) in.readValue((Integer.class.getClassLoader()));
        // readArrayList returns a raw ArrayList, hence the unchecked cast.
        this.providerCards = (ArrayList<ProviderCard>) in.readArrayList((ProviderCard.class.getClassLoader()));
    }

    public final static Parcelable.Creator<Category> CREATOR = new Creator<Category>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return (new Category[size]);
        }

    };

}
