package database

import app.fieldmodel.ColumnAlias
import com.j256.ormlite.stmt.Where
import identifiers.ParentIdPair

/**
 * Query helpers for rows linked to a parent by a local id and, when synced, a server id.
 */
class ParentIdFilter {
    companion object {
        /** Stays below SQLite's limit of 999 bound arguments per statement. */
        private const val CHUNK_SIZE = 500

        @JvmStatic
        fun splitIntoChunks(ids: Collection<Int>): List<List<Int>> = ids.chunked(CHUNK_SIZE)

        /** Ids as a comma separated SQL list, e.g. [1, 2] -> "1,2". */
        @JvmStatic
        fun filterSql(ids: List<Int>): String = ids.joinToString(",")

        /**
         * Adds (local column = local id, non-zero) OR (server column = server id, non-zero); with a
         * blank server column only the local id is matched.
         */
        @JvmStatic
        fun <T, ID> applyParentIds(parentIds: ParentIdPair, where: Where<T, ID>, column: ColumnAlias): Where<T, ID> {
            where.eq(column.localName, parentIds.local).ne(column.localName, 0).and(2)
            if (column.serverName.isNotBlank()) {
                where.eq(column.serverName, parentIds.server).ne(column.serverName, 0).and(2).or(2)
            }
            return where
        }
    }
}
