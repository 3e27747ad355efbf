/*
 * Builder over a GeneratedMessageLite that only passes the message to its zzap superclass.
 */
package org.chromium.net.internal;

import org.chromium.net.internal.com.google.protobuf.GeneratedMessageLite;
import org.chromium.net.internal.com.google.protobuf.zzap;
import org.chromium.net.internal.com.google.protobuf.zzbt;

public final class MessageBuilderOne extends zzap implements zzbt {
    public MessageBuilderOne(GeneratedMessageLite lite) {
        super(lite);
    }
}
