/*
 * Tests the managed-process types without launching anything. The runner from a test host context
 * must throw. Bad request arguments must be rejected. Results must derive their duration and
 * decoded text.
 */
package com.quameren.workerplugin.sdk.runtime

import com.quameren.workerplugin.sdk.TestHost
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

class ManagedProcessTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `the default runner refuses a request and starts nothing`() = runBlocking {
        val marker = File(dir, "marker")
        val lines = mutableListOf<Pair<ManagedProcessStream, String>>()
        // If touch ever ran, the marker file would exist, so its absence later proves nothing
        // started.
        val request = ManagedProcessRequest(listOf("/usr/bin/touch", marker.path), onLine = { stream, line -> lines += stream to line })
        assertEquals("touch", request.displayName)
        request.onLine(ManagedProcessStream.STDERR, "warning")
        assertEquals(listOf(ManagedProcessStream.STDERR to "warning"), lines)

        val runner = TestHost().context(dir).managedProcessRunner
        val error = assertThrows<ManagedProcessException> { runner.run(request) }
        // Comparing exact classes requires the unavailable subclass, not just any
        // ManagedProcessException.
        assertEquals(ManagedProcessUnavailableException::class, error::class)
        assertFalse(marker.exists())
    }

    @Test
    fun `requests are validated`() {
        // Lambdas delay each construction until it runs inside assertThrows.
        for (request in listOf(
            { ManagedProcessRequest(emptyList()) },
            { ManagedProcessRequest(listOf(" ")) },
            { ManagedProcessRequest(listOf("git"), timeoutSeconds = 0) },
            { ManagedProcessRequest(listOf("git"), stallTimeoutSeconds = -1) },
            { ManagedProcessRequest(listOf("git"), silenceWarningSeconds = 0) },
            { ManagedProcessRequest(listOf("git"), maxCapturedBytesPerStream = -1) },
        )) {
            assertThrows<IllegalArgumentException> { request() }
        }
    }

    @Test
    fun `results give their duration and UTF-8 text`() {
        // The last two arguments differ by 250. A lone 0xC3 byte starts an unfinished UTF-8
        // sequence, so it decodes to one replacement character.
        val result = ManagedProcessResult(0, "grüß".toByteArray(), byteArrayOf(0xC3.toByte()), false, false, 6, 1, 2, 1000, 1250)
        assertEquals(250L, result.durationMs)
        assertEquals("grüß", result.stdoutText())
        assertEquals("\uFFFD", result.stderrText())
    }
}
