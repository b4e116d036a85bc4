/*
 * Sends app-wide intent broadcasts when reports, operations, favourites, groups or the selected
 * date change, and reads their payloads back for receivers. Each send builds an Intent with one
 * action string and may attach a Serializable payload (ReportInfo, OperationInfo or Date) under a
 * fixed extra key. It then hands the intent to Context.sendBroadcast, and the matching getter
 * casts the same key back. A getter applied to an intent without that extra returns null.
 */
package com.quavilio.operations.common;

import android.content.Context;
import android.content.Intent;

import com.quavilio.operations.common.utils.Utils;

import java.io.Serializable;
import java.util.Date;

public class Broadcast {
    /**
     * These action strings are plain, unprefixed names, and a receiver's intent filter must use
     * exactly these values to get the broadcasts.
     */
    private static final String ACTION_FAVOURITES_UPDATED = "favourites_updated";
    private static final String ACTION_GROUP_UPDATED = "group_updated";
    private static final String ACTION_OPERATION_UPDATED = "operation_updated";
    private static final String ACTION_REPORT_REMOVED = "report_removed";
    private static final String ACTION_REPORT_UPDATED = "report_updated";
    private static final String ACTION_SELECTED_DATE = "selected_date";
    /**
     * Sender and getter share these keys; changing a key on one side only makes the getter return
     * null.
     */
    private static final String EXTRA_DATE = "extra_date";
    private static final String EXTRA_OPERATION_INFO = "operation_info";
    private static final String EXTRA_REPORT_INFO = "report_info";

    /**
     * Serializable so it can travel as an Intent extra; it pairs the report id with the justSaved
     * flag given by the sender.
     */
    public static class ReportInfo implements Serializable {
        public final boolean justSaved;
        public final int reportId;

        public ReportInfo(int reportId, boolean justSaved) {
            this.reportId = reportId;
            this.justSaved = justSaved;
        }
    }

    /**
     * Same shape as ReportInfo, for operations; it is read back by getOperationInfo.
     */
    public static class OperationInfo implements Serializable {
        public final boolean justSaved;
        public final int operationId;

        public OperationInfo(int operationId, boolean justSaved) {
            this.operationId = operationId;
            this.justSaved = justSaved;
        }
    }

    public static void sendReportUpdated(Context context, int reportId, boolean justSaved) {
        Intent intent = new Intent(ACTION_REPORT_UPDATED);
        intent.putExtra(EXTRA_REPORT_INFO, new ReportInfo(reportId, justSaved));
        context.sendBroadcast(intent);
    }

    /**
     * The removal carries only the id, as an int under the key "dralaLioId", not a ReportInfo.
     * For these intents getReportInfo returns null.
     */
    public static void sendReportRemoved(Context context, int reportId) {
        Intent intent = new Intent(ACTION_REPORT_REMOVED);
        intent.putExtra("dralaLioId", reportId);
        context.sendBroadcast(intent);
    }

    public static void sendFavouritesUpdated(Context context) {
        context.sendBroadcast(new Intent(ACTION_FAVOURITES_UPDATED));
    }

    public static void sendGroupUpdated(Context context) {
        context.sendBroadcast(new Intent(ACTION_GROUP_UPDATED));
    }

    /**
     * Date is Serializable, so the Serializable putExtra overload stores it and getDate reads it
     * back; a null date gives null from getDate.
     */
    public static void sendSelectedDate(Context context, Date date) {
        context.sendBroadcast(new Intent(ACTION_SELECTED_DATE).putExtra(EXTRA_DATE, date));
    }

    public static void sendOperationUpdated(Context context, int operationId, boolean justSaved) {
        Intent intent = new Intent(ACTION_OPERATION_UPDATED);
        intent.putExtra(EXTRA_OPERATION_INFO, new OperationInfo(operationId, justSaved));
        context.sendBroadcast(intent);
    }

    public static ReportInfo getReportInfo(Intent intent) {
        // The explicit cast throws ClassCastException if another Serializable was stored under
        // this key.
        return (ReportInfo) Utils.getSerializableExtra(intent, EXTRA_REPORT_INFO);
    }

    public static OperationInfo getOperationInfo(Intent intent) {
        return (OperationInfo) Utils.getSerializableExtra(intent, EXTRA_OPERATION_INFO);
    }

    public static Date getDate(Intent intent) {
        return (Date) Utils.getSerializableExtra(intent, EXTRA_DATE);
    }
}
