/*
 * Turns the JSON string held in a TimeData value into lists of Data points, each pairing a time
 * string with a double. parseData reads one number per entry, while splitSeries reads three per
 * entry and spreads them over three parallel lists that share the same times.
 */
package app.json

import com.quavilio.operations.remote.api.model.TimeData
import com.quavilio.operations.remote.api.model.timedata.Data

import org.json.JSONArray

object TimeDataParser {
    fun parseData(timeData: TimeData): List<Data> {
        // value = [[time, value], ...]
        val entries = timeData.value
        // Null or blank input yields an empty list; text that is not an array of [time, number]
        // pairs makes JSONArray or the getters throw JSONException.
        return if (!entries.isNullOrBlank()) {
            val tuples = JSONArray(entries)
            val data = ArrayList<Data>()
            for (i in 0 until tuples.length()) {
                val tuple = tuples.getJSONArray(i)
                val trueTime = tuple.getString(0)
                val value = tuple.getDouble(1)
                data.add(Data(trueTime,value))
            }
            data
        } else emptyList()
    }

    fun splitSeries(timeData: TimeData): List<List<Data>> {
        // value = [[time, [value1, value2, value3]], ...]
        val entries = timeData.value
        val modelData = ArrayList<Data>()
        val gdvi650Data = ArrayList<Data>()
        val gdvi710Data = ArrayList<Data>()
        // The three lists always come back in this fixed order and are empty when the value is
        // null or blank; for example [["t",[1,2,3]]] gives (t,1), (t,2) and (t,3), one per list.
        val allSeries = arrayListOf(modelData, gdvi650Data, gdvi710Data)
        if (!entries.isNullOrBlank()) {
            val tuples = JSONArray(entries)
            for (i in 0 until tuples.length()) {
                val tuple = tuples.getJSONArray(i)
                val trueTime = tuple.getString(0)
                val values = tuple.getJSONArray(1)
                modelData.add(Data(trueTime, values.getDouble(0)))
                gdvi650Data.add(Data(trueTime, values.getDouble(1)))
                gdvi710Data.add(Data(trueTime, values.getDouble(2)))
            }
        }
        return allSeries
    }
}
