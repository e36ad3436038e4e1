package app.text.joined;

import static app.text.packed.StringTable.decodeString;

public class StringConcat
{
	/**
	 * Appends the decoded table entry, then the given text, to the builder and returns its text.
	 */
	public static String concat(int stringId, StringBuilder builder, String text)
	{
		// The builder keeps its earlier text, so the result includes it ahead of both appended
		// parts.
		return builder.append(decodeString(stringId)).append(text).toString();
	}
}
