package com.zentemex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zentemex.zentemex.CloathfarmApplication;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import store.StoreServer;

/**
 * Starts the store stand-in for a test and waits on the main looper for Volley's replies.
 */
public class TestSupport {

    /**
     * Starts a freshly seeded stand-in on a free port and points the app at it.
     */
    public static void startServer() throws IOException {
        pointAt("http://127.0.0.1:" + StoreServer.start(0) + "/");
    }

    public static void pointAt(String host) {
        CloathfarmApplication.hosturl = host;
        CloathfarmApplication.baseurl = host + "mob/";
        CloathfarmApplication.ProductImageurl = host + "image/cache/";
        CloathfarmApplication.ItemImageurl = host + "image/";
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
