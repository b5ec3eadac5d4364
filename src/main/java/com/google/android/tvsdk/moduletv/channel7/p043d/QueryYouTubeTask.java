/*
 * Resolves a YouTube video or playlist to one stream URL on a background thread. It picks format
 * code 22 when the device looks to have a fast link and 18 otherwise, gets a video id either
 * directly or from the playlist through VideoUtility, and asks VideoUtility for the stream URL.
 * The result, null after any exception, goes to the weakly held listener; a cancelled task returns
 * null, and since AsyncTask then calls onCancelled instead of onPostExecute, the listener hears
 * nothing.
 */
package com.google.android.tvsdk.moduletv.channel7.p043d;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.google.android.tvsdk.moduletv.channel7.model.PlaylistId;
import com.google.android.tvsdk.moduletv.channel7.model.PrimaryVideoId;
import com.google.android.tvsdk.moduletv.channel7.model.VideoId;
import com.google.android.tvsdk.moduletv.channel7.p044e.VideoUtility;

import java.lang.ref.WeakReference;

import com.blankj.utilcode.util.Utils;

/**
 * This AsyncTask resolves a YouTube video or playlist to a stream URL,
 * choosing the format by the current connection.
 */
public class QueryYouTubeTask extends AsyncTask<PrimaryVideoId, Void, String> {

    public TelephonyManager telephonyManager;
    /**
     * Taken from the application context through Utils when the task is created, unlike
     * telephonyManager, which comes from the context passed to the constructor.
     */
    public WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    public WeakReference<QueryListener> listenerRef;

    public QueryYouTubeTask(Context context, QueryListener listener) {
        this.listenerRef = new WeakReference<QueryListener>(listener);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String doInBackground(PrimaryVideoId ... playables) {
        // Cancellation is checked before and after each VideoUtility call so a cancelled task
        // stops early.
        if (isCancelled()) {
            return null;
        }

        String result = null;
        String itag = "18";
        String videoID;

        try {
            // Fast means Wi-Fi is enabled with a non-zero IP address, or the mobile network is one
            // of the listed UMTS, HSPA or EVDO types with data connected.
            boolean isHighQuality = (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo() != null && wifiManager.getConnectionInfo().getIpAddress() != 0)
                    || ((telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS
                    || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                    || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                    || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                    || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A) && telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED);

            if (isHighQuality) {
                itag = "22";
            }

            if (playables[0] instanceof PlaylistId) {
                PlaylistId plid = (PlaylistId) playables[0];
                videoID = VideoUtility.getVideoIdFromPlaylist(plid);
            } else if (playables[0] instanceof VideoId) {
                VideoId video = (VideoId) playables[0];
                videoID = video.getVideoId();
            } else {
                // Any other id type, such as FileId, leaves videoID null and still goes on to
                // getStreamUrl.
                videoID = null;
            }

            if (isCancelled()) {
                return null;
            }

            result = VideoUtility.getStreamUrl(itag, true, videoID);

            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        QueryListener listener = listenerRef.get();
        if (listener != null) {
            listener.onQueryResult(result);
        }
    }

	public interface QueryListener {
		public void onQueryResult(String urls);
	}

}
