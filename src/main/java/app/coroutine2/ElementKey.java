/*
 * A single shared key, typed for any Kotlin coroutine context element.
 */
package app.coroutine2;

public final class ElementKey implements kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element> {
    public static final ElementKey INSTANCE = new ElementKey();
}
