package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Custom serializer for Map<String, Any> to handle type preservation.
 * Preserves strings as strings (not booleans/numbers).
 * Supports at runtime: String, Int, Long, Float, Double, Boolean, List, Map
 */
object ParameterMapSerializer : KSerializer<Map<String, Any>> {
    /**
     * This matches what serialize writes: an object mapping String keys to arbitrary JSON
     * elements.
     */
    override val descriptor: SerialDescriptor = MapSerializer(
        String.serializer(),
        JsonElement.serializer(),
    ).descriptor

    override fun serialize(encoder: Encoder, value: Map<String, Any>) {
        // Only a JsonEncoder can write a raw JsonElement.
        if (encoder !is JsonEncoder) {
            throw IllegalArgumentException("ParameterMapSerializer only works with JSON format")
        }

        val jsonObject = buildJsonObject {
            value.forEach { (key, value) ->
                put(key, value.toJsonElement())
            }
        }

        encoder.encodeJsonElement(jsonObject)
    }

    override fun deserialize(decoder: Decoder): Map<String, Any> {
        if (decoder !is JsonDecoder) {
            throw IllegalArgumentException("ParameterMapSerializer only works with JSON format")
        }

        // This throws if the payload is not a JSON object.
        val jsonObject = decoder.decodeJsonElement().jsonObject

        // Top-level JSON nulls are rejected, but nulls inside lists and maps are kept.
        return jsonObject.mapValues { (_, element) ->
            element.toAnyValue(false)
                ?: throw IllegalArgumentException("Null values are not supported at the top level of parameters")
        }
    }

    /**
     * Converts a runtime object to a JsonElement for serialization.
     * Strings become JSON strings (never booleans).
     * Supported types: String, Int, Long, Float, Double, Boolean, List, Map
     */
    private fun Any.toJsonElement(): JsonElement {
        return when (this) {
            is String -> JsonPrimitive(this)
            is Int -> JsonPrimitive(this)
            is Long -> JsonPrimitive(this)
            is Float -> JsonPrimitive(this)
            is Double -> JsonPrimitive(this)
            is Boolean -> JsonPrimitive(this)
            is List<*> -> JsonArray(mapNotNull { item ->
                item?.toJsonElementSafe() ?: JsonNull
            })
            is Map<*, *> -> {
                JsonObject(
                    mapNotNull { (key, value) ->
                        if (key is String) {
                            // Null map values are written as JSON null rather than omitted.
                            key to (value?.toJsonElementSafe() ?: JsonNull)
                        } else {
                            // Entries with non-String keys are dropped because JSON object keys
                            // must be strings.
                            null
                        }
                    }.toMap(),
                )
            }
            else -> throw IllegalArgumentException("Unsupported parameter type: ${this::class.simpleName}. Supported types: String, Int, Long, Float, Double, Boolean, List, Map")
        }
    }

    /**
     * Safe version of toJsonElement that falls back to the string form of unsupported types instead of throwing.
     * Used for nested collections.
     */
    private fun Any.toJsonElementSafe(): JsonElement {
        return try {
            // Unsupported nested values are written as their toString() text, while unsupported
            // top-level values throw.
            toJsonElement()
        } catch (e: IllegalArgumentException) {
            // Fall back to the string form for unsupported types in nested structures
            JsonPrimitive(toString())
        }
    }

    /**
     * Converts a JsonElement to a runtime object.
     * Strings remain strings (never coerced to boolean/number).
     * Supported types: String, Int, Long, Double, Boolean, List, Map
     */
    private fun JsonElement.toAnyValue(nullable: Boolean = true): Any? {
        return when (this) {
            is JsonNull -> if (nullable) null else throw IllegalArgumentException("Null values are not supported at the top level of parameters")
            is JsonPrimitive -> when {
                isString -> content
                // Only unquoted JSON literals reach here because isString is checked first, so a
                // quoted "true" stays a String.
                content == "true" || content == "false" -> content.toBoolean()
                // Any number with a decimal point becomes a Double, so a Float parameter such as
                // 1.5f reads back as Double 1.5.
                content.contains('.') -> content.toDoubleOrNull() ?: content
                else -> {
                    // Integers come back as the narrowest type. For example, 42 gives an Int and
                    // 3000000000 gives a Long, so a Long that fits in Int reads back as Int.
                    val long = content.toLongOrNull()
                    if (long != null) {
                        // Prefer Int if it fits, otherwise Long
                        if (long in Int.MIN_VALUE..Int.MAX_VALUE) long.toInt() else long
                    } else {
                        content
                    }
                }
            }
            is JsonArray -> map { element -> element.toAnyValue(true) }
            is JsonObject -> entries.associate { (key, value) -> key to value.toAnyValue(true) }
        }
    }
}
