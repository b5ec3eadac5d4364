/*
 * Streams an HTTP response into a file in 8 KB chunks on its own thread, calling the listener
 * after every chunk and then once with onFinish or onError. All listener calls run on this
 * download thread, not the main thread, so UI work has to be posted by the listener. The download
 * starts with start(); the interrupt flag that cancels it is the flag of this Thread object. The
 * connection is always disconnected at the end, whichever way the run ends.
 */
package com.google.android.utils.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on its own thread and reports progress. interrupt() cancels it: the partial
 * file is deleted and no listener call follows.
 */
public class DownLoadTask extends Thread {

    public interface ProgressListener {
        /** contentLength is -1 when the server does not tell it. */
        void onProgress(long bytesRead, long contentLength);

        void onFinish();

        void onError();
    }

    private final String filePath;
    private final String url;
    private final ProgressListener listener;

    /**
     * @param filePath where the file is saved (an existing file is replaced)
     */
    public DownLoadTask(String filePath, String url, ProgressListener listener) {
        this.filePath = filePath;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts in milliseconds: 15 s to connect and 30 s between reads; when either
            // expires an exception is thrown into the catch below, which leads to onError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Only 200 counts as success; any other code, 206 included, throws, deletes the target
            // file and reports onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the length is unknown; it is passed to onProgress as is, so percentages must
            // be guarded.
            long contentLength = connection.getContentLengthLong();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The mkdirs result is ignored; if it fails, the FileOutputStream below throws and
                // the run ends in onError.
                dir.mkdirs();
            }
            long bytesRead = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked once per chunk, after the read and before the write, so
                    // cancellation takes effect at the next chunk boundary.
                    if (isInterrupted()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    bytesRead += n;
                    if (listener != null) listener.onProgress(bytesRead, contentLength);
                }
            }
            // This runs after the streams are closed, so the file is deleted only once it is
            // closed; a cancelled download ends with no listener call.
            if (isInterrupted()) {
                file.delete();
                return;
            }
            if (listener != null) listener.onFinish();
        } catch (Exception e) {
            // Any failure deletes the partial file, an open or write failure included; onError is
            // skipped when interrupted, so a cancel is never reported as an error.
            file.delete();
            if (!isInterrupted() && listener != null) listener.onError();
        } finally {
            if (connection != null) {
                // Disconnect runs on success, cancel and failure alike.
                connection.disconnect();
            }
        }
    }
}
