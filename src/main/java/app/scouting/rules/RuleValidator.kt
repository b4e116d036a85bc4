package app.scouting.rules

import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.cynorix.cropio.android.activities.scouting.activity.measurement.AllowNullRule
import com.cynorix.cropio.android.activities.scouting.activity.measurement.ExclusionRule
import com.cynorix.cropio.android.activities.scouting.activity.measurement.InclusionRule
import com.cynorix.cropio.android.activities.scouting.activity.measurement.LengthRule
import com.cynorix.cropio.android.activities.scouting.activity.measurement.NumericalityRule
import com.cynorix.cropio.android.activities.scouting.activity.measurement.PresenceRule
import com.cynorix.cropio.android.activities.scouting.activity.measurement.RegexRule
import com.cynorix.cropio.android.activities.scouting.activity.measurement.Rule

/**
 * Parses one JSON string once against each of seven rule classes with Jackson and keeps every rule
 * that maps. A value is valid only when each kept rule accepts it.
 */
class RuleValidator(rulesJson: String) {
    /**
     * This order is both the parse order and the order in which rules are checked. These fields
     * must stay declared above the init block, because parseRules reads them during construction.
     */
    private val ruleClasses: List<Class<out Rule>> = listOf(
            AllowNullRule::class.java,
            PresenceRule::class.java,
            LengthRule::class.java,
            InclusionRule::class.java,
            ExclusionRule::class.java,
            RegexRule::class.java,
            NumericalityRule::class.java
    )
    private val objectMapper = ObjectMapper()
    private val rules: List<Rule>

    init {
        rules = parseRules(rulesJson)
    }

    private fun <T : Rule?> parseRule(json: String, ruleType: Class<T>): T? {
        return try {
            objectMapper.readValue(json, ruleType)
        } catch (e: JsonMappingException) {
            null
        }
    }

    private fun parseRules(json: String): List<Rule> {
        val result: MutableList<Rule> = ArrayList()
        for (ruleClass in ruleClasses) {
            val rule = parseRule(json, ruleClass)
            // A null result, from a failed mapping or from a JSON null literal, is dropped. For
            // example, if only the presence and length rules map, rules holds those two, in that
            // order.
            if (rule != null) {
                result.add(rule)
            }
        }
        return result
    }

    /**
     * @return whether the value satisfies every rule.
     * If there are no rules, it is valid.
     */
    fun validate(value: String?): Boolean {
        for (rule in rules) {
            // Checking stops at the first rule that rejects the value, so later rules are not
            // evaluated.
            if (!rule.isValid(value)) {
                return false
            }
        }
        return true
    }
}
