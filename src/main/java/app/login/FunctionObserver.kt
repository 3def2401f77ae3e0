/*
 * Adapts a LiveData Observer to several callback types. The kind given at construction picks which
 * callback interface the target is cast to, and onChanged passes every value, nulls included,
 * unchanged to that target's invoke. getFunctionDelegate exposes the same target, and equals and
 * hashCode are built on it, so observers that wrap equal targets compare equal.
 */
package app.login

import app.browse.ResultHandler
import app.browse.TaskCallback
import app.callback.ValueCallback
import app.channel.details.ActionHandler
import app.details.PreferenceUpdater
import app.payment.PaymentResultHandler
import app.payment.activation.ActivationResultHandler
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to the callback selected by kind.
class FunctionObserver(val kind: Int, val target: ValueCallback) : Observer<Any?>, FunctionAdapter {
    /**
     * Returns target itself under the cast chosen by kind, so a target of the wrong type fails
     * here with ClassCastException. Kinds 0 to 15 are listed, and any other value, such as 16 or
     * -1, selects PreferenceUpdater.
     */
    override fun getFunctionDelegate(): ValueCallback {
        return when (kind) {
            0 -> target as TaskCallback
            1 -> target as ResultHandler
            2 -> target as TaskCallback
            3 -> target as TaskCallback
            4 -> target as TaskCallback
            5 -> target as ResultHandler
            6 -> target as ResultHandler
            7 -> target as TaskCallback
            8 -> target as TaskCallback
            9 -> target as ResultHandler
            10 -> target as PaymentResultHandler
            11 -> target as ActivationResultHandler
            12 -> target as ResultHandler
            13 -> target as ActionHandler
            14 -> target as ResultHandler
            15 -> target as ActivationResultHandler
            else -> target as PreferenceUpdater
        }
    }

    /**
     * Example: kind 10 casts target to PaymentResultHandler and calls its invoke with the emitted
     * value.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as TaskCallback).invoke(value)
            1 -> (target as ResultHandler).invoke(value)
            2 -> (target as TaskCallback).invoke(value)
            3 -> (target as TaskCallback).invoke(value)
            4 -> (target as TaskCallback).invoke(value)
            5 -> (target as ResultHandler).invoke(value)
            6 -> (target as ResultHandler).invoke(value)
            7 -> (target as TaskCallback).invoke(value)
            8 -> (target as TaskCallback).invoke(value)
            9 -> (target as ResultHandler).invoke(value)
            10 -> (target as PaymentResultHandler).invoke(value)
            11 -> (target as ActivationResultHandler).invoke(value)
            12 -> (target as ResultHandler).invoke(value)
            13 -> (target as ActionHandler).invoke(value)
            14 -> (target as ResultHandler).invoke(value)
            15 -> (target as ActivationResultHandler).invoke(value)
            else -> (target as PreferenceUpdater).invoke(value)
        }
    }

    /**
     * Kind is ignored, so two observers with equal targets are equal even when their kinds differ.
     * LiveData looks observers up by equals, so a second such instance counts as one already
     * registered.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && (target == other.getFunctionDelegate())

    /**
     * Hashes only the target, which matches equals comparing only targets.
     */
    override fun hashCode(): Int = target.hashCode()
}
