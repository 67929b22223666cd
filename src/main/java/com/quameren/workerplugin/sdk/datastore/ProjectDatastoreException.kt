package com.quameren.workerplugin.sdk.datastore

/**
 * Fail-closed access error. [code] is stable; [message] plus [nextActions] is the
 * text authors actually read, so it says what was denied and what to change.
 */
class ProjectDatastoreException(
    val code: String,
    message: String,
    val nextActions: List<String> = emptyList(),
    /** True when a retry may succeed. */
    val retriable: Boolean = false,
    /** Which parameter set failed, when the error is tied to one. */
    val failedParameterSetIndex: Int? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {
    /**
     * Only these codes are constants; others, such as column_not_found, are passed as literals.
     */
    companion object {
        const val CODE_UNAVAILABLE = "unavailable"

        /** The plugin called a host capability it did not declare. */
        const val CODE_UNDECLARED_CAPABILITY = "undeclared_capability"
    }

    /**
     * Omits nextActions and the cause; the stable code comes first so log lines can be matched on
     * it.
     */
    override fun toString(): String = "ProjectDatastoreException($code): $message"
}
