/*
 * Wraps a string in Unicode direction marks and embeddings so it displays correctly inside a
 * left-to-right or right-to-left context. getEntryDirection scans forward and getExitDirection
 * scans backward through DirectionalityScanner, counting embedding depth from LRE, LRO, RLE, RLO
 * and PDF codes. Each returns 1 for right-to-left, -1 for left-to-right and 0 when undecided.
 * unicodeWrap combines them with the FIRST_STRONG_LTR heuristic to pick the leading mark, any
 * embedding and the trailing mark.
 */
package text;

import android.text.SpannableStringBuilder;

import bidi.DirectionHeuristic;

public final class BidiFormatter {
	public static final BidiFormatter DEFAULT_LTR_INSTANCE;
	public static final BidiFormatter DEFAULT_RTL_INSTANCE;
	/**
	 * U+200E is the left-to-right mark; RLM_STRING is U+200F, the right-to-left mark.
	 */
	public static final String LRM_STRING;
	public static final String RLM_STRING;
	public final boolean isRtlContext;

	static {
		DirectionHeuristic defaultTextDirectionHeuristicCompat = TextDirectionHeuristics.FIRST_STRONG_LTR;
		LRM_STRING = Character.toString((char) 8206);
		RLM_STRING = Character.toString((char) 8207);
		DEFAULT_LTR_INSTANCE = new BidiFormatter(false);
		DEFAULT_RTL_INSTANCE = new BidiFormatter(true);
	}

	public BidiFormatter(boolean isRtlContext) {
		DirectionHeuristic defaultTextDirectionHeuristicCompat = TextDirectionHeuristics.LTR;
		this.isRtlContext = isRtlContext;
	}

	/**
	 * Directionality codes are Character.getDirectionality values: 0 L, 1 R, 2 AL, 9 BN, 14 LRE,
	 * 15 LRO, 16 RLE, 17 RLO, 18 PDF. For example, with "12 a" the digits and space pass at depth
	 * 0, and the L letter returns -1.
	 */
	public static int getEntryDirection(CharSequence str) {
		DirectionalityScanner directionalityScanner = new DirectionalityScanner(str);
		directionalityScanner.index = 0;
		int oppositeStrongDirectionalityNestingValue = 0;
		int resolvedDirectiionality = 0;
		int openingCharacterDirectionality = 0;
		while (true) {
			int index = directionalityScanner.index;
			if (index >= directionalityScanner.length || openingCharacterDirectionality != 0) {
				break;
			}
			CharSequence text = directionalityScanner.text;
			byte directionality;
			// A high surrogate starts a pair, so the whole code point is read and the index moves
			// by its char count; other chars move by one, using the cached table below U+0700.
			if (Character.isHighSurrogate(directionalityScanner.lastChar = text.charAt(index))) {
				int codePoint = Character.codePointAt(text, directionalityScanner.index);
				directionalityScanner.index += Character.charCount(codePoint);
				directionality = Character.getDirectionality(codePoint);
			} else {
				directionalityScanner.index++;
				char lastChar = directionalityScanner.lastChar;
				if (lastChar < '\u0700') {
					directionality = DirectionalityScanner.DIRECTIONALITY_CACHE[lastChar];
				} else {
					directionality = Character.getDirectionality(lastChar);
				}
			}
			if (directionality == 0) {
				if (resolvedDirectiionality == 0) {
					return -1;
				}
			} else if (directionality != 1 && directionality != 2) {
				if (directionality == 9) {
					continue;
				}
				switch (directionality) {
					case 14:
					case 15:
						resolvedDirectiionality++;
						oppositeStrongDirectionalityNestingValue = -1;
						continue;
					case 16:
					case 17:
						resolvedDirectiionality++;
						oppositeStrongDirectionalityNestingValue = 1;
						continue;
					case 18:
						resolvedDirectiionality--;
						oppositeStrongDirectionalityNestingValue = 0;
						continue;
					default:
						break;
				}
			} else if (resolvedDirectiionality == 0) {
				return 1;
			}
			openingCharacterDirectionality = resolvedDirectiionality;
		}
		if (openingCharacterDirectionality == 0) {
			return 0;
		}
		// Example: for RLE, "a", PDF, RLE raises the depth to 1 and records 1, "a" stops the loop
		// at depth 1, and 1 is returned here.
		if (oppositeStrongDirectionalityNestingValue != 0) {
			return oppositeStrongDirectionalityNestingValue;
		}
		// Otherwise walk back to the embedding code that opened the stopping depth, counting each
		// PDF back up, and return that code's direction.
		while (directionalityScanner.index > 0) {
			switch (directionalityScanner.previousDirectionality()) {
				case 14:
				case 15:
					if (openingCharacterDirectionality == resolvedDirectiionality) {
						return -1;
					}
					break;
				case 16:
				case 17:
					if (openingCharacterDirectionality == resolvedDirectiionality) {
						return 1;
					}
					break;
				case 18:
					resolvedDirectiionality++;
					continue;
				default:
					continue;
			}
			resolvedDirectiionality--;
		}
		return 0;
	}

	public static int getExitDirection(CharSequence str) {
		DirectionalityScanner directionalityScanner = new DirectionalityScanner(str);
		directionalityScanner.index = directionalityScanner.length;
		int result = 0;
		int level = 0;
		outer:
		while (true) {
			int lastNonEmptyLevel = level;
			while (true) {
				if (directionalityScanner.index > 0) {
					byte directionality = directionalityScanner.previousDirectionality();
					if (directionality != 0) {
						if (directionality == 1 || directionality == 2) {
							// Example: for "x", RLE, "a", PDF, the PDF raises level to 1, "a"
							// records depth 1, and the RLE at that depth returns 1, ignoring "x".
							if (level != 0) {
								if (lastNonEmptyLevel == 0) {
									break;
								}
								continue;
							}
							return 1;
						}
						if (directionality == 9) {
							continue;
						}
						switch (directionality) {
							case 14:
							case 15:
								if (lastNonEmptyLevel == level) {
									break;
								}
								level--;
								continue;
							case 16:
							case 17:
								if (lastNonEmptyLevel == level) {
									return 1;
								}
								level--;
								continue;
							case 18:
								level++;
								continue;
							default:
								if (lastNonEmptyLevel == 0) {
									continue outer;
								}
								continue;
						}
					} else if (level != 0) {
						if (lastNonEmptyLevel == 0) {
							break;
						}
						continue;
					}
					// Reached for an L char at level 0, or through the switch break for an LRE or
					// LRO at the recorded depth, so -1 is returned.
					result = -1;
				}
				return result;
			}
		}
	}

	public final SpannableStringBuilder unicodeWrap(CharSequence str) {
		DirectionHeuristic defaultTextDirectionHeuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
		if (str == null) return null;
		boolean textDir = defaultTextDirectionHeuristic.isRtl(str, str.length());
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		boolean isRtlBefore = (textDir ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(str, str.length());
		String s = "";
		String rlm = BidiFormatter.RLM_STRING;
		String lrm = BidiFormatter.LRM_STRING;
		boolean isRtlContext = this.isRtlContext;
		// In a left-to-right context an LRM leads when the text is judged right-to-left or starts
		// right-to-left; in a right-to-left context an RLM leads when it is judged left-to-right
		// or starts left-to-right; otherwise nothing.
		spannableStringBuilder.append(!isRtlContext && (isRtlBefore || getEntryDirection(str) == 1) ? lrm
				: isRtlContext && (!isRtlBefore || getEntryDirection(str) == -1) ? rlm : "");
		// Only text whose direction differs from the context is embedded, between U+202B RLE or
		// U+202A LRE and the closing U+202C PDF.
		if (textDir != isRtlContext) {
			spannableStringBuilder.append(textDir ? '\u202b' : '\u202a');
			spannableStringBuilder.append(str);
			spannableStringBuilder.append('\u202c');
		} else {
			spannableStringBuilder.append(str);
		}
		boolean isRtlAfter = (textDir ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(str, str.length());
		// Trailing mark, chosen the same way from how the text ends.
		if (!isRtlContext && (isRtlAfter || getExitDirection(str) == 1)) {
			s = lrm;
		} else if (isRtlContext && (!isRtlAfter || getExitDirection(str) == -1)) {
			s = rlm;
		}
		spannableStringBuilder.append(s);
		return spannableStringBuilder;
	}
}
