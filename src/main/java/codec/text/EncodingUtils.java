/*
 * Static helpers for the text encoders: argument and state checks, character classes, a path
 * joiner, and lookAheadMode. lookAheadMode estimates a cost per mode over the coming characters to
 * choose the next of six encoding modes, numbered 0 to 5. minCost turns those fractional costs
 * into whole numbers and marks which modes tie for the lowest, and lookAheadMode uses those marks
 * to break ties.
 */
package codec.text;

import java.util.Arrays;

public final class EncodingUtils {


	/**
	 * Returns obj unchanged, so the check can be used inline. For example, a message of "context"
	 * yields "context can not be null".
	 */
	public static <T> T requireNonNull(String message, T obj) {
		if(obj == null) {
			throw new IllegalArgumentException(message + " can not be null");
		}

		return obj;
	}

	/**
	 * Rounds each of the six costs up into resultCosts and marks in counts each index equal to the
	 * running minimum, clearing earlier marks whenever a lower cost appears. Example: costs 0.5,
	 * 2, 1, 3, 3 and 1.25 round to 1, 2, 1, 3, 3 and 2. That marks indexes 0 and 2 and returns 1.
	 * Callers pass Integer.MAX_VALUE as minC.
	 */
	public static int minCost(float[] costs, int[] resultCosts, int minC, byte[] counts) {
		Arrays.fill(counts, ((byte)0));
		int i;
		for(i = 0; i < 6; ++i) {
			resultCosts[i] = ((int)Math.ceil(costs[i]));
			if(minC > resultCosts[i]) {
				Arrays.fill(counts, ((byte)0));
				minC = resultCosts[i];
			}

			if(minC == resultCosts[i]) {
				++counts[i];
			}
		}

		return minC;
	}

	public static void throwIllegalChar(char c) {
		String hex = Integer.toHexString(c);
		// The code is padded to four hex digits, so a tab is reported as 0x0009.
		throw new IllegalArgumentException("Illegal character: " + c + " (0x" + ("0000".substring(0, 4 - hex.length()) + hex) + ")");
	}

	/**
	 * Throws IllegalArgumentException, not IllegalStateException, when state is false.
	 */
	public static void checkState(String message, boolean state) {
		if(!state) {
			throw new IllegalArgumentException("state should be: " + message);
		}
	}
	public static boolean isExtendedAscii(char c) {
		// Only 128–255 counts as extended; higher chars fall into the plain-character branches of
		// lookAheadMode.
		return c >= 128 && c < 256;
	}

	public static boolean isDigit(char c) {
		return c >= 48 && c <= 57;
	}

	public static boolean isSpecialSeparator(char c) {
		return c == '\r' || c == '*' || c == '>';
	}

	public static boolean isSimpleChar(char c) {
		// The three separators plus space, digits and upper-case letters; lower-case letters are
		// not included.
		return isSpecialSeparator(c) || c == ' ' || 48 <= c && c <= 57 || 65 <= c && c <= 90;
	}

	/**
	 * From fromPosition onward, adds a per-character cost for each mode. Once four or more
	 * characters are read, it returns as soon as one mode clearly wins. At the end of input it
	 * picks the cheapest mode by rounded cost. At or past the end of the source it returns
	 * currentMode unchanged.
	 */
	public static int lookAheadMode(CharSequence source, int fromPosition, int currentMode) {
		if(fromPosition >= source.length()) {
			return currentMode;
		}

		// Starting from mode 0, switching to modes 1–4 costs 1 and to mode 5 costs 1.25. Starting
		// from any other mode, mode 0 costs 1, the others 2 (2.25 for mode 5), and staying in
		// currentMode costs 0.
		float next = currentMode == 0 ? 0.0f : 1.0f;
		float modeCosts[] = new float[]{next, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
		if(currentMode != 0) {
			modeCosts = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
			modeCosts[currentMode] = 0.0f;
		}

		int charCount = 0;
		char c;
		while(true) {
			int i = charCount + fromPosition;
			if(i != source.length()) {
				c = source.charAt(i);
				++charCount;
				// Mode 0 charges half a unit per digit, so two digits share one unit. Any other
				// character first rounds the cost up, closing an open pair, then adds 1, or 2 for
				// an extended char. Example from mode 0: '1' and '2' total 1.0, and a following
				// 'A' brings it to 2.0.
				if(isDigit(c)) {
					modeCosts[0] += 0.5f;
				}
				else {
					if(isExtendedAscii(c)) {
						modeCosts[0] = ((float)Math.ceil(modeCosts[0]));
						modeCosts[0] += 2.0f;
					}
					else {
						modeCosts[0] = ((float)Math.ceil(modeCosts[0]));
						modeCosts[0] += 1.0f;
					}
				}

				// Modes 1 and 2 charge two thirds of a unit for their own set, three or four
				// thirds for other plain chars, and eight thirds for extended ones. Mode 1's set
				// is space, digits and upper case; mode 2's is space, digits and lower case.
				if(c == ' ' || (48 <= c && c <= 57) || (65 <= c && c <= 90)) {
					modeCosts[1] += 0.6666667f;
				}
				else if(isExtendedAscii(c)) {
					modeCosts[1] += 2.6666667f;
				}
				else {
					modeCosts[1] += 1.3333334f;
				}

				if(c == ' ' || (48 <= c && c <= 57) || (97 <= c && c <= 122)) {
					modeCosts[2] += 0.6666667f;
				}
				else if(isExtendedAscii(c)) {
					modeCosts[2] += 2.6666667f;
				}
				else {
					modeCosts[2] += 1.3333334f;
				}

				// Mode 3 favours the simple set. Mode 4 charges three quarters for 32–94, the same
				// range AsciiPackEncoder accepts. Mode 5 charges 1 for every character.
				if(isSimpleChar(c)) {
					modeCosts[3] += 0.6666667f;
				}
				else if(isExtendedAscii(c)) {
					modeCosts[3] += 4.3333335f;
				}
				else {
					modeCosts[3] += 3.3333333f;
				}

				boolean contains = c >= 32 && c <= 94;
				if(contains) {
					modeCosts[4] += 0.75f;
				}
				else if(isExtendedAscii(c)) {
					modeCosts[4] += 4.25f;
				}
				else {
					modeCosts[4] += 3.25f;
				}

				modeCosts[5] += 1.0f;
				// Decisions start only after four characters; before that, the loop just reads on.
				if(charCount >= 4) {
					int[] modeIntCosts = new int[6];
					byte[] byteCosts = new byte[6];
					minCost(modeCosts, modeIntCosts, Integer.MAX_VALUE, byteCosts);
					int modeTotal = 0;
					for(int j = 0; j < 6; ++j) {
						modeTotal += byteCosts[j];
					}

					// Mode 0 wins only when it is strictly cheaper than every other mode. Mode 5
					// wins when it is cheaper than mode 0 or when none of modes 1–4 ties for the
					// minimum.
					if(modeIntCosts[0] < modeIntCosts[5] && modeIntCosts[0] < modeIntCosts[1] && modeIntCosts[0] < modeIntCosts[2] && modeIntCosts[0] < modeIntCosts[3] && modeIntCosts[0] < modeIntCosts[4]) {
						return 0;
					}
					else if(modeIntCosts[5] < modeIntCosts[0] || byteCosts[1] + byteCosts[2] + byteCosts[3] + byteCosts[4] == 0) {
						return 5;
					}
					else if(modeTotal == 1 && byteCosts[4] > 0) {
						return 4;
					}
					else if(modeTotal == 1 && byteCosts[2] > 0) {
						return 2;
					}
					else if(modeTotal == 1 && byteCosts[3] > 0) {
						return 3;
					}
					else if(modeIntCosts[1] + 1 < modeIntCosts[0] && modeIntCosts[1] + 1 < modeIntCosts[5] && modeIntCosts[1] + 1 < modeIntCosts[4] && modeIntCosts[1] + 1 < modeIntCosts[2]) {
						if(modeIntCosts[1] < modeIntCosts[3]) {
							return 1;
						}

						if(modeIntCosts[1] == modeIntCosts[3]) {
							for(int j = fromPosition + charCount + 1; j < source.length(); ++j) {
								c = source.charAt(j);
								if(isSpecialSeparator(c)) {
									return 3;
								}
								if(!isSimpleChar(c)) {
									break;
								}
							}

							return 1;
						}
					}

					// No clear winner yet, so one more character is read.
					continue;
				}

				continue;
			}

			break;
		}

		// The input ran out, so the choice is made from the rounded totals, and any tie that
		// includes mode 0 goes to mode 0.
		int[] modeIntCostsIns = new int[6];
		byte[] instByteCosts = new byte[6];
		int minimum = minCost(modeCosts, modeIntCostsIns, Integer.MAX_VALUE, instByteCosts);
		int modeTotal = 0;
		for(int j = 0; j < 6; ++j) {
			modeTotal += instByteCosts[j];
		}

		if(modeIntCostsIns[0] == minimum) {
			return 0;
		}

		if(modeTotal == 1 && instByteCosts[5] > 0) {
			return 5;
		}

		if(modeTotal == 1 && instByteCosts[4] > 0) {
			return 4;
		}

		if(modeTotal == 1 && instByteCosts[2] > 0) {
			return 2;
		}

		if(modeTotal == 1 && instByteCosts[3] > 0) {
			return 3;
		}

		// Mode 1 is returned when it alone is cheapest, or when several modes other than 0 tie.
		return 1;
	}

	/**
	 * Adds a slash only when fragment lacks a leading one: "a" with "b" gives "a/b", and "a" with
	 * "/b" also gives "a/b".
	 */
	public static String joinPath(String basePath, String fragment) {
		if(fragment.startsWith("/")) {
			return basePath + fragment;
		}
		else {
			return basePath + "/" + fragment;
		}
	}

}
