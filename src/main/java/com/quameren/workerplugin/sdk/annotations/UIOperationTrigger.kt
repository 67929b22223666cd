package com.quameren.workerplugin.sdk.annotations

/**
 * When a [UIOperation] runs: only on demand ([NONE], the default) or whenever a value changes.
 */
enum class UIOperationTrigger {
    NONE,
    ON_CHANGE,
}
