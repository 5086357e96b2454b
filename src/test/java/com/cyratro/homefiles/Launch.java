/*
 * Resolves the launcher class by name from two candidate packages and builds it through
 * Robolectric. It then renders its window into a fixed-size bitmap and walks the view tree for
 * visible text.
 */
package com.cyratro.homefiles;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Opens the launcher named by -Dlauncher (AddressScreen or
 * SplashActivity) under Robolectric against the backend stand-in, waits for its requests to be
 * answered, saves target/&lt;launcher&gt;.png and prints the texts on the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launcher", "AddressScreen");
        Class<? extends Activity> launcher = null;
        // Both packages are tried in order, so a name present in both resolves to the activities
        // class.
        for (String pkg : new String[]{"zebrahomeservices", "activities"}) {
            try {
                launcher = Class.forName("com.cyratro.homefiles." + pkg + "." + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // try the other flow's package
            }
        }
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // The condition never holds, so this idles the main looper for the full 10 s, giving the
        // launcher's requests time to be answered.
        await(() -> false);
        View root = activity.getWindow().getDecorView();
        // Measure and layout are done by hand at 540x960, so the decor view has a size to draw at
        // without a real display.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + name + " (target/" + name + ".png):");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews print nothing. Buttons and edit texts are printed too, since they extend
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
