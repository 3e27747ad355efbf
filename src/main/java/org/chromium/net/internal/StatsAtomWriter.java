/*
 * Builds and sends platform stats atoms, with one public static method per atom layout. Each
 * method writes its arguments into an android.util.StatsEvent in a fixed order and passes the
 * built event to StatsLog.write. The methods share no state and can be called in any order. Every
 * call opens its own builder, sets an atom id, appends fields, adds a boolean annotation with id
 * 1, switches to a pooled buffer and writes. The position of each write defines the field layout
 * the receiver decodes, so the order, type and count of writes must match the atom definition
 * exactly.
 */
package org.chromium.net.internal;

import android.util.StatsEvent;
import android.util.StatsLog;

/**
 * StatsAtomWriter is a wrapper around the Platform's StatsEvent api,
 * which is used to write Stats Atoms.
 */
public abstract class StatsAtomWriter {

    /**
     * Writes atom 215000 with five fields in this order: eventCode, apiName, measuredDuration and
     * the two status flags.
     */
    public static void logBooleanPairEvent(
            int statsdConfigKey, int eventCode, int apiName,
            long measuredDuration, boolean oldStatus, boolean newStatus) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(215000);
        builder.writeInt(eventCode);
        // The annotation attaches to the field written just before it, here eventCode, so moving
        // this call would tag a different field.
        builder.addBooleanAnnotation((byte) 1 /* annotationId: ANNOTATION_ID_IS_UID */, true);
        builder.writeInt(apiName);
        builder.writeLong(measuredDuration);
        builder.writeBoolean(oldStatus);
        builder.writeBoolean(newStatus);
        // Must be called before build(), so that build() takes its buffer from a shared pool;
        // StatsLog.write then releases the event, so the built event is not kept or written twice.
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }

    /**
     * Writes five int fields in argument order, starting with apiName.
     */
    public static void logIntEvent(int statsdConfigKey, int apiName, int code, int param,
            int profileId, int profileSource) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(215001);
        builder.writeInt(apiName);
        // Because it follows apiName, the annotation is attached to apiName.
        builder.addBooleanAnnotation((byte) 1 /* annotationId: ANNOTATION_ID_IS_UID */, true);
        builder.writeInt(code);
        builder.writeInt(param);
        builder.writeInt(profileId);
        builder.writeInt(profileSource);
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }

    /**
     * Writes four fields: apiName, param1, param3 and param4.
     */
    public static void logLongEvent(int statsdConfigKey, int apiName, int param1,
            long param3, int param4) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(215002);
        builder.writeInt(apiName);
        builder.addBooleanAnnotation((byte) 1 /* annotationId: ANNOTATION_ID_IS_UID */, true);
        builder.writeInt(param1);
        // param3 is the only 64-bit field here; writing it with writeInt would change its encoded
        // type and shift how the receiver reads the rest.
        builder.writeLong(param3);
        builder.writeInt(param4);
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }

    /**
     * Writes eleven fields, including two repeated long fields and one string, with two fixed
     * values taking the places of port and officialReason.
     */
    public static void logArrayEvent(
            int statsdConfigKey, long bytesReceived, int netErrorCode, int beRetry, int port,
            int officialReason, long[] numReorderingSample, long[] distanceReorderingSample,
            String userRequest, int sessionId, int procState) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(764);
        builder.writeLong(bytesReceived);
        builder.writeInt(netErrorCode);
        builder.writeInt(beRetry);
        // port and officialReason are not reported; fixed values are written instead.
        builder.writeInt(-1);
        builder.writeInt(0);
        // Each array is written as a single repeated long field, so its length can vary without
        // shifting the fields after it.
        builder.writeLongArray(numReorderingSample);
        builder.writeLongArray(distanceReorderingSample);
        // userRequest is written as a string field between the arrays and sessionId.
        builder.writeString(userRequest);
        builder.writeInt(sessionId);
        builder.writeInt(procState);
        // Since procState is the last field written, this annotation is attached to procState.
        builder.addBooleanAnnotation((byte) 1 /* annotationId: ANNOTATION_ID_IS_UID */, true);
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }

    /**
     * Writes fourteen fields in argument order: a long duration followed by thirteen ints.
     */
    public static void logCounterEvent(int statsdConfigKey, long measuredDuration,
            int successCount, int resourceCacheHit, int duplicateWrite,
            int responseCacheHit, int transformFailure, int cacheWriteFailure, int universalSize,
            int cacheSize, int universalSizeDelta, int cacheSizeDelta, int memPostContentSize,
            int memPostHashSize, int hardwareUsage) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(762);
        // measuredDuration is the only long field in this atom; every later field is an int.
        builder.writeLong(measuredDuration);
        builder.writeInt(successCount);
        builder.writeInt(resourceCacheHit);
        builder.writeInt(duplicateWrite);
        builder.writeInt(responseCacheHit);
        builder.writeInt(transformFailure);
        builder.writeInt(cacheWriteFailure);
        builder.writeInt(universalSize);
        builder.writeInt(cacheSize);
        builder.writeInt(universalSizeDelta);
        builder.writeInt(cacheSizeDelta);
        builder.writeInt(memPostContentSize);
        builder.writeInt(memPostHashSize);
        builder.writeInt(hardwareUsage);
        // Comes after all the writes, so the annotation is attached to hardwareUsage.
        builder.addBooleanAnnotation((byte) 1 /* annotationId: ANNOTATION_ID_IS_UID */, true);
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }

    /**
     * Writes atom 703 with 37 fields, taking its arguments from bytesReceived through procState
     * unchanged and in declaration order.
     */
    public static void logDetailedEvent(
            int statsdConfigKey, long bytesReceived, int netErrorCode, int beRetry, int port,
            int osErrorCode, int officialReason, boolean requestHeader, boolean mainEntry,
            int proxyBestEffort, boolean happyEyeballsTriggered, boolean headerEnd,
            boolean bodyEnd, int numProbingService, String userRequest, int reorderedDistance,
            int reorderedBufferTime, int reorderedStreamHolBlocked, int reorderedStreamTotal,
            int rttSmoothed, int rttMin, int rttMax, int rttStddev,
            int proberPktSeqNum, int proberProgressiveProbesSent, int proberResetsSent,
            int proberTtlErrorResponsesRecv, int proberTwoLayerPacketsSent,
            int proberTwoLayerResponses, int proberAttemptsUntilFirstIcmp,
            int proberAttemptsUntilFirstTtlExpiredReceived, int proberSocketReceiveFailures,
            int proberSocketSendFailures, int serverRttMillis, int sessionId,
            int connectionAttempts, long bodyReadTimeMillis, int procState) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(703);
        builder.writeLong(bytesReceived);
        builder.writeInt(netErrorCode);
        builder.writeInt(beRetry);
        builder.writeInt(port);
        builder.writeInt(osErrorCode);
        builder.writeInt(officialReason);
        // Booleans go through writeBoolean rather than as ints, so their encoded type matches bool
        // fields in the atom.
        builder.writeBoolean(requestHeader);
        builder.writeBoolean(mainEntry);
        builder.writeInt(proxyBestEffort);
        builder.writeBoolean(happyEyeballsTriggered);
        builder.writeBoolean(headerEnd);
        builder.writeBoolean(bodyEnd);
        builder.writeInt(numProbingService);
        // The string field sits in the middle of the layout, and every field after it is read by
        // position.
        builder.writeString(userRequest);
        builder.writeInt(reorderedDistance);
        builder.writeInt(reorderedBufferTime);
        builder.writeInt(reorderedStreamHolBlocked);
        builder.writeInt(reorderedStreamTotal);
        builder.writeInt(rttSmoothed);
        builder.writeInt(rttMin);
        builder.writeInt(rttMax);
        builder.writeInt(rttStddev);
        builder.writeInt(proberPktSeqNum);
        builder.writeInt(proberProgressiveProbesSent);
        builder.writeInt(proberResetsSent);
        builder.writeInt(proberTtlErrorResponsesRecv);
        builder.writeInt(proberTwoLayerPacketsSent);
        builder.writeInt(proberTwoLayerResponses);
        builder.writeInt(proberAttemptsUntilFirstIcmp);
        builder.writeInt(proberAttemptsUntilFirstTtlExpiredReceived);
        builder.writeInt(proberSocketReceiveFailures);
        builder.writeInt(proberSocketSendFailures);
        builder.writeInt(serverRttMillis);
        builder.writeInt(sessionId);
        builder.writeInt(connectionAttempts);
        // bodyReadTimeMillis and bytesReceived are the only 64-bit fields in this atom, so both
        // must stay writeLong.
        builder.writeLong(bodyReadTimeMillis);
        builder.writeInt(procState);
        // Written last, the annotation is attached to procState.
        builder.addBooleanAnnotation((byte) 1 /* annotationId: ANNOTATION_ID_IS_UID */, true);
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }

    /**
     * Writes atom 704 in argument order, except that two fixed placeholders take the places of the
     * IP byte counters.
     */
    public static void logExtendedEvent(int statsdConfigKey, long bytesReceived, int netErrorCode,
            int beRetry, int port, int osErrorCode, int officialReason, long requestUrl,
            int proxyBestEffort, int sessionId, boolean happyEyeballsTriggered,
            boolean matchedQuicTrainRule, int totalOpenedDnsRequest, int totalClosedDnsRequest,
            int ipdlEligibility, long ipIdBytesReceived, long ipNoIdBytesReceived, int rttSmoothed,
            int hostResolverJobTime, int tlsHandshakeTime, int responseTime, int requestBodyTime,
            int dnsAttempts, int timeToFirstHeaderSent, int timeToOnComplete,
            int timeToOnPreReadComplete, int timeToOnPreStartComplete,
            String requestPath, int dnsCacheHitType, long packetsSentLostPackets,
            long packetsSentTotal, long packetsReceivedTotal, long totalMsTimePeerIdle,
            long streamRequestSentToFirstByteReceived,
            long totalMsTimePeerIdleStreamMaxAllowed, long streamRequestSentToLastHeaderReceived,
            long streamRequestSentToLastFrame, long packetsSentCongestionWindowLimited,
            int totalMsTimeStreamsCreationAllowed, int timeToFirstResponseHeaderReceived) {
        StatsEvent.Builder builder = StatsEvent.newBuilder();
        builder.setAtomId(704);
        builder.writeLong(bytesReceived);
        builder.writeInt(netErrorCode);
        builder.writeInt(beRetry);
        builder.writeInt(port);
        builder.writeInt(osErrorCode);
        builder.writeInt(officialReason);
        // requestUrl arrives as a long and is written as a 64-bit field, not as a string.
        builder.writeLong(requestUrl);
        builder.writeInt(proxyBestEffort);
        builder.writeInt(sessionId);
        builder.writeBoolean(happyEyeballsTriggered);
        builder.writeBoolean(matchedQuicTrainRule);
        builder.writeInt(totalOpenedDnsRequest);
        builder.writeInt(totalClosedDnsRequest);
        builder.writeInt(ipdlEligibility);
        // ipIdBytesReceived and ipNoIdBytesReceived are not reported; -1 is written instead.
        builder.writeLong(-1L);
        builder.writeLong(-1L);
        builder.writeInt(rttSmoothed);
        builder.writeInt(hostResolverJobTime);
        builder.writeInt(tlsHandshakeTime);
        builder.writeInt(responseTime);
        builder.writeInt(requestBodyTime);
        // Placed between requestBodyTime and dnsAttempts, the annotation is attached to
        // requestBodyTime; moving it would tag a different field, but the fields keep their
        // positions.
        builder.addBooleanAnnotation((byte) 1 /* annotationId: ANNOTATION_ID_IS_UID */, true);
        builder.writeInt(dnsAttempts);
        builder.writeInt(timeToFirstHeaderSent);
        builder.writeInt(timeToOnComplete);
        builder.writeInt(timeToOnPreReadComplete);
        builder.writeInt(timeToOnPreStartComplete);
        // requestPath is the only string field in this atom, and the writes after it keep their
        // relative order.
        builder.writeString(requestPath);
        builder.writeInt(dnsCacheHitType);
        // From here through packetsSentCongestionWindowLimited every field is a long; only the
        // last two writes go back to int.
        builder.writeLong(packetsSentLostPackets);
        builder.writeLong(packetsSentTotal);
        builder.writeLong(packetsReceivedTotal);
        builder.writeLong(totalMsTimePeerIdle);
        builder.writeLong(streamRequestSentToFirstByteReceived);
        builder.writeLong(totalMsTimePeerIdleStreamMaxAllowed);
        builder.writeLong(streamRequestSentToLastHeaderReceived);
        builder.writeLong(streamRequestSentToLastFrame);
        builder.writeLong(packetsSentCongestionWindowLimited);
        builder.writeInt(totalMsTimeStreamsCreationAllowed);
        builder.writeInt(timeToFirstResponseHeaderReceived);
        // As in the other methods, the pooled buffer is requested only after the last field write
        // and right before build().
        builder.usePooledBuffer();
        StatsLog.write(builder.build());
    }
}
