package app.search.query

import com.quavilio.operations.ui.search.SearchBarManager

open class SearchQuery(
    val query: String,
): SearchBarManager.VisibilityListener() {

    fun isEmpty() = query.isEmpty()
    fun isNotEmpty() = !this.isEmpty()

    /**
     * Equality depends only on query text, so subclass instances with equal queries compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other as? SearchQuery)?.query == query
    }

    /**
     * Hash from query alone, matching equals.
     */
    override fun hashCode(): Int {
        return query.hashCode()
    }
}
