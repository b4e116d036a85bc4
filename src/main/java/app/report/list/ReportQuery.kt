/*
 * Report search text as a SearchQuery; empty is one instance created once in the companion.
 */
package app.report.list

import app.search.query.SearchQuery

class ReportQuery(query: String) : SearchQuery(query) {
    companion object {
        val empty = ReportQuery("")
    }
}
