/*
 * Read and write access to the stored migration version that VersionMigrator compares with its
 * target.
 */
package migration

interface VersionStorage {
    var version: Int
}
