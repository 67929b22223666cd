/*
 * Tests how DatastoreRow reads values by index and by column name, what its typed getters convert
 * and where they give null, and the errors for unknown and ambiguous names. It also checks the
 * counts on results and the `changed` flag on migration results. Finally, it checks that the
 * datastore a default TestHost context carries refuses every data call with CODE_UNAVAILABLE and
 * has no item store.
 */
package com.quameren.workerplugin.sdk.datastore

import com.quameren.workerplugin.sdk.TestHost
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DatastoreTest {
    /**
     * `mapIndexed(::DatastoreColumn)` numbers the columns 0 to 5 in list order.
     */
    private val columns = listOf("id", "Name", "score", "flag", "blob", "note").mapIndexed(::DatastoreColumn)
    private val row = DatastoreRow(columns, listOf(7L, "Ada", "2.5", 2L, byteArrayOf(104, 105), null))

    @Test
    fun `rows read by index and by name`() {
        assertEquals(7L, row[0])
        // Column names match regardless of case: "name" finds "Name" and "ID" finds "id".
        assertEquals("Ada", row.string("name"))
        assertEquals(7L, row.long("ID"))
        assertEquals(2.5, row.double("score"))
        // The Long 2 reads as true through `boolean`.
        assertEquals(true, row.boolean("flag"))
        assertEquals("hi", row.string("blob"))
        assertArrayEquals("Ada".toByteArray(), row.bytes("name"))
        assertTrue(row.isNull("note"))

        val result = DatastoreResult(columns, listOf(row, row), truncated = false, returnedBytes = 10)
        assertEquals(2, result.rowCount)
        assertTrue(DatastoreResult.EMPTY.isEmpty)
        // `changed` follows the applied versions: none applied gives false, one applied gives
        // true.
        val migration = DatastoreMigrationResult("p", emptyList(), listOf(1), 1, 1, emptyList())
        assertFalse(migration.changed)
        assertTrue(migration.copy(appliedVersions = listOf(2)).changed)
    }

    @Test
    fun `typed reads convert what they can and give null otherwise`() {
        // Conversions that cannot be made give null: the text "2.5" as a long and "Ada" as a
        // double. A Double 2.9 read as a long loses its fraction and gives 2.
        assertNull(row.long("score"))
        assertNull(row.double("name"))
        assertEquals(2L, DatastoreRow(columns.take(1), listOf(2.9)).long("id"))
        assertNull(row.bytes("id"))
        assertEquals("7", row.string("id"))
    }

    @Test
    fun `names that are unknown or shared are refused`() {
        val unknown = assertThrows<ProjectDatastoreException> { row.value("missing") }
        assertEquals("column_not_found", unknown.code)
        // "id" and "ID" collide because names match regardless of case. Reading by that name is
        // refused as ambiguous, while `indexes` returns both positions.
        val shared = DatastoreRow(listOf(DatastoreColumn(0, "id"), DatastoreColumn(1, "ID")), listOf(1L, 2L))
        assertEquals("ambiguous_column", assertThrows<ProjectDatastoreException> { shared.long("id") }.code)
        assertEquals(listOf(0, 1), shared.indexes("Id"))
        // A row must hold one value per column.
        assertThrows<IllegalArgumentException> { DatastoreRow(columns, listOf(1L)) }
    }

    @Test
    fun `without a project DB every data call is refused`() = runBlocking {
        val store = TestHost().context(File(".")).projectDatastore
        var ran = false
        // Each call is a suspending lambda, so one loop can assert the refusal for all of them.
        val calls = listOf<suspend () -> Any?>(
            { store.query("SELECT 1") },
            { store.forEachRow("SELECT 1") { } },
            { store.execute("DELETE FROM t") },
            { store.executeBatch("INSERT INTO t VALUES (?)", listOf(listOf(1))) },
            { store.transaction { ran = true } },
            { store.migrate(arrayOf(DatastoreMigration(1, "init", "CREATE TABLE t (a)"))) },
            { store.kv.get("k") },
            { store.kv.put("k", "v") },
            { store.kv.delete("k") },
            { store.kv.shared("other") },
        )
        for (call in calls) {
            assertEquals(ProjectDatastoreException.CODE_UNAVAILABLE, assertThrows<ProjectDatastoreException> { call() }.code)
        }
        // The transaction's block never ran: the call was refused before running it.
        assertFalse(ran)
        assertEquals("unavailable", store.kv.namespace)
        assertNull(store.itemKv)
    }
}
