/*
 * Gson mapping for a channel list document: the top-level object holds channels, each Channel
 * holds its Link entries, and ChannelMetadata is a separate document that other code parses on its
 * own. The task classes read these objects: GetLinkTask turns a Link's parsedGuide and data into
 * request headers and URLs, and CrawlLinkTask matches ChannelMetadata token URLs against a host
 * name. All types implement Serializable so instances can go through Java serialization, which
 * requires each nested type they hold to be Serializable as well.
 */
package com.google.android.tvsdk.moduletv.channel7.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ModelTV7 implements Serializable{

	/**
	 * One channel entry; boxed Boolean and Integer fields stay null when their key is missing from
	 * the JSON, so read them with a null check.
	 */
	public static class Channel implements Serializable {
		@SerializedName("id")
		@Expose
		public String channelId;
		@SerializedName("name")
		@Expose
		public String name;
		@SerializedName("icon")
		@Expose
		public String icon;
		@SerializedName("icon2")
		@Expose
		public String secondaryIcon;
		@SerializedName("time")
		@Expose
		public String time;
		@SerializedName("league")
		@Expose
		public String league;
		@SerializedName("team1")
		@Expose
		public String homeTeam;
		@SerializedName("team2")
		@Expose
		public String awayTeam;
		@SerializedName("flag1")
		@Expose
		public String homeFlag;
		@SerializedName("flag2")
		@Expose
		public String awayFlag;
		@SerializedName("categoryId")
		@Expose
		public Integer categoryId;
		@SerializedName("category")
		@Expose
		public String category;
		@SerializedName("showName")
		@Expose
		public Boolean showName;
		@SerializedName("hot")
		@Expose
		public Boolean hot;
		@SerializedName("debug")
		@Expose
		public Boolean debug;
		@SerializedName("copyright")
		@Expose
		public Boolean copyright;
		@SerializedName("androidReview")
		@Expose
		public Boolean androidReview;
		@SerializedName("iosReview")
		@Expose
		public Boolean iosReview;
		/**
		 * Stays null when the JSON has no links key.
		 */
		@SerializedName("links")
		@Expose
		public List<Link> links = null;
		/**
		 * Carries no SerializedName or Expose annotation and is set by its initializer, so it
		 * keeps this value unless code assigns it or a Gson instance that maps unannotated fields
		 * finds a userAgent key.
		 */
		public String userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0";
		// list order (FragmentTV7 sorts by it) and the flag that keeps a channel off the lists
		@SerializedName("sortOrder")
		@Expose
		public int sortOrder;
		/**
		 * Primitive, so it reads false, not null, when the key is absent.
		 */
		@SerializedName("hidden")
		@Expose
		public boolean hidden;
	}

	public static class Link implements Serializable{
		@SerializedName("type")
		@Expose
		public String type;
		/**
		 * GetLinkTask splits this on ';' and fetches each trimmed piece as a separate URL.
		 */
		@SerializedName("data")
		@Expose
		public String data;
		@SerializedName("data2")
		@Expose
		public String secondaryData;
		@SerializedName("cmd")
		@Expose
		public String cmd;
		@SerializedName("parsedMethod")
		@Expose
		public Integer parsedMethod;
		/**
		 * Read by GetLinkTask as request headers: either "User-Agent:value" or "Name:value" pairs
		 * joined by ';'.
		 */
		@SerializedName("parsedGuide")
		@Expose
		public String parsedGuide;
		@SerializedName("clickToPlay")
		@Expose
		public Boolean clickToPlay;
		@SerializedName("viewMode")
		@Expose
		public Integer viewMode;
		@SerializedName("keepLoading")
		@Expose
		public Boolean keepLoading;
		@SerializedName("loadImg")
		@Expose
		public Boolean loadImg;
		@SerializedName("referer")
		@Expose
		public Boolean referer;
		@SerializedName("ignoredResources")
		@Expose
		public String ignoredResources;
		@SerializedName("triedCount")
		@Expose
		public Integer triedCount;
		@SerializedName("waitingTime")
		@Expose
		public Integer waitingTime;
		@SerializedName("debug")
		@Expose
		public Boolean debug;
		@SerializedName("requiredVersion")
		@Expose
		public Integer requiredVersion;
	}

	public static class ChannelMetadata implements Serializable {
		@SerializedName("channelUpdatedTime")
		@Expose
		public String channelUpdatedTime;
		@SerializedName("appVersionName")
		@Expose
		public String appVersionName;
		@SerializedName("appVersionCode")
		@Expose
		public Integer appVersionCode;
		@SerializedName("forceUpdate")
		@Expose
		public Boolean forceUpdate;
		@SerializedName("userAgent")
		@Expose
		public String userAgent;
		@SerializedName("showMsg")
		@Expose
		public Boolean showMsg;
		@SerializedName("message")
		@Expose
		public String message;
		@SerializedName("showSoccerMatches")
		@Expose
		public Boolean showSoccerMatches;
		@SerializedName("showCopyrightMatches")
		@Expose
		public Boolean showCopyrightMatches;
		@SerializedName("disableWatchingFootball")
		@Expose
		public Boolean disableWatchingFootball;
		@SerializedName("useNewApp")
		@Expose
		public Boolean useNewApp;
		@SerializedName("newPackageName")
		@Expose
		public String newPackageName;
		@SerializedName("showFacebookAds")
		@Expose
		public Boolean showFacebookAds;
		@SerializedName("showStartAppAds")
		@Expose
		public Boolean showStartAppAds;
		@SerializedName("review")
		@Expose
		public Boolean review;
		@SerializedName("showWorkingChannels")
		@Expose
		public Boolean showWorkingChannels;
		@SerializedName("workingChannels")
		@Expose
		public List<String> workingChannels = null;
		@SerializedName("facebookAdIds")
		@Expose
		public List<String> facebookAdIds = null;
		/**
		 * CrawlLinkTask looks here for an entry whose name equals the request host, ignoring case,
		 * and fetches a token from its value.
		 */
		@SerializedName("tokenUrls")
		@Expose
		public List<TokenUrl> tokenUrls = null;

		/**
		 * One name/value pair; name is compared with a URL host, and value is the URL a token is
		 * fetched from.
		 */
		public static class TokenUrl implements Serializable {
			@SerializedName("name")
			@Expose
			public String name;
			@SerializedName("value")
			@Expose
			public String value;
		}
	}
	
	@SerializedName("channels")
    @Expose
    public List<Channel> channels = null;
}
