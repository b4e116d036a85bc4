/*
 * Callback that receives a whole list of mix items in one call.
 */
package app.remote.callback;

import com.quavilio.operations.remote.api.model.MixItem;

import java.util.List;

public interface ItemsCallback {

	void accept(List<MixItem> mixItemList);
}
