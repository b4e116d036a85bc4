package migration

/**
 * Holds the applied migration version that VersionMigrator compares against its target.
 */
interface VersionStorage {
    fun getVersion(): Int

    fun setVersion(version: Int)
}
