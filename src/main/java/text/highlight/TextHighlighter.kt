/*
 * Wraps the first case-insensitive match of query in text, or the last one when fromEnd is set, in
 * a yellow background span, and also in a black foreground span when colorText is set. The text is
 * returned unchanged when the query is null, empty or not found.
 */
package text.highlight

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan

object TextHighlighter {
    fun highlight(text: CharSequence, query: String?,
                  fromEnd: Boolean = false, colorText: Boolean = false)
    : CharSequence
    {
        // if we have an empty search term, there's no reasonable way to highlight it
        if (query.isNullOrEmpty())
            return text

        val startIndex =
            if (fromEnd)
                text.lastIndexOf(query, ignoreCase = true)
            else
                text.indexOf(query, ignoreCase = true)

        // This is an exclusive end, so for "Apple pie" and "PIE" the spans cover indexes 6 to 9.
        val endIndex = startIndex + query.length

        if (startIndex < 0)
            return text

        // valueOf hands back text itself when it is already a SpannableString, so the spans are
        // then added to the caller's object.
        val highlightedSpan = SpannableString.valueOf(text)

        val backgroundSpan = BackgroundColorSpan(Color.YELLOW)
        highlightedSpan.setSpan(
            backgroundSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        if (!colorText)
            return highlightedSpan

        val textSpan = ForegroundColorSpan(Color.BLACK)
        highlightedSpan.setSpan(
            textSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        return highlightedSpan
    }
}
