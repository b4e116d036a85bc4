/*
 * Evaluates an arithmetic string to a Double by recursive descent: parseExpression handles + and
 * -, calling parseTerm for * and /, which calls parseFactor for signs, parentheses, numbers,
 * functions and ^. All methods share one forward-only cursor (position, currentChar), so an
 * instance serves a single parse() call; a second call starts past the end and throws.
 */
package com.quavilio.operations.ui.scout.report.measurement.validator

/**
 * Recursive descent parser for simple arithmetic expressions.
 */
class ExpressionParser internal constructor(private val expression: String) {

    private var position: Int = -1
    private var currentChar: Int = 0

    private fun isNumberChar(): Boolean = currentChar in '0'.code..'9'.code || currentChar == '.'.code
    private fun isLowerLetter() = currentChar in 'a'.code..'z'.code

    fun nextChar() {
        // -1 marks the end of input, where every eat() and character test fails.
        currentChar = if (++position < expression.length) expression[position].code else -1
    }

    fun eat(charToEat: Int): Boolean {
        // Spaces are skipped only here, so they are ignored between tokens, but "1 2" stops after
        // 1 and is then rejected by parse().
        while (currentChar == ' '.code) nextChar()
        if (currentChar == charToEat) {
            nextChar()
            return true
        }
        return false
    }

    fun parse(): Double {
        nextChar()
        val x = parseExpression()
        // Any text left after a full expression, such as the ")" in "2)", is rejected.
        if (position < expression.length) throw RuntimeException("Unexpected: " + currentChar.toChar())
        return x
    }

    // Grammar:
    // expression = term | expression `+` term | expression `-` term
    // term = factor | term `*` factor | term `/` factor
    // factor = `+` factor | `-` factor | `(` expression `)` | number | functionName factor | factor `^` factor

    fun parseExpression(): Double {
        var x = parseTerm()
        while (true) {
            when {
                // Looping rather than recursing keeps + and - left-associative: 5-2-1 gives 2.
                eat('+'.code) -> x += parseTerm() // addition
                eat('-'.code) -> x -= parseTerm() // subtraction
                else -> return x
            }
        }
    }

    fun parseTerm(): Double {
        var x = parseFactor()
        while (true) {
            when {
                eat('*'.code) -> x *= parseFactor() // multiplication
                eat('/'.code) -> x /= parseFactor() // division
                else -> return x
            }
        }
    }

    fun parseFactor(): Double {
        if (eat('+'.code)) return parseFactor() // unary plus
        // The sign covers the whole factor including its exponent, so -2^2 gives -4.
        if (eat('-'.code)) return -parseFactor() // unary minus

        var x: Double
        val startPos = position
        if (eat('('.code)) { // parentheses
            x = parseExpression()
            eat(')'.code)
        } else if (isNumberChar()) { // numbers
            while (isNumberChar()) nextChar()
            x = expression.substring(startPos, position).toDouble()
        } else if (isLowerLetter()) { // functions
            while (isLowerLetter()) nextChar()
            val func = expression.substring(startPos, position)
            // The argument is one factor, so "sin 30" and "sin(30)" both work; angles are in
            // degrees, giving about 0.5.
            x = parseFactor()
            x = when (func) {
                "sqrt" -> Math.sqrt(x)
                "sin" -> Math.sin(Math.toRadians(x))
                "cos" -> Math.cos(Math.toRadians(x))
                "tan" -> Math.tan(Math.toRadians(x))
                else -> throw RuntimeException("Unknown function: $func")
            }
        } else {
            throw RuntimeException("Unexpected: " + currentChar.toChar())
        }

        // Recursing for the exponent makes ^ right-associative: 2^3^2 is 2^9 = 512.
        if (eat('^'.code)) x = Math.pow(x, parseFactor()) // exponentiation

        return x
    }
}
