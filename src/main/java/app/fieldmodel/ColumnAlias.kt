/*
 * Pairs a local column name with its server-side name.
 */
package app.fieldmodel

class ColumnAlias(val localName: String, val serverName: String) {

}
