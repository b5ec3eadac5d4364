/*
 * Fetches one URL's content on a background thread, using a per-host token that is cached
 * encrypted in the crawledTokenPref store. When no token is cached and params begins with "1", it
 * looks up the host in the saved channel metadata, fetches a token from the matching token URL and
 * caches it before crawling. The listener, held weakly, gets onCrawlStarted before the work and,
 * after it, onLinkCrawled with the content, or null on any failure.
 */
package com.google.android.tvsdk.moduletv.channel7.p043d;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.moduletv.channel7.p044e.HttpFetcher;
import com.google.android.tvsdk.moduletv.channel7.p044e.CryptoUtils;
import com.google.android.tvsdk.moduletv.channel7.p044e.NetworkUtils;

import java.lang.ref.WeakReference;
import java.net.URL;

import com.blankj.utilcode.util.SPUtils;

public class CrawlLinkTask extends AsyncTask<Void, Void, String> {

	public WeakReference<CrawlListener> listenerRef;
		public String url;
		public String params;
		public String userAgent;

	public CrawlLinkTask(String url, String params, String userAgent, CrawlListener listener) {
		this.listenerRef = new WeakReference<CrawlListener>(listener);
		this.url = url;
		this.params = params;
		this.userAgent = userAgent;
	}

	@Override
	public String doInBackground(Void ... p) {
		String content = null;
		try {
			// Empty or null params skips all work, so the listener receives null content.
			if (params != null && params.length() > 0) {
				SPUtils prefsStore = SPUtils.getInstance("crawledTokenPref", Context.MODE_PRIVATE);
				String host = new URL(url).getHost();
				String crawledToken = prefsStore.getString(host, null);
				if (!TextUtils.isEmpty(crawledToken)) {
					crawledToken = CryptoUtils.decryptString(crawledToken, CryptoUtils.getKey());
				} else {
					crawledToken = null;
				}

				// params is either "flag;credential;key" or "credential;key"; for example
				// "1;abc;k" gives credential abc and key k and allows a token fetch, while a value
				// with no ';' fails at arr[1] and ends in null content.
				String arr[] = params.split(";");

				// No cached token: fetch one from the token URL configured for this host
				if (TextUtils.isEmpty(crawledToken) && arr.length >= 3 && "1".equalsIgnoreCase(arr[0])) {
					String channelMetadataStr = SPUtils.getInstance("channelPref", Context.MODE_PRIVATE).getString("channelMetadata", null);
					if (channelMetadataStr != null && channelMetadataStr.length() > 0) {
						ModelTV7.ChannelMetadata channelMetadata = NetworkUtils.parseChannelMetadata(channelMetadataStr);
						if (channelMetadata != null && channelMetadata.tokenUrls != null) {
							// The loop does not stop at a match, so if several entries name the
							// host, crawledToken ends as the result of the last one with a
							// non-empty value.
							for (ModelTV7.ChannelMetadata.TokenUrl childTokenUrl : channelMetadata.tokenUrls) {
								if (childTokenUrl.name != null && childTokenUrl.name.equalsIgnoreCase(host)) {
									if (!TextUtils.isEmpty(childTokenUrl.value)) {
										crawledToken = NetworkUtils.fetchToken(childTokenUrl.value, childTokenUrl.name.equals("viettel.com.vn"));
										if (!TextUtils.isEmpty(crawledToken)) {
											prefsStore.put(host, CryptoUtils.encryptString(crawledToken, CryptoUtils.getKey()));
										}
									}
								}
							}
						}
					}
				}

				String hasCredential;
				String key;

				if (arr.length >= 3) {
					hasCredential = arr[1];
					key = arr[2];
				} else {
					hasCredential = arr[0];
					key = arr[1];
				}

				// crawl runs even when crawledToken is still null, as long as credential and key
				// are non-empty.
				if (!TextUtils.isEmpty(hasCredential) && !TextUtils.isEmpty(key)) {
					content = HttpFetcher.crawl(url, crawledToken, userAgent, hasCredential, key);
				}
			}
		} catch (Throwable ignore) {
			ignore.printStackTrace();
		}

		return content;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		CrawlListener listener = listenerRef.get();
		if (listener != null && url != null) {
			listener.onCrawlStarted(url);
		}
	}

	@Override
	public void onPostExecute(String results) {
		super.onPostExecute(results);
		CrawlListener listener = listenerRef.get();
		if (listener != null) {
			listener.onLinkCrawled(results, url);
		}
	}
	
	public interface CrawlListener {
		void onCrawlStarted(String url);
		void onLinkCrawled(String content, String url);
	}
}
