/*
 * Wraps a query string, and equality and hashing use only that string, so subclass instances with
 * equal text compare equal.
 */
package app.search.query

open class SearchQuery(
    val query: String,
) {

    fun isEmpty() = query.isEmpty()
    fun isNotEmpty() = !this.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other as? SearchQuery)?.query == query
    }

    override fun hashCode(): Int {
        return query.hashCode()
    }
}
