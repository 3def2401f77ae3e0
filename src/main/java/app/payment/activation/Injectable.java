/*
 * Declares an empty marker interface; implementing it adds no methods.
 */
package app.payment.activation;

public interface Injectable {
}
