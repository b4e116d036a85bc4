package raster

import org.gdal.gdalconst.gdalconstConstants

/** GDAL settings of the satellite tile rendering. */
object RasterConstants {
    /** Visual images are 8-bit RGB. */
    const val VISUAL_DATA_TYPE = gdalconstConstants.GDT_Byte

    /** NDVI images hold floating point values. */
    const val NDVI_DATA_TYPE = gdalconstConstants.GDT_Float32

    const val SOURCE_ACCESS_MODE = gdalconstConstants.GA_ReadOnly

    /** Above zoom 13 a tile shows fewer source pixels than it has, so they are interpolated. */
    const val HIGH_ZOOM_RESAMPLING = gdalconstConstants.GRA_Bilinear

    /** At low zooms many source pixels fall on one tile pixel, so they are averaged. */
    const val LOW_ZOOM_RESAMPLING = gdalconstConstants.GRA_Average
}
