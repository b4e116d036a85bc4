/*
 * Lookup tables that turn Mode and PageType constants into case numbers by ordinal; each array has
 * one slot per enum constant, and any constant not assigned below reads 0.
 */
package app.remote.enummap;

import com.quavilio.operations.remote.Mode;
import com.quavilio.operations.remote.PageType;

public final class ModeSwitchMap {

	public static final int[] $SwitchMap$com$quavilio$operations$remote$Mode = new int[Mode.values().length];
	public static final int[] $SwitchMap$com$quavilio$operations$remote$PageType;

	static {
		$SwitchMap$com$quavilio$operations$remote$Mode[Mode.DOWNLOAD.ordinal()] = 1;
		$SwitchMap$com$quavilio$operations$remote$Mode[Mode.DOWNLOAD_RESUME.ordinal()] = 2;
		$SwitchMap$com$quavilio$operations$remote$Mode[Mode.UPDATE.ordinal()] = 3;
		// PageType numbering here is UPDATED 1 and CREATED 2, the reverse of PageTypeSwitchMap, so
		// the two tables are not interchangeable.
		$SwitchMap$com$quavilio$operations$remote$PageType = new int[PageType.values().length];
		$SwitchMap$com$quavilio$operations$remote$PageType[PageType.UPDATED.ordinal()] = 1;
		$SwitchMap$com$quavilio$operations$remote$PageType[PageType.CREATED.ordinal()] = 2;
	}
}
