package com.zentemex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a picked image file into the bytes of a multipart part.
 */
public class AppHelper {

    /**
     * Returns the whole content of the file, or an empty array when it can't be read.
     */
    public static byte[] getFileDataFromDrawable(Context context, File file) {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return data;
    }
}
