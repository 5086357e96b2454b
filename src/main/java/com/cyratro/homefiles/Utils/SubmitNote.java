/*
 * Runs the note upload off the main thread. The constructor captures the note fields and the
 * calling HomeActivity. doInBackground builds and sends the form request. onPostExecute, back on
 * the main thread, passes the body or null to that activity.
 */
package com.cyratro.homefiles.Utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.webservices.WebParams;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a note (text, date and an optional base64 JPEG) on a provider as a form, and hands the server's
 * answer to HomeActivity.updateSubmitNoteResponse (null when it could not be sent).
 */
public class SubmitNote extends AsyncTask<Void, Void, String> {

    private HomeActivity activity;
    private String noteText;
    private String noteDate;
    private int providerId;
    private String encodedImage;

    public SubmitNote(HomeActivity activity, String noteText, String noteDate, int providerId, String encodedImage) {
        this.activity = activity;
        this.noteText = noteText;
        this.noteDate = noteDate;
        this.providerId = providerId;
        this.encodedImage = encodedImage;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The provider id goes into the path, so provider 12 posts to BASE_URL +
            // "user/provider/12/note".
            URL url = new URL(WebParams.WebConstants.BASE_URL + "user/provider/" + providerId + "/note");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept", "application/json");
            // The stored token is sent as the Authorization value exactly as stored; no scheme
            // prefix is added here.
            connection.setRequestProperty("Authorization", SharedPrefHelper.getInstance().getToken(activity));
            // Uri.Builder percent-encodes each value, and getEncodedQuery later returns the body
            // as note_text=...&note_date=... without a leading '?'.
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("note_text", noteText)
                    .appendQueryParameter("note_date", noteDate);
            // With no image, upload_file is left out of the body entirely rather than sent empty.
            if (encodedImage != null) {
                builder.appendQueryParameter("upload_file", encodedImage);
            }
            connection.setDoOutput(true);
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(builder.build().getEncodedQuery());
            out.close();
            // For status 400 and up the body is read from the error stream, because getInputStream
            // throws for those codes. This way the server's error body still reaches the activity.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String response = Utility.getStringFromStream(in);
            connection.disconnect();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        activity.updateSubmitNoteResponse(response);
    }
}
