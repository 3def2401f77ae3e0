/*
 * Answers whether a text prefix reads right to left. It defers to a pluggable algorithm and falls
 * back to a fixed default.
 */
package bidi;

import text.DirectionAlgorithm;

/**
 * Decides whether text reads right to left: by its algorithm, or by the default when there is no
 * algorithm or the algorithm cannot tell (androidx.core keeps its own heuristic class private).
 */
public final class DirectionHeuristic {
    private final DirectionAlgorithm algorithm;
    private final boolean defaultIsRtl;

    public DirectionHeuristic(DirectionAlgorithm algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    /** Looks at the first count characters of text. */
    public boolean isRtl(CharSequence text, int count) {
        // Without an algorithm the text is never read, so even null text returns the default.
        if (algorithm == null) {
            return defaultIsRtl;
        }
        // The prefix starts at index 0 and spans count characters. Any result other than 0 or 1,
        // say 2, returns defaultIsRtl.
        switch (algorithm.checkRtl(text, 0, count)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl;
        }
    }
}
