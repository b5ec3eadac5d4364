/*
 * Marker interface for the outer response, with no accessors of its own.
 */
package com.google.android.tvsdk.tips;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PersonNewsResponseOrBuilder extends
    MessageLiteOrBuilder {
}
