/*
 * Wraps an upstream flow so that collecting it sends every value through a ForwardingCollector
 * built around the caller's consumer. The suspend marker is handed back unchanged so the caller
 * can suspend; any other result becomes the unit value.
 */
package app.support;

import continuation.ContinuationRef;
import core.UnitValue;
import flow.FlowConsumer;
import flow.FlowSource;
import flow.ForwardingCollector;
import flow.UpstreamFlow;
import suspension.SuspendState;

public final class FlowBuilder implements FlowSource {

    public final int variant;
    public final UpstreamFlow block;

    public FlowBuilder(UpstreamFlow block, int variant) {
        this.variant = variant;
        this.block = block;
    }

    @Override
    public final Object collect(FlowConsumer consumer, ContinuationRef continuation) {
        // Variant 0 builds the collector with argument 3; every other variant, negative ones
        // included, uses argument 4.
        switch (this.variant) {
            case 0:
                Object b = this.block.collect(new ForwardingCollector(consumer, 3), continuation);
                return b == SuspendState.COROUTINE_SUSPENDED ? b : UnitValue.INSTANCE;
            default:
                Object b2 = this.block.collect(new ForwardingCollector(consumer, 4), continuation);
                return b2 == SuspendState.COROUTINE_SUSPENDED ? b2 : UnitValue.INSTANCE;
        }
    }
}
