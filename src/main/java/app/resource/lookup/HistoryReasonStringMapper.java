/*
 * Turns a history-entry reason code into the string resource that describes it, matching the code
 * exactly.
 */
package app.resource.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.cynorix.cropio.R;

public class HistoryReasonStringMapper {

    @StringRes
    public static int reasonStringRes(@NonNull String reason) {
        switch (reason) {
            case "temporaly_unavailable_end":
                return R.string.history_item_reason_temporaly_unavailable_end;
            case "granted_on_lease_end":
                return R.string.history_item_reason_granted_on_lease_end;
            case "bought":
                return R.string.history_item_reason_bought;
            // This key and "unavailable_other" are separate keys with separate strings.
            case "other_unavailable_reason":
                return R.string.history_item_reason_other_unavailable_reason;
            case "temporaly_unavailable_start":
                return R.string.history_item_reason_temporaly_unavailable_start;
            case "unavailable_other":
                return R.string.history_item_reason_unavailable_other;
            case "taken_on_lease_start":
                return R.string.history_item_reason_taken_on_lease_start;
            case "sold":
                return R.string.history_item_reason_sold;
            case "granted_on_lease_start":
                return R.string.history_item_reason_granted_on_lease_start;
            case "taken_on_lease_end":
                return R.string.history_item_reason_taken_on_lease_end;
            // Any unlisted code, including the empty string or a differently cased one, shows the
            // other-available-reason text, so unknown codes still display without throwing.
            default:
                return R.string.history_item_reason_other_available_reason;
        }
    }
}
