/*
 * Parses a URL pattern into a lowercased base and query parts, then tests candidate URLs against
 * it and remembers the last one accepted.
 */
package com.google.android.tvsdk.moduletv.channel7.model;

public class ParsedURL {

	public String baseUrl;
	public String[] queryParams;
	public String matchedUrl;

	/**
	 * A null url throws inside the try, leaving both fields null, so matches always returns false.
	 */
	public ParsedURL(final String url) {
		super();
		try {
			final String[] splits = url.split("\\?");

			if (splits.length > 0) {
				baseUrl = splits[0].trim().toLowerCase();
			}
			if (splits.length > 1) {
				queryParams = splits[1].split("&");
				for (int i = 0; i < queryParams.length; i++) {
					queryParams[i] = queryParams[i].trim().toLowerCase();
				}
			}

		} catch (Throwable ignore) {
			ignore.printStackTrace();
		}
	}

	public String getMatchedUrl() {
		return matchedUrl;
	}

	public boolean isMatchedUrlEmpty() {
		if (matchedUrl == null || matchedUrl.length() < 1) {
			return true;
		}
		return false;
	}

	public final boolean matches(final String str2Check) {
		if (str2Check != null) {
			final String tempUrl = str2Check.trim().toLowerCase();
			boolean match = false;

			if (baseUrl != null && baseUrl.length() > 0 && tempUrl.startsWith(baseUrl)) {
				match = true;
				if (queryParams != null && queryParams.length > 0) {
					match = false;

					final String[] urlSplit = tempUrl.split("\\?");
					if (urlSplit != null && urlSplit.length >= 2 && urlSplit[1] != null) {

						for (String q : queryParams) {
							match = urlSplit[1].contains(q);
							if (!match) {
								break;
							}
						}
					}
				}

				if (match) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean acceptIfMatches(final String str2Check) {
		if (matches(str2Check)) {
			matchedUrl = str2Check;
			return true;
		}
		return false;
	}
}
