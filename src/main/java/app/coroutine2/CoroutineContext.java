/*
 * Declares a context contract with the same four operations as Kotlin's CoroutineContext: fold,
 * get, plus and minusKey.
 */
package app.coroutine2;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    Object fold(Object initial, Function2 operation);

    kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key);
}
