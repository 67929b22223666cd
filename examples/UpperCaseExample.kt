// A short example: one worker, and a main that plays the host's part to run it.
package com.quameren.workerplugin.example

import com.quameren.workerplugin.sdk.ExecutionContext
import com.quameren.workerplugin.sdk.ExecutionResult
import com.quameren.workerplugin.sdk.FileFailure
import com.quameren.workerplugin.sdk.WorkerExecutor
import com.quameren.workerplugin.sdk.WorkflowEvent
import com.quameren.workerplugin.sdk.annotations.WorkerInput
import com.quameren.workerplugin.sdk.annotations.WorkerOutput
import com.quameren.workerplugin.sdk.annotations.WorkerPlugin
import com.quameren.workerplugin.sdk.domain.ArtifactKind
import com.quameren.workerplugin.sdk.domain.ResolvedArtifact
import com.quameren.workerplugin.sdk.domain.ResolvedInputPort
import com.quameren.workerplugin.sdk.domain.ResolvedWorkerInputs
import com.quameren.workerplugin.sdk.interfaces.EventBus
import com.quameren.workerplugin.sdk.interfaces.ProgressReporter
import com.quameren.workerplugin.sdk.interfaces.StateManager
import com.quameren.workerplugin.sdk.interfaces.WorkerPluginLogger
import com.quameren.workerplugin.sdk.interfaces.WorkerPluginSettings
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking

/**
 * The annotations declare plugin id "upper_case", one input port "texts" and one FOLDER output
 * port "upper" at path "upper". `main` reads these annotations by reflection, so the ports in its
 * context always match this declaration.
 */
@WorkerPlugin(id = "upper_case", name = "Upper case", description = "Writes an upper-cased copy of each text file")
@WorkerInput(id = "texts", label = "Texts", description = "Text files to upper-case")
@WorkerOutput(id = "upper", label = "Upper-cased", kind = ArtifactKind.FOLDER, path = "upper")
class UpperCaseWorker : WorkerExecutor {
    /**
     * Every file on "texts" gets a copy of the same name in the "upper" output folder, with its
     * text upper-cased. A file that fails is logged and collected, and the loop goes on to the
     * next file. The result is Success when no file failed, else PartialSuccess.
     */
    override suspend fun execute(context: ExecutionContext): ExecutionResult {
        val files = context.inputFiles("texts")
        val outputFolder = context.outputPath("upper")
        val failures = mutableListOf<FileFailure>()
        // Cancellation is checked before each file. `forEachIndexed` is inline, so the `return`
        // leaves `execute` itself, and copies already written stay in place.
        files.forEachIndexed { index, file ->
            if (context.isCancelled()) return ExecutionResult.Cancelled()
            try {
                // Each output is named by the input's file name only. Two inputs named alike from
                // different folders therefore write the same output, and the later one overwrites
                // the earlier.
                val output = outputFolder.resolve(file.name)
                output.writeText(file.readText().uppercase())
                // The event is emitted only after the write succeeded, so a failed file never
                // produces a FileProcessed event.
                context.eventBus.emit(WorkflowEvent.FileProcessed(context.workerId, file, output))
            } catch (e: Exception) {
                context.logger.warning("Could not upper-case ${file.name}", e)
                // An exception without a message falls back to its `toString()`, so the failure
                // text is never null.
                failures += FileFailure(file.name, e.message ?: e.toString(), e)
            }
            // Progress is reported for failed files too, so `current` always ends at `files.size`.
            // With 3 files this reports 1/3, 2/3, 3/3.
            context.progressReporter.reportProgress(index + 1, files.size, file.name)
        }
        // Example: with 5 files and 2 failures, succeeded is 3 and the message reads "2 of 5 files
        // failed". An empty input list has no failures and gives Success(filesProcessed = 0).
        val succeeded = files.size - failures.size
        return if (failures.isEmpty()) {
            ExecutionResult.Success(filesProcessed = succeeded)
        } else {
            ExecutionResult.PartialSuccess("${failures.size} of ${files.size} files failed", succeeded, failures.size, failures)
        }
    }
}

/** The host's part: in-memory host parts, a context over the files named on the command line, one run. */
fun main(args: Array<String>) = runBlocking {
    // `single()` throws unless the class carries exactly one WorkerInput. That one port id
    // receives every command-line argument.
    val worker = UpperCaseWorker::class.java
    val inputPort = worker.getAnnotationsByType(WorkerInput::class.java).single().id
    // Maps each output port id to its declared path, here "upper" to "upper". The context resolves
    // `outputPath` through this map.
    val outputPorts = worker.getAnnotationsByType(WorkerOutput::class.java).associate { it.id to it.path }
    // The event bus below appends to this list. The list is printed once the run ends.
    val events = mutableListOf<WorkflowEvent>()
    // The path is relative to the process's working directory. Nothing clears it, so files from
    // earlier runs stay and are listed at the end.
    val outputFolder = File("target/example-output")

    val context = ExecutionContext(
        workerId = "upper_case-1",
        outputFolder = outputFolder,
        workingDirectory = File("."),
        projectRoot = File("."),
        eventBus = object : EventBus {
            // `emit` only appends. Both `events()` and `eventsOfType` flow over whatever the list
            // holds when they are called.
            override suspend fun emit(event: WorkflowEvent) { events += event }
            override fun events(): Flow<WorkflowEvent> = events.asFlow()
            override fun <T : WorkflowEvent> eventsOfType(type: Class<T>): Flow<T> = events.filterIsInstance(type).asFlow()
        },
        stateManager = object : StateManager {
            // Processed files are kept per worker id. A set holds each file once, however often it
            // is marked.
            val processed = mutableMapOf<String, MutableSet<File>>()
            override suspend fun markFileProcessed(workerId: String, file: File) { processed.getOrPut(workerId) { mutableSetOf() } += file }
            // An unknown worker id reads as an empty set, so the answer is false rather than an
            // error.
            override suspend fun isFileProcessed(workerId: String, file: File) = file in processed[workerId].orEmpty()
            override suspend fun getProcessedFiles(workerId: String) = processed[workerId].orEmpty().toList()
            override suspend fun clearWorker(workerId: String) { processed.remove(workerId) }
            override suspend fun clearAll() = processed.clear()
        },
        logger = object : WorkerPluginLogger {
            // A throwable adds only its message after a colon; a null throwable adds nothing.
            override fun log(level: WorkerPluginLogger.Level, message: String, throwable: Throwable?) =
                println("[$level] $message${throwable?.let { ": ${it.message}" } ?: ""}")
        },
        progressReporter = object : ProgressReporter {
            override suspend fun reportProgress(current: Int, total: Int, message: String?) = println("progress $current/$total $message")
            override suspend fun reportIndeterminate(message: String) = println("progress: $message")
            override suspend fun complete() = println("progress: done")
        },
        settings = MapSettings("upper_case"),
        isCancelled = { false },
        resolvedInputs = ResolvedWorkerInputs(
            mapOf(inputPort to ResolvedInputPort(inputPort, args.map { ResolvedArtifact(it, ArtifactKind.FILE) })),
        ),
        outputPortPaths = outputPorts,
    )

    val result = UpperCaseWorker().execute(context)
    events.forEach { println("event: $it") }
    println("result: $result")
    // Walks the output folder recursively and keeps only files. Sorting gives the same listing
    // order on every run.
    outputFolder.walk().filter { it.isFile }.sorted().forEach { println("output: ${it.path}") }
}

/** Settings kept in a map, as a host might keep them in its own store. */
class MapSettings(override val pluginId: String) : WorkerPluginSettings {
    /**
     * Values of any type share one map. Each getter uses a safe cast, so a key stored under
     * another type reads as the default: after `putInt("k", 1)`, `getString("k", "d")` gives "d".
     */
    private val values = mutableMapOf<String, Any>()

    override fun putString(key: String, value: String) { values[key] = value }
    override fun getString(key: String, defaultValue: String) = values[key] as? String ?: defaultValue
    override fun putInt(key: String, value: Int) { values[key] = value }
    override fun getInt(key: String, defaultValue: Int) = values[key] as? Int ?: defaultValue
    override fun putLong(key: String, value: Long) { values[key] = value }
    override fun getLong(key: String, defaultValue: Long) = values[key] as? Long ?: defaultValue
    override fun putFloat(key: String, value: Float) { values[key] = value }
    override fun getFloat(key: String, defaultValue: Float) = values[key] as? Float ?: defaultValue
    override fun putDouble(key: String, value: Double) { values[key] = value }
    override fun getDouble(key: String, defaultValue: Double) = values[key] as? Double ?: defaultValue
    override fun putBoolean(key: String, value: Boolean) { values[key] = value }
    override fun getBoolean(key: String, defaultValue: Boolean) = values[key] as? Boolean ?: defaultValue
    /**
     * True for a key stored under any type, even when the typed getter for the asked type would
     * return the default.
     */
    override fun hasKey(key: String) = key in values
    override fun remove(key: String) { values.remove(key) }
    override fun clear() = values.clear()
}
