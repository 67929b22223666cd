/*
 * Carries a batch run's count of applied parameter sets and affected rows.
 */
package com.quameren.workerplugin.sdk.datastore

data class DatastoreBatchResult(
    val parameterSetsApplied: Int,
    val rowsAffected: Long,
)
