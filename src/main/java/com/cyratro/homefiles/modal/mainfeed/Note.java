/*
 * One dated note on a provider, linked by providerId, with text and an image link, as parsed by
 * Gson and carried inside ProviderCard's notes list. It can be copied by Java serialization or as
 * a Parcelable; in the parcel the five fields are written and read in one fixed order.
 */
package com.cyratro.homefiles.modal.mainfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Note implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("provider_id")
    @Expose
    private Integer providerId;
    @SerializedName("note_text")
    @Expose
    private String noteText;
    @SerializedName("note_date")
    @Expose
    private String noteDate;
    @SerializedName("image_link")
    @Expose
    private String imageLink;
    /**
     * Changing this value makes notes serialized with the old value fail to deserialize.
     */
    private final static long serialVersionUID = 7724380185950311452L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    /**
     * @return the note date, "yyyy-MM-dd"
     */
    public String getNoteDate() {
        return noteDate;
    }

    public void setNoteDate(String noteDate) {
        this.noteDate = noteDate;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field goes through writeValue, which records its type, so null strings and ids come
        // back as null.
        dest.writeValue(id);
        dest.writeValue(providerId);
        dest.writeValue(noteText);
        dest.writeValue(noteDate);
        dest.writeValue(imageLink);
    }

    public Note() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two String reads would not
     * fail but would exchange their values.
     */
    protected Note(Parcel in) {
        this.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.providerId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.noteText = (String) in.readValue((String.class.getClassLoader()));
        this.noteDate = (String) in.readValue((String.class.getClassLoader()));
        this.imageLink = (String) in.readValue((String.class.getClassLoader()));
    }

    /**
     * Used by Parcel to rebuild notes, including those read back inside ProviderCard's notes list.
     */
    public final static Parcelable.Creator<Note> CREATOR = new Creator<Note>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        public Note[] newArray(int size) {
            return (new Note[size]);
        }

    };

}
