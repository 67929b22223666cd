package com.quameren.workerplugin.sdk.datastore

/**
 * A row returned from a SELECT. Values come back as their native JVM types:
 *
 *  - `NULL`               -> null
 *  - INTEGER (and BOOL)   -> [Long] (columns declared with the BOOL scalar still read as integers)
 *  - REAL                 -> [Double]
 *  - TEXT                 -> [String]
 *  - BLOB                 -> [ByteArray]
 *
 * **Positional indexing is privileged.** Two `SELECT … JOIN …` columns can share a
 * name (and a view can do so too), and a name-only lookup must refuse to guess
 * between them. For those rows, address by index:
 *
 * ```
 * rows.forEach { row ->
 *     row[0]              // first column
 *     row.string("name")  // by name
 *     row.long("n")       // numeric convenience
 * }
 * ```
 *
 * Two columns sharing a name is not an error. It becomes one only when code asks for
 * that name — at which point the accessor throws rather than silently pick a side.
 */
class DatastoreRow(
    val columns: List<DatastoreColumn>,
    private val values: List<Any?>,
) {
    /**
     * Sizes must match so every column's index can address a value; a mismatch fails here rather
     * than at a later read.
     */
    init {
        if (columns.size != values.size) {
            throw IllegalArgumentException(
                "DatastoreRow needs one value per column " +
                    "(${columns.size} columns, ${values.size} values)",
            )
        }
    }

    val size: Int get() = values.size

    /** Positional access. The unambiguous path for duplicate column names. */
    operator fun get(index: Int): Any? = values[index]

    /**
     * All positions carrying [name], case-insensitively. Useful to detect a collision
     * before deciding to read by index.
     */
    fun indexes(name: String): List<Int> = columns
        .filter { it.name.equals(name, ignoreCase = true) }
        .map { it.index }

    /**
     * Value by column name.
     *
     * @throws ProjectDatastoreException `column_not_found` for an unknown name, or
     *   `ambiguous_column` when two or more columns share it. For the latter use
     *   [get] with an index (see [indexes]).
     */
    fun value(name: String): Any? {
        // Matching ignores case, so "Name" and "name" in one row count as a collision.
        val matches = indexes(name)
        if (matches.isEmpty()) {
            throw ProjectDatastoreException(
                "column_not_found",
                "No column named '$name'. Available: ${columns.joinToString { it.name }}",
            )
        }
        if (matches.size > 1) {
            throw ProjectDatastoreException(
                "ambiguous_column",
                "Column '$name' appears ${matches.size} times at indexes $matches. " +
                    "Use an alias in the SELECT, or read it by index.",
            )
        }
        // Reads through the column's own index field, not its position in the columns list.
        return values[matches.single()]
    }

    /** True if the column exists and holds SQL NULL. Also throws for unknown/ambiguous. */
    fun isNull(name: String): Boolean = value(name) == null

    /** Renders any value as text; NULL -> null, bytes -> UTF-8. */
    fun string(name: String): String? = when (val v = value(name)) {
        // Numbers render through toString, so a REAL 1.0 reads as "1.0".
        null -> null
        is String -> v
        is ByteArray -> String(v, Charsets.UTF_8)
        else -> v.toString()
    }

    /** Integer value; accepts INTEGER/BOOL natively and parses numeric TEXT. */
    fun long(name: String): Long? = when (val v = value(name)) {
        // Other Number types truncate toward zero (2.9 reads as 2); TEXT such as "1.5" fails to
        // parse and gives null.
        null -> null
        is Long -> v
        is Int -> v.toLong()
        is Number -> v.toLong()
        is String -> v.toLongOrNull()
        else -> null
    }

    /** Floating value; accepts REAL natively and parses numeric TEXT. */
    fun double(name: String): Double? = when (val v = value(name)) {
        // Unparseable TEXT gives null just like SQL NULL; use isNull to tell the two apart.
        null -> null
        is Double -> v
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull()
        else -> null
    }

    /** BOOL columns are stored as INTEGER 0/1; any non-zero value reads as true. */
    fun boolean(name: String): Boolean? = long(name)?.let { it != 0L }

    /** Raw bytes for BLOB columns; TEXT is UTF-8 encoded; anything else is null. */
    fun bytes(name: String): ByteArray? = when (val v = value(name)) {
        // Numbers give null here, not the bytes of their text form.
        null -> null
        is ByteArray -> v
        is String -> v.toByteArray(Charsets.UTF_8)
        else -> null
    }

    /** All values in column order. */
    fun values(): List<Any?> = values

    /**
     * Shows only the column count, so logging a row never prints its values.
     */
    override fun toString(): String = "DatastoreRow(${columns.size} columns)"
}
