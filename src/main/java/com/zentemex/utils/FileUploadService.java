/*
 * Retrofit multipart POST to /upload with a file part and a description, delivering a String
 * result to the callback.
 */
package com.zentemex.utils;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface FileUploadService {
    @Multipart
    @POST("/upload")
    void upload(
            @Part("myfile") TypedFile file,
            @Part("description") String description,
            Callback<String> cb
    );
}
