package app.coroutine2;

import app.coroutine.ImageLoader;
import kotlin.jvm.functions.Function2;

/**
 * A context element that acts as its own one-entry context. get, plus and minusKey are delegated
 * to ImageLoader helpers.
 */
public abstract class ContextElement implements CoroutineElement {
    public final CoroutineContextKey key;

    public ContextElement(CoroutineContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineElement get(CoroutineContextKey key) {
        return ImageLoader.get(this, key);
    }

    @Override
    public final CoroutineContextKey getKey() {
        return key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ImageLoader.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContextKey key) {
        return ImageLoader.minusKey(this, key);
    }
}
