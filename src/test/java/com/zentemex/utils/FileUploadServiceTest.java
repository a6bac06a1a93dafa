/*
 * Robolectric test that FileUploadService, built by Retrofit's RestAdapter on
 * CloathfarmApplication.hosturl, sends a file that StoreServer keeps and then serves back
 * unchanged. The callback writes the stored name, or a failure text, into the stored field, which
 * the test polls before downloading ItemImageurl plus that name and comparing bytes.
 */
package com.zentemex.utils;

import static org.junit.Assert.assertArrayEquals;

import com.zentemex.TestSupport;
import com.zentemex.zentemex.CloathfarmApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class FileUploadServiceTest {
    String stored;

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    @Test
    public void uploadsAFileThatTheServerThenServes() throws Exception {
        TestSupport.startServer();
        File file = File.createTempFile("photo", ".png");
        // The bytes include 0x89, 0 and 0xff, which a text decoding would alter, so an equal
        // download shows binary content survives the multipart upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(file.toPath(), bytes);
        FileUploadService service = new RestAdapter.Builder().setEndpoint(CloathfarmApplication.hosturl).build()
                .create(FileUploadService.class);
        service.upload(new TypedFile("image/png", file), "front view", new Callback<String>() {
            @Override
            public void success(String name, Response response) {
                stored = name;
            }

            @Override
            public void failure(RetrofitError error) {
                // Setting stored on failure too ends the wait, so the test fails on the download
                // check instead of waiting on a callback that never sets it.
                stored = "failed: " + error;
            }
        });
        TestSupport.waitFor(() -> stored != null);
        assertArrayEquals(bytes, TestSupport.download(CloathfarmApplication.ItemImageurl + stored));
    }
}
