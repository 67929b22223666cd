/*
 * Reports one owner's migration run: newly and previously applied versions, the resulting version
 * and revision, and owned tables.
 */
package com.quameren.workerplugin.sdk.datastore

data class DatastoreMigrationResult(
    val owner: String,
    val appliedVersions: List<Int>,
    val alreadyAppliedVersions: List<Int>,
    val currentVersion: Int,
    val schemaRevision: Long,
    val ownedTables: List<String>,
    val recoverySnapshotPath: String? = null,
) {
    /**
     * False whenever appliedVersions is empty, even if alreadyAppliedVersions is not.
     */
    val changed: Boolean
        get() = appliedVersions.isNotEmpty()
}
