package matching

import android.graphics.Color
import com.mapbox.mapboxsdk.style.expressions.Expression

/** Builds a "match" expression: input, label/output pairs, then the fallback output. */
class MatchBuilder {
    private val cases = mutableListOf<Expression>()
    private var fallback: Expression? = null

    fun add(label: Expression, output: Expression) {
        cases.add(label)
        cases.add(output)
    }

    /** A numeric label and a colour in "#rrggbb" form. */
    fun add(label: Int, color: String) = add(Expression.literal(label), color(color))

    fun otherwise(output: Expression) {
        fallback = output
    }

    fun color(hex: String): Expression = Expression.color(Color.parseColor(hex))

    fun match(input: Expression, block: MatchBuilder.() -> Unit): Expression {
        block()
        val default = fallback ?: throw IllegalStateException("match needs a fallback output")
        // A match without any label is not valid, so only the fallback is left then.
        if (cases.isEmpty()) return default
        return Expression.match(input, *cases.toTypedArray(), default)
    }
}
