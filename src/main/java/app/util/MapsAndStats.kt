package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cynorix.cropio.R
import org.gdal.gdal.Dataset
import java.util.ArrayList

object MapsAndStats {
    @JvmStatic
    fun computeMinMax(srcDataSet: Dataset): MinMax {
        val srcBand = srcDataSet.GetRasterBand(1)
        val columns = srcDataSet.GetRasterXSize()
        val rows = srcDataSet.GetRasterYSize()
        val nodata = -10.0
        // nodata is passed to SetNoDataValue and later excluded from the list, along with -100.0 and 10.0.
        srcBand!!.SetNoDataValue(nodata)
        var array = DoubleArray(columns * rows)
        srcBand.ReadRaster(0, 0, columns, rows, array)
        val list = ArrayList<Double>()
        // skip no-data and marker values
        for (i in (0 .. (array.size - 1))) {
            if ((array[i] != nodata) && (array[i] != -100.0) && (array[i] != 10.0)) {
                list.add(array[i])
            }
        }
        list.sort()
        // drop roughly one percent of the values at each end
        val bandLength = list.size
        // For 250 kept values onePercent is 2, so min is list[2] and max is list[247].
        val onePercent = (bandLength * 0.01).toInt()
        // Needs at least one kept value or indexing throws. With exactly two, min is list[0] and
        // max is list[1].
        val minV = list[onePercent]
        val maxV = list[bandLength - 1 - onePercent]
        return MinMax(minV, maxV)
    }

    fun openInMaps(latLng: LatLng, context:Context){
        val intent = Intent(Intent.ACTION_VIEW)
        val lat = latLng.latitude
        val lng = latLng.longitude
        // The q parameter repeats the same coordinates as a query.
        intent.data = Uri.parse("geo:$lat,$lng?q=$lat,$lng")

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,
                R.string.route_no_app, Toast.LENGTH_SHORT).show()
        }
    }

    data class MinMax(var min: Double, var max: Double)
}
