/*
 * Exercises ExecutionContext by running a small line-counting worker and by calling the context's
 * helpers directly. The tests cover inputs told apart by kind and count, output paths resolved
 * from declared ports and kept inside the output folder, and debug artifact paths. They also cover
 * per-item key-value access and the trigger field. Every context comes from one TestHost field, so
 * the events, logs and progress a worker produces pile up in that host, and the assertions read
 * them there.
 */
package com.quameren.workerplugin.sdk

import com.quameren.workerplugin.sdk.annotations.WorkerInput
import com.quameren.workerplugin.sdk.annotations.WorkerOutput
import com.quameren.workerplugin.sdk.annotations.WorkerPlugin
import com.quameren.workerplugin.sdk.datastore.ProjectDatastore
import com.quameren.workerplugin.sdk.datastore.ProjectKvStore
import com.quameren.workerplugin.sdk.datastore.UnavailableProjectDatastore
import com.quameren.workerplugin.sdk.datastore.UnavailableProjectKvStore
import com.quameren.workerplugin.sdk.domain.ArtifactKind
import com.quameren.workerplugin.sdk.domain.ResolvedArtifact
import com.quameren.workerplugin.sdk.domain.ResolvedInputPort
import com.quameren.workerplugin.sdk.domain.ResolvedWorkerInputs
import com.quameren.workerplugin.sdk.interfaces.WorkerPluginLogger.Level
import com.quameren.workerplugin.sdk.interfaces.eventsOfType
import java.io.File
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

/**
 * Writes each input file's line count to a file of the same name under "counts". For each file it
 * logs, emits FileProcessed and reports progress, checking for cancellation before each file.
 */
@WorkerPlugin(id = "counter", name = "Counter", description = "Counts the lines of each file")
@WorkerInput(id = "texts", label = "Texts")
@WorkerOutput(id = "counts", label = "Counts", kind = ArtifactKind.FOLDER, path = "counts")
class LineCounter : WorkerExecutor {
    override suspend fun execute(context: ExecutionContext): ExecutionResult {
        val files = context.inputFiles("texts")
        files.forEachIndexed { index, file ->
            if (context.isCancelled()) return ExecutionResult.Cancelled()
            val out = context.outputPath("counts").resolve(file.name)
            // `readLines` on "1\n2\n3\n" gives three lines, because the trailing newline adds no
            // empty line, so the output holds "3".
            out.writeText(file.readLines().size.toString())
            context.logger.info("counted ${file.name}")
            context.eventBus.emit(WorkflowEvent.FileProcessed(context.workerId, file, out))
            context.progressReporter.reportProgress(index + 1, files.size)
        }
        return ExecutionResult.Success(filesProcessed = files.size)
    }
}

class ExecutionContextTest {
    @TempDir
    lateinit var dir: File

    /**
     * JUnit creates a new test class instance per test by default, so each test starts with an
     * empty host.
     */
    private val host = TestHost()

    private fun file(path: File) = ResolvedArtifact(path.path, ArtifactKind.FILE)

    /**
     * Puts all the given artifacts on one port, "in" unless named otherwise.
     */
    private fun inputs(vararg artifacts: ResolvedArtifact, port: String = "in") =
        ResolvedWorkerInputs(mapOf(port to ResolvedInputPort(port, artifacts.toList())))

    @Test
    fun `a worker runs, emitting events, logging and reporting progress`() = runBlocking {
        val a = File(dir, "a.txt").apply { writeText("1\n2\n3\n") }
        val b = File(dir, "b.txt").apply { writeText("x\n") }
        val context = host.context(File(dir, "out"), inputs(file(a), file(b), port = "texts"), mapOf("counts" to "counts"))

        assertEquals(ExecutionResult.Success(filesProcessed = 2), LineCounter().execute(context))

        // The bus replays, so events emitted before this collection starts are still seen.
        // `take(2)` is what ends the collection, since a shared flow never completes on its own.
        val processed = host.bus.eventsOfType<WorkflowEvent.FileProcessed>().take(2).toList()
        assertEquals(listOf(a, b), processed.map { it.inputFile })
        assertEquals("3", processed[0].outputFile!!.readText())
        // Progress is recorded as (current, total) pairs: 1 of 2, then 2 of 2.
        assertEquals(listOf(1 to 2, 2 to 2), host.progress)
        assertEquals(Level.INFO to "counted a.txt", host.logged.first())
        // A copy whose `isCancelled` is true returns Cancelled before touching any file.
        assertEquals(ExecutionResult.Cancelled(), LineCounter().execute(context.copy(isCancelled = { true })))
    }

    @Test
    fun `logger helpers route through log at their level`() {
        val logger = host.context(dir).logger
        logger.debug("d")
        logger.warning("w")
        // The recorder keeps only the level and message, so the throwable does not appear in
        // `logged`.
        logger.error("e", IllegalStateException())
        assertEquals(listOf(Level.DEBUG to "d", Level.WARNING to "w", Level.ERROR to "e"), host.logged)
    }

    @Test
    fun `inputs are told apart by kind`() {
        val folder = File(dir, "images")
        // Port "in" holds one FILE and one FOLDER. The file calls see only the file and the folder
        // calls see only the folder; a relative path stays as given.
        val context = host.context(dir, inputs(file(File("one.txt")), ResolvedArtifact(folder.path, ArtifactKind.FOLDER)))

        assertTrue(context.hasInput("in"))
        assertEquals(listOf(File("one.txt")), context.inputFiles("in"))
        assertEquals(File("one.txt"), context.inputFile("in"))
        assertEquals(folder, context.inputFolder("in"))
        assertFalse(context.hasInput("other"))
        // For an unknown port, `hasInput` is false and the plural calls give an empty list rather
        // than throwing.
        assertEquals(emptyList<File>(), context.inputFolders("other"))
    }

    @Test
    fun `singular input calls need exactly one`() {
        // Singular calls need exactly one artifact of their kind. Two files, zero folders and an
        // unknown port all throw IllegalArgumentException.
        val two = host.context(dir, inputs(file(File("a")), file(File("b"))))
        assertThrows<IllegalArgumentException> { two.inputFile("in") }
        assertThrows<IllegalArgumentException> { two.inputFolder("in") }
        assertThrows<IllegalArgumentException> { two.inputFile("unknown") }
    }

    @Test
    fun `output paths follow the declared port and shape`() {
        val out = File(dir, "out")
        val context = host.context(
            out,
            outputPortPaths = mapOf("root" to " ", "report" to "reports/summary.json", "tables" to "tables", "data" to "data.d"),
            outputPortDirectoryShapes = mapOf("data" to true),
        )

        assertSame(out, context.outputPath("root"))
        val report = context.outputPath("report")
        assertEquals(File(out, "reports/summary.json"), report)
        assertTrue(report.parentFile.isDirectory && !report.exists())
        assertTrue(context.outputPath("tables").isDirectory)
        assertTrue(context.outputPath("data").isDirectory)
        assertThrows<IllegalArgumentException> { context.outputPath("undeclared") }
    }

    @Test
    fun `output paths may not leave the output folder`() {
        val context = host.context(
            File(dir, "out"),
            outputPortPaths = mapOf("up" to "../x", "abs" to File(dir, "x").absolutePath, "sibling" to "../out2/x"),
        )
        for (port in listOf("up", "abs", "sibling")) {
            assertThrows<IllegalArgumentException>(port) { context.outputPath(port) }
        }
    }

    @Test
    fun `debug artifacts stay inside debug`() {
        val context = host.context(dir)
        // Surrounding spaces are trimmed. The path lands under "debug" in the output folder as a
        // canonical file, and its parent directory is created.
        val file = context.debugArtifactPath(" trace/run.log ")
        assertEquals(File(dir, "debug/trace/run.log").canonicalFile, file)
        assertTrue(file.parentFile.isDirectory)
        for (path in listOf("  ", File(dir, "x").absolutePath, "../x")) {
            assertThrows<IllegalArgumentException>(path) { context.debugArtifactPath(path) }
        }
    }

    @Test
    fun `per-item and triggered runs`() {
        val item = ItemExecutionContext("i1", 0, 1, "k", "sk", "sp", "fp", "ek")
        // Delegates every member to the unavailable datastore except `itemKv`, which is the only
        // part the item check reads.
        val store = object : ProjectDatastore by UnavailableProjectDatastore {
            override val itemKv: ProjectKvStore = UnavailableProjectKvStore
        }
        assertSame(UnavailableProjectKvStore, host.context(dir, item = item).copy(projectDatastore = store).itemKv)
        assertSame(item, host.context(dir, item = item).item)

        // `itemKv` fails in two distinct ways. Without an item it says it only works per item;
        // with an item but the default datastore it says it needs a Project DB.
        val notPerItem = assertThrows<IllegalStateException> { host.context(dir).itemKv }
        assertTrue(notPerItem.message!!.contains("only available while a worker runs per item"))
        val noStore = assertThrows<IllegalStateException> { host.context(dir, item = item).itemKv }
        assertTrue(noStore.message!!.contains("needs Project DB"))

        val trigger = TriggerExecutionContext(triggerType = "schedule")
        val base = host.context(dir)
        // Passes every field positionally with the trigger last, since the named helper in
        // TestHost takes no trigger. `copy()` still leaves the trigger null even when its source
        // had one.
        val triggered = with(base) {
            ExecutionContext(
                workerId, outputFolder, workingDirectory, projectRoot, eventBus, stateManager, logger,
                progressReporter, settings, isCancelled, resolvedInputs, outputPortPaths,
                outputPortDirectoryShapes, activityReporter, managedProcessRunner, projectDatastore,
                executionMode, item, trigger,
            )
        }
        assertSame(trigger, triggered.trigger)
        assertNull(base.trigger)
        assertNull(triggered.copy().trigger)
    }
}
