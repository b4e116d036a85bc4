package app.ui.callback;

import com.quavilio.operations.ui.scout.report.base.BaseReportFragment;
import com.quavilio.operations.ui.scout.report.common.FieldId;

/**
 * Implemented by the activity that hosts a report screen: its parts reach the report fragment and
 * the report's field through it.
 */
public interface ReportCallback {

    BaseReportFragment<?> getReportFragment();

    /** The field of the report, or null when the screen does not know it. */
    FieldId getFieldId();
}
