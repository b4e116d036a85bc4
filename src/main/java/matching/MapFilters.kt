package matching

import com.mapbox.mapboxsdk.style.expressions.Expression

/** Filter expressions on feature properties. */
object MapFilters {
    /** Features whose property is one of the values. */
    @JvmStatic
    fun inFilter(property: String, values: List<Any>): Expression =
        Expression.`in`(Expression.get(property), Expression.literal(values.toTypedArray() as Any))
}
