package app.coroutine2;

import kotlin.jvm.functions.Function2;

/**
 * A keyed collection of elements that can be folded, looked up, combined and reduced by key.
 */
public interface CoroutineContext {
    Object fold(Object initial, Function2 operation);

    CoroutineElement get(CoroutineContextKey key);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(CoroutineContextKey key);
}
