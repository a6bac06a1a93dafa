/*
 * Serialises the request body itself. getBody writes one part per getParams entry and then one per
 * DataPart from getByteData, each framed by the boundary, and ends with the boundary plus --.
 * getBodyContentType announces the same boundary, so the two must stay in step. The reply is not
 * parsed; the whole NetworkResponse goes to the listener on delivery.
 */
package com.zentemex.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A Volley request that posts getParams() and getByteData() as multipart/form-data and hands the
 * raw reply to its listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String LINE_END = "\r\n";
    /**
     * The boundary is fixed per request from the current time; getBodyContentType and every
     * writePart read this same field.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value becomes an empty part instead of failing. Values are encoded
                    // with getParamsEncoding, which Volley defaults to UTF-8.
                    writePart(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"",
                            entry.getValue() == null ? new byte[0] : entry.getValue().getBytes(getParamsEncoding()));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // This headers string holds two header lines joined by LINE_END. For a.jpg
                    // with type image/jpeg the part reads --boundary, the disposition line with
                    // filename="a.jpg", Content-Type: image/jpeg, an empty line, the bytes, then
                    // CRLF.
                    writePart(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + part.fileName + "\"" + LINE_END + "Content-Type: " + part.type, part.content);
                }
            }
            // The closing delimiter is the boundary followed by --; without it the server cannot
            // tell where the last part ends.
            bos.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may throw only AuthFailureError as a checked exception, so an IOException is
            // wrapped, keeping its message.
            throw new AuthFailureError(e.getMessage());
        }
        return bos.toByteArray();
    }

    private void writePart(ByteArrayOutputStream bos, String headers, byte[] content) throws IOException {
        // Writes the opening --boundary line, then the header lines, then the empty line that
        // separates the headers from the content.
        bos.write(("--" + boundary + LINE_END + headers + LINE_END + LINE_END).getBytes("UTF-8"));
        bos.write(content);
        bos.write(LINE_END.getBytes("UTF-8"));
    }

    /**
     * The file parts, by field name; none unless a subclass gives some.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Cache headers are parsed so that Volley's caching still applies, while the body is
        // passed on as raw bytes.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        mListener.onResponse(response);
    }

    /**
     * One file of a multipart body.
     */
    public static class DataPart {
        /**
         * getBody reads these fields directly, and content must be non-null because its bytes are
         * written as they are.
         */
        final String fileName;
        final byte[] content;
        final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
