/*
 * Builds ExecutionContexts over in-memory host parts: a replaying event bus, recorders for log
 * lines and progress, a set of processed files and a settings map. One TestHost shares these parts
 * with every context it makes, so what any worker emits, logs or reports lands in the same `bus`,
 * `logged` and `progress`. Contexts differ only in output folder, inputs, output ports, directory
 * shapes and item. Tests read the public fields after a run to assert what happened.
 */
package com.quameren.workerplugin.sdk

import com.quameren.workerplugin.sdk.domain.ResolvedWorkerInputs
import com.quameren.workerplugin.sdk.interfaces.EventBus
import com.quameren.workerplugin.sdk.interfaces.ProgressReporter
import com.quameren.workerplugin.sdk.interfaces.StateManager
import com.quameren.workerplugin.sdk.interfaces.WorkerPluginLogger
import com.quameren.workerplugin.sdk.interfaces.WorkerPluginSettings
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** Small in-memory host parts, as a host application would hand them in. */
class TestHost {
    val bus = object : EventBus {
        // The replay buffer keeps the latest 64 events, so a collector started after the worker
        // ran still receives them. Events beyond 64 push out the oldest.
        val flow = MutableSharedFlow<WorkflowEvent>(replay = 64)
        override suspend fun emit(event: WorkflowEvent) = flow.emit(event)
        override fun events(): Flow<WorkflowEvent> = flow
        // Filters by `isInstance`, so events of subtypes of the asked type also pass, and then
        // casts.
        override fun <T : WorkflowEvent> eventsOfType(type: Class<T>): Flow<T> =
            flow.filter(type::isInstance).map(type::cast)
    }
    /**
     * Only level and message are kept; the throwable passed to `log` is dropped.
     */
    val logged = mutableListOf<Pair<WorkerPluginLogger.Level, String>>()
    /**
     * Only (current, total) is kept; the message is dropped.
     */
    val progress = mutableListOf<Pair<Int, Int>>()

    private val logger = object : WorkerPluginLogger {
        override fun log(level: WorkerPluginLogger.Level, message: String, throwable: Throwable?) {
            logged += level to message
        }
    }
    private val progressReporter = object : ProgressReporter {
        override suspend fun reportProgress(current: Int, total: Int, message: String?) {
            progress += current to total
        }
        // Indeterminate progress and completion are accepted and ignored.
        override suspend fun reportIndeterminate(message: String) = Unit
        override suspend fun complete() = Unit
    }
    private val stateManager = object : StateManager {
        // Keyed by (worker id, file) pairs in a set, so marking the same pair twice keeps one
        // entry.
        val processed = mutableSetOf<Pair<String, File>>()
        override suspend fun markFileProcessed(workerId: String, file: File) { processed += workerId to file }
        override suspend fun isFileProcessed(workerId: String, file: File) = (workerId to file) in processed
        override suspend fun getProcessedFiles(workerId: String) = processed.filter { it.first == workerId }.map { it.second }
        override suspend fun clearWorker(workerId: String) { processed.removeAll { it.first == workerId } }
        override suspend fun clearAll() = processed.clear()
    }
    private val settings = object : WorkerPluginSettings {
        val values = mutableMapOf<String, Any>()
        override val pluginId = "test"
        fun put(key: String, value: Any) { values[key] = value }
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> get(key: String, defaultValue: T) = (values[key] ?: defaultValue) as T
        override fun putString(key: String, value: String) = put(key, value)
        override fun getString(key: String, defaultValue: String) = get(key, defaultValue)
        override fun putInt(key: String, value: Int) = put(key, value)
        override fun getInt(key: String, defaultValue: Int) = get(key, defaultValue)
        override fun putLong(key: String, value: Long) = put(key, value)
        override fun getLong(key: String, defaultValue: Long) = get(key, defaultValue)
        override fun putFloat(key: String, value: Float) = put(key, value)
        override fun getFloat(key: String, defaultValue: Float) = get(key, defaultValue)
        override fun putDouble(key: String, value: Double) = put(key, value)
        override fun getDouble(key: String, defaultValue: Double) = get(key, defaultValue)
        override fun putBoolean(key: String, value: Boolean) = put(key, value)
        override fun getBoolean(key: String, defaultValue: Boolean) = get(key, defaultValue)
        override fun hasKey(key: String) = key in values
        override fun remove(key: String) { values.remove(key) }
        override fun clear() = values.clear()
    }

    /**
     * The working directory and project root are both set to the output folder, and `isCancelled`
     * is always false. The constructor parameters not passed here keep their defaults;
     * DatastoreTest relies on the default datastore refusing every call.
     */
    fun context(
        outputFolder: File,
        inputs: ResolvedWorkerInputs = ResolvedWorkerInputs.EMPTY,
        outputPortPaths: Map<String, String> = emptyMap(),
        outputPortDirectoryShapes: Map<String, Boolean> = emptyMap(),
        item: ItemExecutionContext? = null,
    ) = ExecutionContext(
        workerId = "worker-1",
        outputFolder = outputFolder,
        workingDirectory = outputFolder,
        projectRoot = outputFolder,
        eventBus = bus,
        stateManager = stateManager,
        logger = logger,
        progressReporter = progressReporter,
        settings = settings,
        isCancelled = { false },
        resolvedInputs = inputs,
        outputPortPaths = outputPortPaths,
        outputPortDirectoryShapes = outputPortDirectoryShapes,
        item = item,
    )
}
