/*
 * Wraps the server's reply to submitting a note: a status string, an error message, and the note
 * stored under the JSON key "data". Gson fills it, and writeToParcel with the Parcel constructor
 * let it pass between Android components in the order status, errMsg, note.
 */
package com.cyratro.homefiles.modal.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyratro.homefiles.modal.mainfeed.Note;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitNoteResponse implements Serializable, Parcelable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("err_msg")
    @Expose
    private String errMsg;
    /**
     * The JSON key is "data" while the field and accessors call it note; null here means the
     * response held no "data" value.
     */
    @SerializedName("data")
    @Expose
    private Note note;
    private final static long serialVersionUID = 8160390741358861206L;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(errMsg);
        // writeValue stores a nested object together with its class name only if it is Parcelable
        // or Serializable, so Note must be one of these for this call to succeed.
        dest.writeValue(note);
    }

    public SubmitNoteResponse() {
    }

    protected SubmitNoteResponse(Parcel in) {
        this.status = (String) in.readValue((String.class.getClassLoader()));
        this.errMsg = (String) in.readValue((String.class.getClassLoader()));
        this.note = (Note) in.readValue((Note.class.getClassLoader()));
    }

    public final static Parcelable.Creator<SubmitNoteResponse> CREATOR = new Creator<SubmitNoteResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SubmitNoteResponse createFromParcel(Parcel in) {
            return new SubmitNoteResponse(in);
        }

        public SubmitNoteResponse[] newArray(int size) {
            return (new SubmitNoteResponse[size]);
        }

    };

}
