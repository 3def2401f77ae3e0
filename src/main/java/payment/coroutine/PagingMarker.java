/*
 * Marker interface declaring no methods; it only tags the types that implement it.
 */
package payment.coroutine;

public interface PagingMarker {}
