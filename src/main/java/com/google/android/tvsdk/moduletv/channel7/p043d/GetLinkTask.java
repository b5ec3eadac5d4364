/*
 * Resolves a Link into playable URLs on a background thread: it builds request headers from
 * parsedGuide, then passes each ';'-separated entry of data to NetworkUtils.fetchLink. Each
 * non-empty result goes to the weakly held listener at once through onLinkFound, and the full list
 * arrives through onLinksLoaded; onLoadStarted fires before any of it.
 */
package com.google.android.tvsdk.moduletv.channel7.p043d;

import android.os.AsyncTask;

import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.moduletv.channel7.p044e.NetworkUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetLinkTask extends AsyncTask<ModelTV7.Link, String, List<String>> {

	public WeakReference<LinkListener> listenerRef;

	public GetLinkTask(LinkListener listener) {
		listenerRef = new WeakReference<LinkListener>(listener);
	}

	@Override
	public List<String> doInBackground(ModelTV7.Link... params) {
		// Only the first Link passed to execute is used.
		ModelTV7.Link link = params[0];

		// Request headers from the guide: either a bare User-Agent or "Name:value" pairs separated by ';'
		HashMap<String, String> headers = new HashMap<>();
		if (link.parsedGuide != null && link.parsedGuide.length() > 0) {
			if (link.parsedGuide.startsWith("User-Agent:")) {
				// 11 is the length of "User-Agent:", so "User-Agent:Foo/1.0" yields the value
				// "Foo/1.0", untrimmed.
				headers.put("User-Agent", link.parsedGuide.substring(11));
			} else {
				String[] arrGuides = link.parsedGuide.split(";");
				if (arrGuides != null && arrGuides.length > 0) {
					String[] arrKeyValues;
					for (String guide : arrGuides) {
						arrKeyValues = guide.split(":");
						if (guide.contains(":"))
							headers.put(arrKeyValues[0].trim(), guide.substring(arrKeyValues[0].length() + 1));
					}
				}
			}
		}

		List<String> urls = new ArrayList<String>();
		for (String url : link.data.split(";")) {
			try {
				String parsedUrl = NetworkUtils.fetchLink(url.trim(), headers);
				if (parsedUrl.length() > 0) {
					urls.add(parsedUrl);
					publishProgress(parsedUrl);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return urls;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (listenerRef != null) {
			LinkListener listener = listenerRef.get();
			if (listener != null) {
				listener.onLoadStarted();
			}
		}
	}

	@Override
	public void onProgressUpdate(String... results) {
		super.onProgressUpdate(results);
		if (listenerRef != null) {
			LinkListener listener = listenerRef.get();
			if (listener != null) {
				listener.onLinkFound(results[0]);
			}
		}
	}

	@Override
	public void onPostExecute(List<String> results) {
		super.onPostExecute(results);
		if (listenerRef != null) {
			LinkListener listener = listenerRef.get();
			if (listener != null) {
				listener.onLinksLoaded(results);
			}
		}
	}

	public interface LinkListener {
		public void onLoadStarted();

		public void onLinkFound(String url);

		public void onLinksLoaded(List<String> urls);
	}
}
