/*
 * Builds and sends a multipart/form-data body by hand. The constructor opens the connection and
 * its output stream. addFormField and addFilePart each write one part headed by the boundary, and
 * finish writes the closing boundary, checks the status and returns the reply line by line. Text
 * goes through a PrintWriter in the given charset, while file bytes go straight to the underlying
 * stream, so the writer is flushed around each raw write to keep the bytes in order. Calls must
 * run in the order construct, add parts, finish once.
 */
package com.zentemex.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * A blocking multipart/form-data POST over HttpURLConnection; run it off the main thread.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection httpConn;
    private final String charset;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // getOutputStream connects the request, so every request property has to be set before
        // this line.
        outputStream = httpConn.getOutputStream();
        // Auto-flush fires only on println, printf and format, not on the append calls used here,
        // so the explicit flushes are still required.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        // guessContentTypeFromName returns null for an unknown extension, and append then writes
        // the text null.
        writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
        writer.append(LINE_FEED);
        // Flushes the header text before raw bytes go to outputStream; otherwise buffered headers
        // would land after the file content.
        writer.flush();
        try (InputStream inputStream = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        outputStream.flush();
        // This line break ends the file part, so the next boundary starts on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the body and returns the reply's lines; a status other than 200 throws.
     */
    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<String>();
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also ends the request body, which has to happen before the response
        // code is read.
        writer.close();
        int status = httpConn.getResponseCode();
        // Any status other than 200 counts as failure, including other 2xx codes such as 201.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned non-OK status: " + status);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
        String line;
        // readLine strips the line terminators, so the returned lines carry no CR or LF.
        while ((line = reader.readLine()) != null) {
            response.add(line);
        }
        reader.close();
        httpConn.disconnect();
        return response;
    }
}
