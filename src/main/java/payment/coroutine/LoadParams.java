/*
 * Base type whose subclasses, such as ConstantValue, supply the object returned by getValue.
 */
package payment.coroutine;

public abstract class LoadParams {
    public abstract Object getValue();
}
