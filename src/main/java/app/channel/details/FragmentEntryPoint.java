/*
 * Marker type that the Hilt fragments cast their generated component to. It declares no methods.
 */
package app.channel.details;

public interface FragmentEntryPoint {
}
