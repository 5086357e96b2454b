package com.cyratro.homefiles;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once for the JVM and points both flows at it (homefiles.server); text is measured as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    protected static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (IOException e) {
            // If the server cannot start, class loading fails, and with it every test.
            throw new IllegalStateException(e);
        }
        // Set in the static block so it is in place before any test's application or activity
        // reads it.
        System.setProperty("homefiles.server", SERVER.getRoot());
    }

    /** Runs the main looper (where network answers are handled) until the condition holds, at most 10 s. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the tasks queued on the main looper, which delivers the answers that
            // background threads have posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The 20 ms pause between polls gives background requests time to finish and post.
            Thread.sleep(20);
        }
        // Returns false after 10 s rather than throwing, so callers wrap it in assertTrue.
        return false;
    }

    /**
     * Lets answers still on their way (a feed asked for by the test's last tap) land while this test's application
     * is up: landing in the next test's start, before its application exists, they would lay out a closed screen.
     */
    @After
    public void letLateAnswersLand() throws Exception {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Calls the stand-in directly (to set up or check its data) and returns the body. */
    public static String http(String method, String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.getRoot() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
        }
        // getInputStream throws for 4xx and 5xx answers, so only successful bodies come back.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes the whole body a single token. An empty body makes next()
            // throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
