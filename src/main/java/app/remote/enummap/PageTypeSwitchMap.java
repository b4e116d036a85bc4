/*
 * Maps PageType ordinals to case numbers, CREATED to 1 and UPDATED to 2; any other constant reads
 * 0.
 */
package app.remote.enummap;

import com.quavilio.operations.remote.PageType;

public final class PageTypeSwitchMap {

	public static final int[] $SwitchMap$com$quavilio$operations$remote$PageType = new int[PageType.values().length];

	static {
		$SwitchMap$com$quavilio$operations$remote$PageType[PageType.CREATED.ordinal()] = 1;
		$SwitchMap$com$quavilio$operations$remote$PageType[PageType.UPDATED.ordinal()] = 2;
	}
}
