/*
 * A stateless scan, used through its one shared instance; characters of weak or neutral
 * directionality never decide.
 */
package text;

/**
 * How a direction heuristic reads the text (androidx.core keeps its own algorithms private).
 * checkRtl returns 0 for right-to-left, 1 for left-to-right and 2 when no character decides.
 */
public final class DirectionAlgorithm {
    /** The first character with a strong direction, or an embedding or override, decides. */
    public static final DirectionAlgorithm FIRST_STRONG = new DirectionAlgorithm();

    /**
     * start and count must keep the range inside text; count 0 returns 2.
     */
    public int checkRtl(CharSequence text, int start, int count) {
        int result = 2;
        // The loop ends as soon as result leaves 2, so only the first decisive character counts:
        // in "12 abc" the digits and the space hit default, and 'a' gives 1.
        for (int i = start, end = start + count; i < end && result == 2; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    result = 0;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
