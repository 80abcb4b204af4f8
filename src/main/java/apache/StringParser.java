/*
 * A small command-line check of two string replacement routines: main takes the text from the
 * first argument and, when the second argument is "1", rewrites every "--" as "__" with replace,
 * otherwise with replace2. Both scan left to right and replace non-overlapping matches, so "---"
 * becomes "__-".
 */
package apache;

public class StringParser {

	public static void main(String[] args) {

		String target = args[0];

		if (args[1].equals("1"))
			System.out.println(replace(target, "--", "__"));
		else
			System.out.println(replace2(target, "--", "__"));
	}

	/**
	 * This method replace in "targetString" all occurrences of string
	 * "oldPattern" with string "newPattern".
	 */
	public static String replace2(String targetString, String oldPattern,
			String newPattern) {
		// No match means the input is returned unchanged without building a buffer.
		int pos = targetString.indexOf(oldPattern);
		if (pos == -1)
			return targetString;

		int patternLength = oldPattern.length();
		StringBuffer retValue = new StringBuffer();

		// an empty pattern would never advance, so it is left unreplaced
		while (pos >= 0 && patternLength > 0) {
			String s = targetString.substring(0, pos);
			// copy the text before the match and the replacement
			retValue.append(s).append(newPattern);

			// The loop shortens targetString past each match, so "a--b--c" appends "a__", then
			// "b__", then leaves "c" for the final append.
			if (targetString.length() > 1) {
				targetString = targetString.substring(pos + patternLength);
				pos = targetString.indexOf(oldPattern);
			} else
				return retValue.toString();
		}
		// copy the last portion of the string
		retValue.append(targetString);

		return retValue.toString();
	}

	public static String replace(String inString, String changeFrom,
			String changeTo) {

		StringBuffer stringy = new StringBuffer(inString.length());
		int srchNdx = 0;
		boolean doneReplacing = false;
		int processedLength = 0;

		while (!doneReplacing) {

			// The search resumes at processedLength, just past the previous match; for "a--b" the
			// match at 1 sets processedLength to 3 and the next search fails.
			srchNdx = inString.indexOf(changeFrom, processedLength);
			if (srchNdx == -1) {
				// no more matches
				stringy.append(inString.substring(processedLength));
				doneReplacing = true;

			} else {

				stringy.append(inString.substring(processedLength, srchNdx));
				stringy.append(changeTo);
				processedLength = srchNdx + changeFrom.length();

			}

		}

		return stringy.toString();

	}

}
