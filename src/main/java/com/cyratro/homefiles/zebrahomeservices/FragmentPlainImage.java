/*
 * Shows a placeholder image for one category: newInstance packs the strings into the argument
 * bundle, and onCreateView reads the category index back to pick a mipmap resource by name. A
 * static bitmap list, shared by every instance, is emptied by clearImages.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyratro.homefiles.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentPlainImage extends Fragment {

    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private ImageView anImage;
    private int debugLevel = 0;
    private static List<Bitmap> images = new ArrayList<Bitmap>();

    /**
     * All three values are stored as strings, and onCreateView parses two of them as integers, so
     * callers must pass decimal text.
     */
    public static final FragmentPlainImage newInstance(String message, String incomingNumOfCategories, String categoryIndex) {
        FragmentPlainImage f = new FragmentPlainImage();
        Bundle bdl = new Bundle(1);
        bdl.putString(EXTRA_MESSAGE, message);
        bdl.putString("aCategoryIndex", categoryIndex);
        bdl.putString("id", incomingNumOfCategories);
        f.setArguments(bdl);
        return f;
    }

    public static void clearImages() {
        // Bitmaps that are already recycled are skipped, so each is recycled at most once before
        // the list is emptied.
        for (int i = 0; i < images.size(); i++) {
            Bitmap bitmap = images.get(i);
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        images.clear();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments().getString(EXTRA_MESSAGE);
        View v = inflater.inflate(R.layout.fragment_plain_image_layout, container, false);
        int categoryIndex = Integer.parseInt(getArguments().getString("aCategoryIndex"));
        Integer.parseInt(getArguments().getString("id"));
        anImage = (ImageView) v.findViewById(R.id.fragmentLayoutPlainImageImageView);
        try {
            // The name is fully qualified, so no type or package is passed; index 3 looks up
            // zebrahomeservices:mipmap/placeholder_3.
            int resourceId = getResources().getIdentifier("zebrahomeservices:mipmap/placeholder_" + categoryIndex, null, null);
            anImage.setImageResource(resourceId);
        } catch (Exception e) {
            // While debugLevel stays at 0, the failure is dropped without output.
            if (debugLevel >= 5) {
                System.out.println("error with setting imagebitmap in myfragment.java");
            }
        }
        return v;
    }

}
