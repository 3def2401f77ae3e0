/*
 * Serializable concrete subclass of RandomProviders with no members of its own.
 */
package app.rand;

import java.io.Serializable;

final public class DefaultRandomSource extends RandomProviders implements Serializable {
}
