/*
 * Serializable check that one named input value equals an expected string, compared according to
 * the value's runtime type.
 */
package com.quameren.workerplugin.sdk.domain

import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class InputRequirementCondition(
    val parameter: String,
    val equals: String,
) {
    init {
        // Blank parameter names are rejected at construction.
        require(parameter.isNotBlank()) { "Input requirement parameter must not be blank" }
    }

    /**
     * A missing or null parameter never matches.
     */
    fun matches(values: Map<String, Any?>): Boolean =
        values[parameter]?.let { value -> valuesEqual(value, equals) } ?: false

    /**
     * Booleans need exactly "true" or "false"; enums compare by constant name.
     */
    private fun valuesEqual(value: Any, expected: String): Boolean =
        when (value) {
            is Boolean -> expected.toBooleanStrictOrNull() == value
            is Number -> runCatching {
                // Numbers compare by value, so 1.50 matches "1.5"; text that does not parse as a
                // number gives false.
                BigDecimal(value.toString()).compareTo(BigDecimal(expected.trim())) == 0
            }.getOrDefault(false)
            is Enum<*> -> value.name == expected
            else -> value.toString() == expected
        }
}
