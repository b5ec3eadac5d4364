/*
 * A protobuf-lite message envelope with four proto3 fields: int32 code (1), string message (2),
 * bytes data (3) and int32 count (4). The lite runtime drives it through dynamicMethod, which
 * builds instances, merges, parses from a stream and hands out the shared parser.
 * getSerializedSize and writeTo encode it, each skipping fields that hold their default value.
 * DEFAULT_INSTANCE is created and frozen once in the static initializer, and parser() reaches the
 * lazily created PARSER through it.
 */
package com.google.android.tvsdk.tips;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class QtResponseProto extends GeneratedMessageLite<QtResponseProto, QtResponseProto.Builder>
        implements com.google.android.tvsdk.tips.QtResponseProtoOrBuilder {
    public int code;

    public String message_ = "";

    public ByteString data_ = ByteString.EMPTY;

    public int count;

    public static QtResponseProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new QtResponseProto();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Merges other into this one field at a time. Each flag tells the visitor whether
                // that side holds a non-default value, and data_ counts as default only when it is
                // the very ByteString.EMPTY instance.
                Visitor visitor = (Visitor) arg0;
                QtResponseProto other = (QtResponseProto) arg1;
                code = visitor.visitInt(
                        code != 0, code,
                        other.code != 0, other.code);
                message_ = visitor.visitString(
                        !message_.isEmpty(), message_,
                        !other.message_.isEmpty(), other.message_);
                data_ = visitor.visitByteString(
                        data_ != ByteString.EMPTY, data_,
                        other.data_ != ByteString.EMPTY, other.data_);
                count = visitor.visitInt(
                        count != 0, count,
                        other.count != 0, other.count);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                try {
                    while (!done) {
                        // Each tag is the field number shifted left by three plus the wire type: 8
                        // is field 1 varint, 18 is field 2 length-delimited, 26 is field 3
                        // length-delimited and 32 is field 4 varint. Tag 0 means the input is
                        // exhausted.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                code = input.readInt32();
                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 rejects bytes that are not valid UTF-8
                                // with InvalidProtocolBufferException.
                                String s = input.readStringRequireUtf8();

                                message_ = s;
                                break;
                            }
                            case 26: {
                                data_ = input.readBytes();
                                break;
                            }
                            case 32: {
                                count = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped, so data carrying extra fields still
                                // parses into the four known ones.
                                input.skipField(tag);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception before it is rethrown
                    // wrapped in RuntimeException.
                    e.setUnfinishedMessage(this);
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    // Other I/O failures become InvalidProtocolBufferException with the same text,
                    // so callers see one parse error type.
                    InvalidProtocolBufferException ex =
                            new InvalidProtocolBufferException(e.getMessage());
                    ex.setUnfinishedMessage(this);
                    throw new RuntimeException(ex);
                }
                // falls through: a finished merge returns the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: because PARSER is volatile, at most one parser is
                // created and other threads see it fully built.
                if (PARSER == null) {
                    synchronized (QtResponseProto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed, and after the first call the cached size is returned.
        // For example, a message with only code set to 1 gives 2: one tag byte plus one varint
        // byte.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (code != 0) {
            size += CodedOutputStream.computeInt32Size(1, code);
        }
        if (!message_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMessage());
        }
        if (!data_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, data_);
        }
        if (count != 0) {
            size += CodedOutputStream.computeInt32Size(4, count);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes exactly the fields getSerializedSize counts, in ascending field number, so the
        // two must change together.
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!message_.isEmpty()) {
            output.writeString(2, getMessage());
        }
        if (!data_.isEmpty()) {
            output.writeBytes(3, data_);
        }
        if (count != 0) {
            output.writeInt32(4, count);
        }
    }

    public String getMessage() {
        return message_;
    }

    public ByteString getData() {
        return data_;
    }

    public final class Builder extends
            GeneratedMessageLite.Builder<QtResponseProto, Builder> implements
            com.google.android.tvsdk.tips.QtResponseProtoOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final QtResponseProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new QtResponseProto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static volatile Parser<QtResponseProto> PARSER;

    // ProtoParserFactory looks for parser() first and otherwise reads PARSER, which stays null
    // until GET_PARSER runs; the other messages have parser() too
    public static Parser<QtResponseProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
