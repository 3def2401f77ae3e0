/*
 * Four shared DirectionHeuristic constants built once: LTR and RTL with no algorithm, and
 * FIRST_STRONG_LTR and FIRST_STRONG_RTL with DirectionAlgorithm.FIRST_STRONG. Each pair passes
 * false for the LTR name and true for the RTL name.
 */
package text;

import bidi.DirectionHeuristic;

public abstract class TextDirectionHeuristics {
	public static final DirectionHeuristic FIRST_STRONG_LTR;
	public static final DirectionHeuristic FIRST_STRONG_RTL;
	public static final DirectionHeuristic LTR;
	public static final DirectionHeuristic RTL;

	static {
		DirectionAlgorithm firstStrongTextDirectionAlgorithm = DirectionAlgorithm.FIRST_STRONG;
		LTR = new DirectionHeuristic((DirectionAlgorithm) null, false);
		RTL = new DirectionHeuristic((DirectionAlgorithm) null, true);
		FIRST_STRONG_LTR = new DirectionHeuristic(firstStrongTextDirectionAlgorithm, false);
		FIRST_STRONG_RTL = new DirectionHeuristic(firstStrongTextDirectionAlgorithm, true);
	}
}
