/*
 * Shared read-only type for QtResponseProto and its Builder, adding no methods.
 */
package com.google.android.tvsdk.tips;

import com.google.protobuf.MessageLiteOrBuilder;

public interface QtResponseProtoOrBuilder extends MessageLiteOrBuilder {
}
