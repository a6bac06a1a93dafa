package com.zentemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zentemex.zentemex.CloathfarmApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import store.StoreServer;

/**
 * Starts the store stand-in for a test and waits on the main looper for Volley's replies.
 */
public class TestSupport {
    static HttpServer replying;

    /**
     * Starts a freshly seeded stand-in on a free port and points the app at it.
     */
    public static void startServer() throws IOException {
        pointAt("http://127.0.0.1:" + StoreServer.start(0) + "/");
    }

    /**
     * Points the app at a server that answers every request with this status and body, as a store
     * that replies oddly would.
     */
    public static void answerAll(int status, String body) throws IOException {
        if (replying != null) {
            replying.stop(0);
        }
        replying = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        replying.createContext("/", exchange -> {
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        replying.start();
        pointAt("http://127.0.0.1:" + replying.getAddress().getPort() + "/");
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

    /**
     * The texts of every TextView under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The network error dialogs now showing.
     */
    public static List<Dialog> retryDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.click) != null) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /**
     * Waits for the given number of network error dialogs, starts a new stand-in and taps each
     * dialog to retry against it.
     */
    public static void retryOnNewServer(int dialogs) throws IOException {
        waitFor(() -> retryDialogs().size() == dialogs);
        startServer();
        for (Dialog dialog : retryDialogs()) {
            dialog.findViewById(R.id.click).performClick();
        }
    }

    /**
     * The entries of a spinner's adapter; none while it has no adapter.
     */
    public static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * The bytes that the stand-in serves at the URL.
     */
    public static byte[] download(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }
}
