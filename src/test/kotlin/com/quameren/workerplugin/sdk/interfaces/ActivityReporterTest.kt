/*
 * Checks that the reporter from a test host context discards start, progress, stall and failure
 * calls, and that snapshot flags sort statuses into available and terminal.
 */
package com.quameren.workerplugin.sdk.interfaces

import com.quameren.workerplugin.sdk.TestHost
import com.quameren.workerplugin.sdk.domain.WorkerActivitySnapshot
import com.quameren.workerplugin.sdk.domain.WorkerActivityStatus
import java.io.File
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ActivityReporterTest {
    @Test
    fun `the default reporter ignores every call and snapshots tell active from terminal`() {
        val reporter = TestHost().context(File(".")).activityReporter
        val before = reporter.snapshot()
        reporter.start("download", 0, 100)
        reporter.recordActivity(10, 50)
        reporter.markStalled("stuck")
        reporter.fail("broken")
        // assertSame demands the identical object, so even an equal new snapshot after the four
        // calls would fail.
        assertSame(before, reporter.snapshot())
        assertFalse(before.isAvailable || before.isTerminal)

        val active = WorkerActivitySnapshot(status = WorkerActivityStatus.ACTIVE)
        assertTrue(active.isAvailable && !active.isTerminal)
        // Filtering the entries keeps declaration order, so the expected list must follow the
        // enum's order; STALLED counts as terminal.
        val terminal = WorkerActivityStatus.entries.filter { WorkerActivitySnapshot(status = it).isTerminal }
        assertEquals(listOf(WorkerActivityStatus.STALLED, WorkerActivityStatus.COMPLETED, WorkerActivityStatus.FAILED, WorkerActivityStatus.CANCELLED), terminal)
    }
}
