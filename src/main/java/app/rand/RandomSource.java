package app.rand;

import java.util.Random;

/**
 * Defines a common interface for generating random data.
 */
public abstract class RandomSource extends RandomProviders {
    /**
     * Returns the instance of [Random] provided by this [RandomSource].
     */
    public abstract Random getRandom();
}
