package com.zensatro.resourcemanager.download;

import android.os.AsyncTask;
import android.util.Log;

import com.zensatro.resourcemanager.data.ResourceConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Checks in the background that a file under the configured server path can be fetched, copying it
 * into the caller's stream, and hands true or false to handleResult from onPostExecute on the main
 * thread. The first try uses 1.5 s timeouts; a timeout before any byte was written leads to one
 * retry with 10 s timeouts. An IOException, a NullPointerException, a failed retry or a timeout
 * after data was written gives false.
 */
public class ConnectionCheckTask extends AsyncTask<Void, Void, Boolean> {

	private final static String TAG = ConnectionCheckTask.class.getSimpleName();

    private final String serverPath;

    private final OutputStream output;

    /**
     * Set once the first chunk reaches the stream; it decides whether a timeout may be retried and
     * stays true for the life of the task.
     */
    private boolean dataWritten;

	public ConnectionCheckTask(String src, OutputStream output) {
		this.serverPath = src;
        this.output = output;
	}

    protected Boolean checkConnection(Void... params) {
        boolean valid = true;
        HttpURLConnection urlConnection = null;
        try {
            copyFromServer(urlConnection, null, null, false);
        } catch (NullPointerException e) {
            Log.i(TAG, "no server set");
            valid = false;
        } catch (SocketTimeoutException e) {
            if (dataWritten) {
                // part of the file already reached the stream, so a second copy would duplicate it
                Log.e(TAG, "Timed out after part of the file was copied", e);
                valid = false;
            } else {
                // retry once with the longer timeouts
                try {
                    copyFromServer(null, null, null, true);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    valid = false;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "No connection right now or file not found", e);
            valid = false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return valid;
    }

    /**
     * By default this only passes the result on to AsyncTask; override it to act on the result.
     */
    protected void handleResult(Boolean result){
        super.onPostExecute(result);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkConnection(params);
    }

    @Override protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    private void copyFromServer(HttpURLConnection urlConnection, BufferedInputStream in, BufferedOutputStream out, boolean deviceTimeout) throws IOException {
        // Server base path from ResourceConfig, followed by this task's relative path.
        URL url = new URL(ResourceConfig.getInstance().getDefaultPath() + serverPath);
        urlConnection = (HttpURLConnection) url.openConnection();
        if (deviceTimeout) {
            urlConnection.setConnectTimeout(10000);//ms
        } else {
            urlConnection.setConnectTimeout(1500);//ms
        }
        if (deviceTimeout) {
            urlConnection.setReadTimeout(10000);//ms
        } else {
            urlConnection.setReadTimeout(1500);//ms
        }
        try {
            urlConnection.connect();
            in = new BufferedInputStream(urlConnection.getInputStream());
            // The caller's stream is wrapped and flushed but never closed here, so the caller
            // still owns it and must close it.
            out = new BufferedOutputStream(this.output);
            byte[] buffer = new byte[8*1024];
            int read;
            while ((read=in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                dataWritten = true;
            }
            out.flush();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // The connection is closed after each attempt, whether or not the copy succeeded.
            urlConnection.disconnect();
        }
    }
}
