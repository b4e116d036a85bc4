/*
 * Reads the value stored under the name 'json' in the metadata table of an MbTiles database and
 * parses it into a JSONObject.
 */
package app.mbtiles

import org.json.JSONObject

class MbTilesMetadata(mbTilesPath: String) : MbTilesDatabase(mbTilesPath) {

    fun readMetadata(): JSONObject {
        return database.rawQuery("SELECT value FROM metadata WHERE name = 'json'", null).use {
            it.moveToFirst()

            val index = it.getColumnIndex("value")
            JSONObject(it.getString(index))
        }
    }
}
