/*
 * Shows one remote image full screen. onCreate reads the "url" extra and starts an ImageDownloader
 * task that fetches and decodes the image off the main thread. The task first checks connectivity
 * through the activity's isNetworkAvailable. When there is no connection or the download throws,
 * it sets isNetworkFail, and onPostExecute closes the activity instead of showing anything.
 * Otherwise the decoded bitmap goes into the full-screen ImageView.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;

import com.cyratro.homefiles.R;

import java.io.InputStream;
import java.net.URL;

public class FullScreenImageActivity extends AppCompatActivity {
    public static final String bundleKeyName = "url";
    private ImageView imageView;
    private String fullScreenInd;
    private int debugLevel = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imageView = (ImageView) findViewById(R.id.fullScreenImageImageView);

        Bundle extras = getIntent().getExtras();
        // Without extras no download starts and the image view stays empty.
        if (extras != null) {
            String theUrl = extras.getString("url");
            deb("theulr in fullscreniamgecitivity: " + theUrl);
            new ImageDownloader(imageView).execute(theUrl);
        }
    }

    private void deb(String arg){
        if (debugLevel >= 5) {
            System.out.println(arg);
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports that it is connected; a null active
        // network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        private int debugLevel = 5;
        /**
         * Set on the background thread when there is no network or the fetch throws. onPostExecute
         * reads it to decide between closing the activity and showing the image.
         */
        boolean isNetworkFail = false;

        public ImageDownloader(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            try {
                if(!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                deb("error checking for network");
            }
            if (debugLevel >= 5) {
                System.out.println("started");
            }
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                if (debugLevel >= 5) {
                    System.out.println("decoding url: " + urldisplay);
                }
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                isNetworkFail = true;
                if (debugLevel >= 5) {
                    Log.e("Error", e.toString());
                }
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            if(isNetworkFail){
                FullScreenImageActivity.this.finish();
                return;
            }
            if (debugLevel >= 5) {
                System.out.println("done downloading image");
            }
            // A stream that decodes to nothing leaves result null without setting isNetworkFail,
            // so the view is cleared rather than the activity closed.
            bmImage.setImageBitmap(result);
            if (debugLevel >= 5) {
                System.out.println("done setting bitmap");
            }
        }
    }
}
