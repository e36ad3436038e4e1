package app.text.packed;

public class StringTable
{
	public static final String[] charTable = {""};
	public static final String[] indexTable = {""};

	/**
	 * Rebuilds a string from the packed tables: the index table gives the start and end
	 * positions in the reference table, whose entries point into the character table.
	 */
	public static String decodeString(int stringId)
	{
		final int indexBlockId = stringId /	4096;
		final int indexElemId  = stringId %		4096;
		final int indexBlockId2 = (stringId + 1) /			4096;
		final int indexElemId2 = (stringId + 1) %			4096;
		
		int refPtr; {
			final String block = indexTable[indexBlockId];
			refPtr  = block.charAt(indexElemId * 2);
			refPtr |= block.charAt(indexElemId * 2 + 1) << 16;
		}
		int refPtr2; {
			final String block = indexTable[indexBlockId2];
			refPtr2  = block.charAt(indexElemId2 * 2);
			refPtr2 |= block.charAt(indexElemId2 * 2 + 1) << 16;
		}

		final int len = refPtr2 - refPtr;
		final char[] chars = new char[len];

		for(int i = 0; i < len; ++i)
		{
			final int refPtrPos = refPtr + i;
			final int refBlockId = refPtrPos /			8192;
			final int refId = refPtrPos %				8192;

			final int text_ptr = refTable[refBlockId].charAt(refId);

			final int pos = text_ptr;

			final int blockId = pos /			8192;
			final int pos2 = pos %				8192;

			chars[i] = charTable[blockId].charAt(pos2);
		}

		return new String(chars);
	}

}
