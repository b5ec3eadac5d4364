/*
 * Turns an HTTP response body into a protobuf-lite message using the Parser and optional extension
 * registry supplied by ProtoParserFactory; one instance serves one message type.
 */
package com.google.android.tvsdk.tips;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 该类的作用是把网络传输的数据转换为对应的数据类型
 */
public final class ProtoResponseBodyParser<T extends MessageLite> implements Converter<ResponseBody, T> {
    public final Parser<T> parser;
    public final ExtensionRegistryLite extensionRegistry;

    public ProtoResponseBodyParser(Parser<T> parser, ExtensionRegistryLite extensionRegistry) {
        this.parser = parser;
        this.extensionRegistry = extensionRegistry;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        try {
            // Parses straight from the body stream. Malformed bytes are rethrown as
            // RuntimeException, other IOExceptions propagate, and the body is closed in every
            // case.
            return parser.parseFrom(value.byteStream(), extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        } finally {
            value.close();
        }
    }
}
