package indexing

/**
 * A DAO whose table gets extra indexes; DAOHelper.createAllTables calls createIndexes right after
 * creating the table.
 */
interface Indexable {
    fun createIndexes()
}
