/*
 * Publishes workflow events through a suspending emit and exposes them as flows, all or filtered
 * by class.
 */
package com.quameren.workerplugin.sdk.interfaces

import com.quameren.workerplugin.sdk.WorkflowEvent
import kotlinx.coroutines.flow.Flow

interface EventBus {
    suspend fun emit(event: WorkflowEvent)

    fun events(): Flow<WorkflowEvent>

    fun <T : WorkflowEvent> eventsOfType(type: Class<T>): Flow<T>
}
