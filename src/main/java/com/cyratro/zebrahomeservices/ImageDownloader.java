/*
 * Background task that downloads the image at the first given address, decodes it into a Bitmap,
 * and puts it into the ImageView passed to the constructor on the UI thread once done.
 */
package com.cyratro.zebrahomeservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;
    /**
     * With 1, only the banner in onPostExecute prints; every check for 5 or more stays silent,
     * including the error log.
     */
    private int debugLevel = 1;

    public ImageDownloader(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    protected Bitmap doInBackground(String... urls) {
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
            if (debugLevel >= 5) {
                Log.e("Error", e.toString());
            }
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap result) {
        if (debugLevel >= 1) {
            System.out.println("=============================================================================done downloading image");
        }
        if (debugLevel >= 5) {
            System.out.println("done downloading image");
        }
        bmImage.setImageBitmap(result);
        if (debugLevel >= 5) {
            System.out.println("done setting bitmap");
        }
    }
}
