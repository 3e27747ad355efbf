/*
 * This is the base for flow operators that wrap an upstream flow. Subclasses implement
 * flowCollect; collectTo feeds it a collector that sends into the producer channel. Collect
 * bypasses the channel when capacity is OPTIONAL_CHANNEL and the dispatcher stays the same.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField public val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    // Runs flowCollect in newContext without dispatching; emissions go back to the caller's context
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) =
        withContextUndispatched(newContext, collector.withUndispatchedContextCollector(coroutineContext)) {
            flowCollect(it)
        }

    /**
     * Pushes values from the upstream flow into collector, which is either the downstream
     * collector or a channel-sending one.
     */
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    final override suspend fun collectTo(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    /*
     * Without a real channel, collect directly when the context does not change, or undispatched
     * when only elements other than the dispatcher differ.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context)
            // The operator's context adds nothing to the caller's, so collection runs in place
            // with no context switch.
            if (newContext == collectContext) {
                return flowCollect(collector)
            }
            // Only elements other than the dispatcher differ, so the context is swapped without
            // rescheduling.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // A changed dispatcher or a real capacity falls through to the superclass, which collects
        // through a channel.
        super.collect(collector)
    }

    override fun toString(): String = "$flow -> ${super.toString()}"
}
