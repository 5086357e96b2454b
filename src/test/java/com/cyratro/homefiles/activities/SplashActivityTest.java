package com.cyratro.homefiles.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyratro.homefiles.Utils.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest extends HomeTestBase {

    /** N1: a new user enters a served zip; zip and territory are stored and home opens on the Home tab. */
    @Test
    public void zipEnteredOpensHomeOnTheHomeTab() throws Exception {
        HomeActivity home = openHome(null, null);
        assertEquals("75001", SharedPrefHelper.getInstance().getZipCode(home));
        assertEquals(1, SharedPrefHelper.getInstance().getTerritoryID(home));
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(com.cyratro.homefiles.R.id.viewpager)).getCurrentItem());
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/HomeActivity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An unserved zip shows the server's answer and stays on the splash screen. */
    @Test
    public void unservedZipShowsTheServersAnswer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(submitZip(splash, "99999"));
        assertEquals("We are not in your area yet.", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPrefHelper.getInstance().getZipCode(splash));
    }
}
