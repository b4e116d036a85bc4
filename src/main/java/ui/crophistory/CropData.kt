package ui.crophistory

/**
 * One crop row, which CropAdapter destructures by position, so reordering these properties changes
 * what it shows.
 */
data class CropData(
    val standardName: String,
    val name: String,
    val variety: String,
    val timePeriod: String,
    val cropColorHex: String
)
