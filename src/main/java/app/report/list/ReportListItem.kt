/*
 * Holds one report row: id, time, date, optional stage and user contacts.
 */
package app.report.list

data class ReportListItem(
    val reportId: Int,
    val time: String,
    val date: String,
    val stage: String?,
    val userName: String,
    val userMobilePhone: String
)
