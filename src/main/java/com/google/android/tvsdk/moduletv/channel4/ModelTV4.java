/*
 * Gson target for a channel feed whose root "kenhTv" object holds a list of Kenh channels, each
 * with optional stream, postlogin, querylogin, getdata, refstream, postdata and query blocks.
 * Stream and Refstream are filled by their own deserializers, which FragmentTV4 registers, because
 * their "link" or "host" value may be one object or an array. The other types map keys to fields
 * through annotations alone.
 */
package com.google.android.tvsdk.moduletv.channel4;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ModelTV4 {

    public static class RefstreamDeserializer implements JsonDeserializer<Refstream> {

        // "host" may be a single object or an array; both become a list
        @Override
        public Refstream deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            // Requires a JSON object; getAsJsonObject throws IllegalStateException for any other
            // element.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            List<RefstreamHost> hosts;
            // A new Gson without registered adapters is used, so parsing Refstream here does not
            // call this deserializer again; hosts is assigned separately below.
            Gson gson = new Gson();
            Refstream refstream = gson.fromJson(jsonElement, Refstream.class);

            // Three cases: an array of two hosts gives a two-element list, a single object gives a
            // one-element list, and a missing key gives null.
            if (jsonObject.has("host")) {
                if (jsonObject.get("host").isJsonArray()) {
                    hosts = gson.fromJson(jsonObject.get("host"), new TypeToken<List<RefstreamHost>>() {
                    }.getType());
                } else {
                    hosts = new ArrayList<>();
                    hosts.add(gson.fromJson(jsonObject.get("host"), RefstreamHost.class));
                }
            } else {
                // A missing "host" yields null rather than an empty list, so readers of hosts must
                // check for null.
                hosts = null;
            }
            refstream.hosts = hosts;
            return refstream;
        }
    }

    public static class StreamDeserializer implements JsonDeserializer<Stream> {

        // "link" may be a single object or an array; both become a list
        @Override
        public Stream deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            // Same object requirement as the Refstream deserializer, with the same fresh-Gson
            // approach to avoid recursion.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            List<Link> links;
            Gson gson = new Gson();
            Stream stream = gson.fromJson(jsonElement, Stream.class);

            // A "link" key is required here: get returns null for a missing key, and the
            // isJsonArray call then throws NullPointerException, which fails the whole parse.
            if (jsonObject.get("link").isJsonArray()) {
                links = gson.fromJson(jsonObject.get("link"), new TypeToken<List<Link>>() {
                }.getType());
            } else {
                // A single link object is wrapped in a one-element list, so links can always be
                // iterated when a link was present.
                links = new ArrayList<>();
                links.add(gson.fromJson(jsonObject.get("link"), Link.class));
            }
            stream.links = links;
            return stream;
        }
    }

    @SerializedName("kenhTv")
    @Expose
    public KenhTv kenhTv;

    public class KenhTv implements Serializable {

        /**
         * Elements are typed Object, so Gson fills the list with its default representations
         * (maps, lists, strings, numbers) of whatever the array holds.
         */
        @SerializedName("#comment")
        @Expose
        public List<Object> comments = null;
        @SerializedName("kenh")
        @Expose
        public List<Kenh> channels = null;

    }

    public class Querylogin implements Serializable {

        @SerializedName("#cdata-section")
        @Expose
        public String content;

    }

    public class Stream implements Serializable {

        /**
         * Has no annotation; only StreamDeserializer assigns it.
         */
        public List<Link> links = null;

    }

    public class Refstream implements Serializable {

        /**
         * Has no annotation; only RefstreamDeserializer assigns it.
         */
        public List<RefstreamHost> hosts = null;

    }

    public class Query implements Serializable {

        @SerializedName("#cdata-section")
        @Expose
        public String content;

    }

    public class Postlogin implements Serializable {

        /**
         * Declared as a list with no custom deserializer, so Gson reads "host" here only when it
         * is a JSON array.
         */
        @SerializedName("host")
        @Expose
        public List<PostLoginHost> hosts = null;

    }

    public class Postdata implements Serializable {

        @SerializedName("host")
        @Expose
        public List<PostDataHost> hosts = null;

    }

    public class Link implements Serializable {

        @SerializedName("macdinh")
        @Expose
        public String isDefault;
        @SerializedName("#cdata-section")
        @Expose
        public String content;
        @SerializedName("server")
        @Expose
        public String server;

    }

    public class Kenh implements Serializable {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("enable")
        @Expose
        public String enable;
        /**
         * ItemTV4 loads this image; on the v5 path FragmentTV4 may replace it before grouping.
         */
        @SerializedName("hinhanh")
        @Expose
        public String image;
        /**
         * FragmentTV4 groups channels by this key and drops "app"; ItemTV4 shows the name only for
         * "tonghop".
         */
        @SerializedName("group")
        @Expose
        public String group;
        @SerializedName("stream")
        @Expose
        public Stream stream;
        @SerializedName("postlogin")
        @Expose
        public Postlogin postLogin;
        @SerializedName("querylogin")
        @Expose
        public Querylogin queryLogin;
        @SerializedName("getdata")
        @Expose
        public Getdata getData;
        @SerializedName("refstream")
        @Expose
        public Refstream refstream;
        @SerializedName("postdata")
        @Expose
        public Postdata postData;
        @SerializedName("query")
        @Expose
        public Query query;

    }

    /**
     * The host classes differ only in which key holds the name, so each parses only its own
     * parent's entries.
     */
    public class PostDataHost implements Serializable {

        @SerializedName("namepost")
        @Expose
        public String name;
        @SerializedName("#cdata-section")
        @Expose
        public String content;

    }

    public class RefstreamHost implements Serializable {

        @SerializedName("namerefstream")
        @Expose
        public String name;
        @SerializedName("#cdata-section")
        @Expose
        public String content;

    }

    public class GetDataHost implements Serializable {

        @SerializedName("nameget")
        @Expose
        public String name;
        @SerializedName("#cdata-section")
        @Expose
        public String content;

    }

    public class PostLoginHost implements Serializable {

        @SerializedName("namepostlogin")
        @Expose
        public String name;
        @SerializedName("#cdata-section")
        @Expose
        public String content;

    }

    public class Getdata implements Serializable {

        /**
         * A single object, unlike the list-typed hosts elsewhere, so "host" here parses only when
         * it is not an array.
         */
        @SerializedName("host")
        @Expose
        public GetDataHost host;

    }

}
