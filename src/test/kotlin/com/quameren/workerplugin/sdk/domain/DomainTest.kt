/*
 * Checks the serializable domain types and the rules they compute. WorkerConfig parameters of
 * mixed types must survive a JSON round trip. Decoding must refuse top-level null parameters and
 * out-of-range policy values. Ports decoded from sparse JSON must get their defaults, and artifact
 * sources and input bindings must round-trip. The tests also cover when `isRequired` holds, how
 * InputRequirementCondition compares values, and how WorkerExecutionPolicy resolves timeouts and
 * the silence warning.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DomainTest {
    /**
     * Encodes and decodes with the default Json instance, so equality afterwards means nothing was
     * lost or changed in type.
     */
    private inline fun <reified T> roundTrip(value: T): T = Json.decodeFromString(Json.encodeToString(value))

    @Test
    fun `worker config keeps parameter types through JSON`() {
        // The string "true" must stay a string, not become a Boolean. 42 must stay an Int and
        // 3_000_000_000 a Long above the Int range. Nulls nested inside lists and maps are kept.
        val parameters = mapOf(
            "flag" to "true",
            "count" to 42,
            "big" to 3_000_000_000L,
            "ratio" to 1.5,
            "on" to false,
            "nested" to listOf(1, null, mapOf("k" to null, "v" to "x")),
        )
        val config = WorkerConfig("out", parameters, WorkerExecutionPolicy(silenceWarningSeconds = 30), WorkerItemization(concurrency = 4))
        assertEquals(config, roundTrip(config))
    }

    @Test
    fun `decoding refuses a top-level null and out-of-range policies`() {
        // Each JSON breaks one rule. The first has a null parameter at the top level, while the
        // earlier test shows nested nulls are kept. The others have a stall timeout of 0,
        // concurrency 17 and maxItems 0, all outside the allowed range.
        for (json in listOf(
            """{"outputFolderName":"o","parameters":{"a":null}}""",
            """{"outputFolderName":"o","executionPolicy":{"stallTimeoutSeconds":0}}""",
            """{"outputFolderName":"o","itemization":{"concurrency":17}}""",
            """{"outputFolderName":"o","itemization":{"maxItems":0}}""",
        )) {
            assertThrows<IllegalArgumentException>(json) { Json.decodeFromString<WorkerConfig>(json) }
        }
    }

    @Test
    fun `port and artifact specs round-trip with their defaults`() {
        val input = Json.decodeFromString<WorkerInputPort>("""{"id":"in","label":"In","kind":"FILE","cardinality":"MANY"}""")
        assertEquals(listOf(ArtifactFormat.any()), input.acceptedFormats)
        assertEquals(InputSourceKind.entries.toSet(), input.allowedSources)
        assertTrue(input.required)
        val output = Json.decodeFromString<WorkerOutputPort>("""{"id":"o","label":"O","kind":"FOLDER","cardinality":"SINGLE"}""")
        // An output port decoded without a path gets "", and its produced formats default to any
        // format.
        assertEquals("" to listOf(ArtifactFormat.any()), output.path to output.producedFormats)

        val inputs = ResolvedWorkerInputs(mapOf("in" to ResolvedInputPort("in", listOf(
            ResolvedArtifact("a.png", ArtifactKind.FILE),
            ResolvedArtifact("b", ArtifactKind.FOLDER, ArtifactFormat("image/png", listOf("png")), ArtifactSource.UserPath("b")),
            ResolvedArtifact("c", ArtifactKind.FILE, source = ArtifactSource.WorkerOutput(OutputPortRef("w", "o"))),
            ResolvedArtifact("d", ArtifactKind.FILE, source = ArtifactSource.PinnedArtifact(PinnedArtifactRef("r", "w", "o", "m"))),
        ))))
        assertEquals(inputs, roundTrip(inputs))
        // The artifact "a.png" has no source set and reads back with the Runtime source.
        assertEquals(ArtifactSource.Runtime, roundTrip(inputs).artifacts("in")[0].source)
        val bindings = listOf<InputBinding>(InputBinding.UserFiles(listOf("a")), InputBinding.Mixed(userFolders = listOf("f")))
        assertEquals(bindings, roundTrip(bindings))
    }

    private enum class Mode { FAST, SLOW }

    @Test
    fun `requiredWhen decides whether an input is required`() {
        val parameters = mapOf("on" to true, "scale" to 2.50, "mode" to Mode.FAST, "none" to null)
        val port = WorkerInputPort("in", "In", kind = ArtifactKind.FILE, cardinality = ArtifactCardinality.MANY, required = false)
        // With `required = false` and no condition, the port is not required.
        assertFalse(port.isRequired(parameters))
        // A matching condition makes the port required even though `required` is false.
        assertTrue(port.copy(requiredWhen = InputRequirementCondition("on", "true")).isRequired(parameters))
        // When a condition is set it decides alone: naming a parameter that is absent gives false,
        // even with `required = true`.
        assertFalse(port.copy(required = true, requiredWhen = InputRequirementCondition("missing", "x")).isRequired(parameters))
        // Values compare by their text form: true as "true", 2.50 as "2.5", the enum by its name.
        // Case differs in "TRUE" and "fast", "abc" is not 2.5, and a null parameter does not match
        // "null".
        val matching = listOf("on" to "true", "scale" to "2.5", "mode" to "FAST")
        val notMatching = listOf("on" to "TRUE", "scale" to "abc", "mode" to "fast", "none" to "null")
        assertTrue(matching.all { (name, value) -> InputRequirementCondition(name, value).matches(parameters) })
        assertFalse(notMatching.any { (name, value) -> InputRequirementCondition(name, value).matches(parameters) })
    }

    @Test
    fun `timeouts resolve by mode and the silence warning by value, fallback and cap`() {
        val inherit = WorkerExecutionPolicy()
        // Inherit mode returns the default passed in, 300. A total default of 0 resolves to null.
        assertEquals(300L, inherit.resolveStallTimeout(300))
        assertNull(inherit.resolveTotalTimeout(0))
        // CUSTOM uses the policy's own 45 seconds, and DISABLED gives null whatever the default.
        assertEquals(45L, WorkerExecutionPolicy(stallTimeoutMode = WorkerTimeoutOverrideMode.CUSTOM, stallTimeoutSeconds = 45).resolveStallTimeout(300))
        assertNull(WorkerExecutionPolicy(totalTimeoutMode = WorkerTimeoutOverrideMode.DISABLED).resolveTotalTimeout(300))

        // An own value of 20 is used when there is no cap. An own value of 900 is cut to the cap
        // of 300. With no own value the fallback 60 is used, and a null fallback gives null even
        // with a cap.
        assertEquals(20L, WorkerExecutionPolicy(silenceWarningSeconds = 20).resolveSilenceWarning(60, null))
        assertEquals(300L, WorkerExecutionPolicy(silenceWarningSeconds = 900).resolveSilenceWarning(60, 300))
        assertEquals(60L, inherit.resolveSilenceWarning(60, 300))
        assertNull(inherit.resolveSilenceWarning(null, 300))
    }
}
