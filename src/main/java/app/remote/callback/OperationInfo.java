/*
 * Exposes an operation and its work type through two getters.
 */
package app.remote.callback;

import com.quavilio.operations.remote.api.model.AgroOperation;
import com.quavilio.operations.remote.api.model.WorkType;

public interface OperationInfo {

	WorkType getWorkType();

	AgroOperation getOperation();

}
