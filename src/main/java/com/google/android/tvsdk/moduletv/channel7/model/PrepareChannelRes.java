/*
 * Holds a status message and a list of channel URLs, both null until assigned.
 */
package com.google.android.tvsdk.moduletv.channel7.model;

import java.util.ArrayList;

public class PrepareChannelRes {
	public String statusMessage;
	public ArrayList<String> channelUrls;
	
	public ArrayList<String> getChannelUrls() {
		return channelUrls;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
