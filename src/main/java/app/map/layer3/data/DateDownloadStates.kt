package app.map.layer3.data

import domain.BandDownloadItem

/** The bands of one date: those downloaded for display, and the others found for that date. */
class DateDownloadStates(val otherBands: List<BandDownloadItem>, val bands: List<BandDownloadItem>) {
    val weather = Weather((bands + otherBands).any { it.isCloudy })

    /** Dates sort by their "yyyy-MM-dd" date, then by satellite. */
    val sortKey: String
        get() = (bands + otherBands).firstOrNull()?.date?.let { "${it.date} ${it.satellite}" } ?: ""

    class Weather(val hasClouds: Boolean)
}
