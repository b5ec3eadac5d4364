/*
 * Serializes a protobuf-lite message to its wire bytes and sends them as an OkHttp request body
 * labeled application/x-protobuf, the outgoing counterpart of ProtoResponseBodyParser.
 */
package com.google.android.tvsdk.tips;

import com.google.protobuf.MessageLite;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 该类的作用是把数据转换成适合网络传输的方式
 */
public final class ProtoRequestBodyParser<T extends MessageLite> implements Converter<T, RequestBody> {
    public static final MediaType mediaType = MediaType.parse("application/x-protobuf");

    @Override public RequestBody convert(T value) throws IOException {
        byte[] result = value.toByteArray();
        return RequestBody.create(mediaType, result);
    }
}
