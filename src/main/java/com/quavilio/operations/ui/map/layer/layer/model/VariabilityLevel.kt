/*
 * Sorts a numeric value into one of five variability levels, each with a fixed 24-bit hex color.
 */
package com.quavilio.operations.ui.map.layer.layer.model

enum class VariabilityLevel {
  VERY_HIGH,
  HIGH,
  MEDIUM,
  LOW,
  VERY_LOW;

  val color: Int
    get() = when (this) {
      VERY_HIGH -> 0xEA3223
      HIGH -> 0xEF864C
      MEDIUM -> 0xF7CC46
      LOW -> 0xFFFD54
      VERY_LOW -> 0x5AC43A
    }

  companion object {
    /**
     * Each bucket includes its upper bound, so 0.03 gives LOW and 0.031 gives MEDIUM. NaN fails
     * every comparison and falls to else, giving VERY_HIGH.
     */
    fun fromValue(value: Double): VariabilityLevel {
      return when {
        value >= Double.NEGATIVE_INFINITY && value <= 0.01 -> VERY_LOW
        value > 0.01 && value <= 0.03 -> LOW
        value > 0.03 && value <= 0.05 -> MEDIUM
        value > 0.05 && value <= 0.07 -> HIGH
        value > 0.07 && value <= Double.POSITIVE_INFINITY -> VERY_HIGH
        else -> VERY_HIGH
      }
    }
  }
}
