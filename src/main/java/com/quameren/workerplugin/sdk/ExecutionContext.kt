/*
 * Bundles what one worker run is given: identity, folders, host services, a cancellation check,
 * the resolved inputs and the layout of its output ports. Optional services default to Unavailable
 * objects, so a context can always be built. Input accessors read from resolvedInputs, and their
 * single-value forms demand exactly one match. The output and debug path methods compare canonical
 * paths to keep every result inside outputFolder, and they create the needed directories before
 * returning. The trigger can be set only through the secondary constructor.
 */
package com.quameren.workerplugin.sdk

import com.quameren.workerplugin.sdk.datastore.ProjectDatastore
import com.quameren.workerplugin.sdk.datastore.ProjectKvStore
import com.quameren.workerplugin.sdk.datastore.UnavailableProjectDatastore
import com.quameren.workerplugin.sdk.domain.ResolvedWorkerInputs
import com.quameren.workerplugin.sdk.interfaces.ActivityReporter
import com.quameren.workerplugin.sdk.interfaces.EventBus
import com.quameren.workerplugin.sdk.interfaces.ProgressReporter
import com.quameren.workerplugin.sdk.interfaces.StateManager
import com.quameren.workerplugin.sdk.interfaces.UnavailableActivityReporter
import com.quameren.workerplugin.sdk.interfaces.WorkerPluginLogger
import com.quameren.workerplugin.sdk.interfaces.WorkerPluginSettings
import com.quameren.workerplugin.sdk.runtime.ManagedProcessRunner
import com.quameren.workerplugin.sdk.runtime.UnavailableManagedProcessRunner
import java.io.File

data class ExecutionContext @JvmOverloads constructor(
    val workerId: String,
    val outputFolder: File,
    val workingDirectory: File,
    val projectRoot: File,
    val eventBus: EventBus,
    val stateManager: StateManager,
    val logger: WorkerPluginLogger,
    val progressReporter: ProgressReporter,
    val settings: WorkerPluginSettings,
    val isCancelled: () -> Boolean,
    val resolvedInputs: ResolvedWorkerInputs = ResolvedWorkerInputs.EMPTY,
    val outputPortPaths: Map<String, String> = emptyMap(),
    val outputPortDirectoryShapes: Map<String, Boolean> = emptyMap(),
    val activityReporter: ActivityReporter = UnavailableActivityReporter,
    val managedProcessRunner: ManagedProcessRunner = UnavailableManagedProcessRunner,
    val projectDatastore: ProjectDatastore = UnavailableProjectDatastore,
    val executionMode: ExecutionMode = ExecutionMode.WORKFLOW,
    val item: ItemExecutionContext? = null,
) {
    // Held outside the constructor properties, so it is not part of equals/hashCode/copy.
    private var triggerValue: TriggerExecutionContext? = null

    /**
     * Read-only view of triggerValue; copy() builds through the primary constructor, so the copy
     * has a null trigger.
     */
    val trigger: TriggerExecutionContext? get() = triggerValue

    /**
     * Has no defaults and one more parameter than the primary constructor, so it does not clash
     * with the generated overloads.
     */
    constructor(
        workerId: String,
        outputFolder: File,
        workingDirectory: File,
        projectRoot: File,
        eventBus: EventBus,
        stateManager: StateManager,
        logger: WorkerPluginLogger,
        progressReporter: ProgressReporter,
        settings: WorkerPluginSettings,
        isCancelled: () -> Boolean,
        resolvedInputs: ResolvedWorkerInputs,
        outputPortPaths: Map<String, String>,
        outputPortDirectoryShapes: Map<String, Boolean>,
        activityReporter: ActivityReporter,
        managedProcessRunner: ManagedProcessRunner,
        projectDatastore: ProjectDatastore,
        executionMode: ExecutionMode,
        item: ItemExecutionContext?,
        trigger: TriggerExecutionContext?,
    ) : this(
        workerId,
        outputFolder,
        workingDirectory,
        projectRoot,
        eventBus,
        stateManager,
        logger,
        progressReporter,
        settings,
        isCancelled,
        resolvedInputs,
        outputPortPaths,
        outputPortDirectoryShapes,
        activityReporter,
        managedProcessRunner,
        projectDatastore,
        executionMode,
        item,
    ) {
        triggerValue = trigger
    }

    /**
     * Throws when the datastore has no item store. A null item means the run is not per item;
     * otherwise the message assumes the datastore was not declared.
     */
    val itemKv: ProjectKvStore get() = projectDatastore.itemKv ?: throw IllegalStateException(
        if (item == null) {
            "context.itemKv is only available while a worker runs per item. Use context.projectDatastore.kv for state shared across this worker's items."
        } else "context.itemKv needs Project DB. Declare usesDatastore = true on @WorkerPlugin.",
    )

    /**
     * Tests the port's artifacts rather than files(port) or folders(port).
     */
    fun hasInput(port: String): Boolean = resolvedInputs.artifacts(port).isNotEmpty()

    fun inputFiles(port: String): List<File> = resolvedInputs.files(port)

    /**
     * Zero or two files both fail through require with an IllegalArgumentException that reports
     * the count.
     */
    fun inputFile(port: String): File {
        val files = inputFiles(port)
        require(files.size == 1) { "Expected exactly one file for input port '$port', found ${files.size}" }
        return files.single()
    }

    fun inputFolders(port: String): List<File> = resolvedInputs.folders(port)

    fun inputFolder(port: String): File {
        val folders = inputFolders(port)
        require(folders.size == 1) { "Expected exactly one folder for input port '$port', found ${folders.size}" }
        return folders.single()
    }

    /**
     * An undeclared port throws and lists the declared ports in sorted order. A blank path returns
     * outputFolder itself and creates nothing.
     */
    fun outputPath(port: String): File {
        val relativePath = outputPortPaths[port] ?: throw IllegalArgumentException(
            "Unknown output port '$port'. Declared output ports: ${outputPortPaths.keys.sorted()}",
        )
        if (relativePath.isBlank()) return outputFolder

        val relative = File(relativePath)
        require(!relative.isAbsolute) { "Output port '$port' path must be relative to the worker output folder." }

        // Canonical form resolves "..", so with outputFolder /out the path "../x" becomes /x and
        // is rejected. Path.startsWith compares whole name parts, so /out2 does not count as
        // inside /out.
        val file = outputFolder.resolve(relativePath)
        val outputRoot = outputFolder.canonicalFile.toPath()
        val canonicalFile = file.canonicalFile.toPath()
        require(canonicalFile.startsWith(outputRoot)) { "Output port '$port' path must stay inside the worker output folder." }

        // The declared shape wins; otherwise a name with no extension counts as a folder. So
        // "reports" is created as a folder, while "a.json" only gets its parent folder. The
        // returned file is not in canonical form.
        val shouldTreatAsDirectory = outputPortDirectoryShapes[port] ?: file.extension.isEmpty()
        if (shouldTreatAsDirectory) {
            file.mkdirs()
        } else {
            file.parentFile?.mkdirs()
        }
        return file
    }

    /**
     * Leading and trailing spaces are trimmed first. The result is canonical and sits under
     * outputFolder/debug; only its parent folder is created, never the file itself.
     */
    fun debugArtifactPath(relativePath: String): File {
        val trimmedPath = relativePath.trim()
        require(trimmedPath.isNotEmpty()) { "Debug artifact path must not be blank." }
        val relative = File(trimmedPath)
        require(!relative.isAbsolute) { "Debug artifact path must be relative." }

        val debugFolder = outputFolder.resolve(DEBUG_ARTIFACT_DIRECTORY).canonicalFile
        val debugFile = debugFolder.resolve(trimmedPath).canonicalFile
        require(debugFile.toPath().startsWith(debugFolder.toPath())) { "Debug artifact path must stay inside '$DEBUG_ARTIFACT_DIRECTORY/'." }

        debugFile.parentFile?.mkdirs()
        return debugFile
    }

    companion object {
        /**
         * Folder name under outputFolder for debugArtifactPath results; it is also used in that
         * method's error message.
         */
        const val DEBUG_ARTIFACT_DIRECTORY = "debug"
    }
}
