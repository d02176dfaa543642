/*
 * Stand-in for the cloud storage upload SDK that the app calls under the obfuscated names com.d.*:
 * not the real SDK. A file is sent to the app's own (stand-in) server, at the host that
 * api.HostConfig holds: POST upload/image?token=...&key=..., the file as the body; the server's
 * JSON answer goes to the handler.
 */
package com.d.c;

import android.os.Handler;
import android.os.Looper;

import com.midenix.meila.api.HostConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class a {

    /** No key: the server names the file. */
    public static String a_4 = null;

    static final String PATH = "upload/image";

    public static void putFile(final String token, final String key, final File file, final e extra,
            final com.d.a.c handler) {
        new Thread("upload") {
            @Override
            public void run() {
                upload(token, key, file, extra, handler);
            }
        }.start();
    }

    static void upload(String token, String key, File file, e extra, final com.d.a.c handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpURLConnection conn = null;
        try {
            String host = HostConfig.getHostUrl();
            StringBuilder url = new StringBuilder(host).append(host.endsWith("/") ? "" : "/").append(PATH)
                    .append("?token=").append(encode(token));
            if (key != null) {
                url.append("&key=").append(encode(key));
            }
            if (extra != null && extra.a != null) {
                for (Map.Entry<String, String> p : extra.a.entrySet()) {
                    url.append('&').append(encode(p.getKey())).append('=').append(encode(p.getValue()));
                }
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            final long total = file.length();
            conn.setFixedLengthStreamingMode(total);
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = conn.getOutputStream();
                byte[] buf = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    final long current = sent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onProcess(current, total);
                        }
                    });
                }
                out.close();
            } finally {
                in.close();
            }
            final int status = conn.getResponseCode();
            InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            final String text = body == null ? "" : read(body);
            if (status == 200) {
                final JSONObject json = new JSONObject(text);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(json);
                    }
                });
            } else {
                fail(main, handler, status, text);
            }
        } catch (IOException ex) {
            fail(main, handler, -1, String.valueOf(ex.getMessage()));
        } catch (JSONException ex) {
            fail(main, handler, -1, String.valueOf(ex.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void fail(Handler main, final com.d.a.c handler, int status, String message) {
        final com.d.d.h error = new com.d.d.h(status, message);
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(error);
            }
        });
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
