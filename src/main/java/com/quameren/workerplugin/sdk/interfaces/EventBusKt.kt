@file:JvmName("EventBusKt")

package com.quameren.workerplugin.sdk.interfaces

import com.quameren.workerplugin.sdk.WorkflowEvent
import kotlinx.coroutines.flow.Flow

/**
 * Extension to get events of a specific type
 */
inline fun <reified T : WorkflowEvent> EventBus.eventsOfType(): Flow<T> {
    // Reified T lets Kotlin callers omit the Class argument.
    return eventsOfType(T::class.java)
}
