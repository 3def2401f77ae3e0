/*
 * LoadParams that wraps one object given at construction and returns it unchanged from getValue,
 * null included.
 */
package payment.coroutine;

public final class ConstantValue extends LoadParams {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }

    @Override // payment.coroutine.LoadParams
    public final Object getValue() {
        return this.value;
    }
}
