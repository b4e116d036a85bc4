/*
 * Maps each FieldsAdapter.SelectionMode ordinal to a case number, NO_INDICATION 1,
 * INDICATION_RESELECTABLE 2 and INDICATION 3, with any other mode reading 0.
 */
package app.ui.fieldselection;

import com.quavilio.operations.ui.field.list.FieldsAdapter;

public final class SelectionModeSwitchMap {

	/**
	 * The array is sized from values().length and filled once at class initialisation.
	 */
	public static final int[] $SwitchMap$com$quavilio$operations$ui$field$list$FieldsAdapter$SelectionMode = new int[FieldsAdapter.SelectionMode.values().length];

	static {
		$SwitchMap$com$quavilio$operations$ui$field$list$FieldsAdapter$SelectionMode[FieldsAdapter.SelectionMode.NO_INDICATION.ordinal()] = 1;
		$SwitchMap$com$quavilio$operations$ui$field$list$FieldsAdapter$SelectionMode[FieldsAdapter.SelectionMode.INDICATION_RESELECTABLE.ordinal()] = 2;
		$SwitchMap$com$quavilio$operations$ui$field$list$FieldsAdapter$SelectionMode[FieldsAdapter.SelectionMode.INDICATION.ordinal()] = 3;
	}
}
