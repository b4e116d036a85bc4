/*
 * Draws crop regions from a local vector tile file as colored fills, borders and text labels. When
 * the map style loads, Styler builds a vector source whose tile URLs point at the local asset
 * server with the file path and x/y/z placeholders. It then builds three layers over that source
 * and gives each the same crop filter taken from the selected crops. Each layer picks its colors
 * and label text by matching the feature property "c" against the companion's maps. The source
 * must be added before the layers, and the layers are stacked in order: fill, then borders, then
 * titles. The companion's apply removes all three layers by their fixed ids.
 */
package com.quavilio.operations.ui.map.layer.layer

import android.content.Context
import android.graphics.Color
import android.net.Uri
import app.map.MapboxAssetServer
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.TileSet
import com.mapbox.mapboxsdk.style.sources.VectorSource
import com.cynorix.cropio.R
import crop.filter.SelectedCrops
import java.io.File
import java.net.URLDecoder
import mapstyle.MapStyleCallback
import matching.MapFilters
import matching.MatchBuilder
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import layerstyle.StyleApplier

/**
 * Generated equals and hashCode use only tilesFilePath, so two instances built from the same file
 * compare equal.
 */
data class CropRegionsLayer(
    val tilesFilePath: File,
) : Layer(MapLayerType.CROP_REGIONS) {

    open class CropRegionsData(
        val tilesFilePath: File,
    ) : Layer.LayerData()

    /**
     * Open so that a subclass can return its own CropRegionsData for the same file.
     */
    open class CropRegionsDataFactory {
        open fun createData(tilesFilePath: File): CropRegionsData = CropRegionsData(tilesFilePath)
    }

    /**
     * The context resolves label strings, and selectedCrops decides which features all three
     * layers show.
     */
    class Styler(
        private val data: CropRegionsData,
        private val context: Context,
        private val selectedCrops: SelectedCrops,
    ) : MapStyleCallback() {

        /**
         * Left empty because all the setup happens in onStyleLoaded.
         */
        override fun applyStyle(style: Style) {}

        /**
         * Reads the same "fields_fill" polygons as the fill layer, but only from zoom 10 upward.
         */
        private fun createBordersLayer(source: VectorSource): LineLayer {
            return LineLayer("crop_regions_borders", source.id).apply {
                setSourceLayer("fields_fill")
                setMinZoom(10f)
                // The property values are built here but never set on the layer.
                PropertyFactory.lineColor(Expression.color(Color.BLACK))
                PropertyFactory.lineOpacity(
                    Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.stop(9, 0),
                        Expression.stop(2, 0.8)
                    )
                )
                PropertyFactory.lineWidth(
                    Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.stop(9, 0),
                        Expression.stop(2, 2)
                    )
                )
            }
        }

        /**
         * Fill color comes from "c" through cropColors, and ids without an entry fall back to
         * gray, so crop 3 is drawn "#999999".
         */
        private fun makeFillLayer(source: VectorSource): FillLayer {
            return FillLayer("crop_regions_fill", source.id).apply {
                setSourceLayer("fields_fill")
                setProperties(PropertyFactory.fillOpacity(1f))
                val colorMatch = MatchBuilder().match(Expression.get("c")) {
                    cropColors.forEach { add(it.key, it.value) }
                    otherwise(color("#999999"))
                }
                setProperties(PropertyFactory.fillColor(colorMatch))
                // Replaces the constant opacity set above with a zoom fade: 1 at zoom 10, 0.6 at
                // 11.5 and 0.4 at 13. At zoom 12.25, halfway between the last two stops, it gives
                // 0.5.
                setProperties(
                    PropertyFactory.fillOpacity(
                        Expression.interpolate(
                            Expression.linear(),
                            Expression.zoom(),
                            Expression.stop(10, 1),
                            Expression.stop(11.5, 0.6),
                            Expression.stop(13, 0.4)
                        )
                    )
                )
            }
        }

        /**
         * Builds a label of up to four stacked lines: crop name at full size, then area, yield and
         * stars at 0.8 scale. Labels sit on the "fields_point" features from zoom 9.
         */
        private fun makeTitlesLayer(source: VectorSource, context: Context): SymbolLayer {
            // Resolves every title once here, so the expression only holds literal text.
            val cropTitles = cropTitleResIds.mapValues { context.getString(it.value) }
            val text = Expression.format(
                Expression.formatEntry(
                    MatchBuilder().match(Expression.get("c")) {
                        cropTitles.forEach { add(Expression.literal(it.key), Expression.literal(it.value)) }
                        // Any "c" missing from cropTitleResIds shows the crop_other text.
                        otherwise(Expression.literal(context.getString(R.string.crop_other)))
                    },
                    Expression.FormatOption.formatFontScale(1.0)
                ),
                Expression.formatEntry(
                    Expression.concat(
                        Expression.literal("\n"),
                        Expression.numberFormat(Expression.get("a")),
                        Expression.literal(" " + context.getString(R.string.pref_hectare_short))
                    ),
                    Expression.FormatOption.formatFontScale(0.8)
                ),
                Expression.formatEntry(
                    MatchBuilder().match(Expression.get("p")) {
                        // A "p" of 0 yields empty text, so no yield line appears. Any other value
                        // is divided by 10, so p=45 shows a new line with 4.5 and the unit.
                        add(Expression.literal(0), Expression.literal(""))
                        val unit = context.getString(R.string.pref_metric_ton_per_ha_short)
                        otherwise(
                            Expression.concat(
                                Expression.literal("\n"),
                                Expression.numberFormat(
                                    Expression.division(Expression.get("p"), Expression.literal(10))
                                ),
                                Expression.literal(" $unit")
                            )
                        )
                    },
                    Expression.FormatOption.formatFontScale(0.8)
                ),
                Expression.formatEntry(
                    MatchBuilder().match(Expression.get("s")) {
                        // An "s" of 1 to 3 puts that many asterisks on their own line, and any
                        // other value adds nothing.
                        add(Expression.literal(1), Expression.literal("\n*"))
                        add(Expression.literal(2), Expression.literal("\n**"))
                        add(Expression.literal(3), Expression.literal("\n***"))
                        otherwise(Expression.literal(""))
                    },
                    Expression.FormatOption.formatFontScale(0.8)
                ),
            )

            return SymbolLayer("crop_regions_titles", source.id).apply {
                setSourceLayer("fields_point")
                setMinZoom(9f)
                // Shares text styling with the companion's buildTextProperties.
                setProperties(*buildTextProperties(text).toTypedArray())
            }
        }

        /**
         * Rebuilds the source and the three layers each time the style loads.
         */
        override fun onStyleLoaded(style: Style) {
            super.onStyleLoaded(style)
            val tileUrl = Uri.Builder()
                .scheme(MapboxAssetServer.scheme)
                .authority(MapboxAssetServer.authority)
                .appendQueryParameter("type", "crop_regions")
                .appendQueryParameter("tile_path", data.tilesFilePath.absolutePath)
                .appendQueryParameter("x", "{x}")
                .appendQueryParameter("y", "{y}")
                .appendQueryParameter("z", "{z}")
                .build()
                .toString()
            // Decoded so that the {x}/{y}/{z} placeholders stay unescaped.
            val tileSet = TileSet("2.1.0", URLDecoder.decode(tileUrl)).apply {
                // The "tms" scheme counts tile rows from the bottom, so y is read in that order.
                setVersion("2")
                setScheme("tms")
            }
            val vectorSource = VectorSource("crop_regions", tileSet).apply { setVolatile(false) }

            // With no selection (idsOrNull is null) the filter is literal true and every feature
            // shows. Otherwise only features whose "c" is in the ids list show.
            val cropFilter = selectedCrops.idsOrNull
                ?.let { MapFilters.inFilter("c", it.toList()) }
                ?: Expression.literal(true)
            val fillLayer = makeFillLayer(vectorSource).apply { setFilter(cropFilter) }
            val titlesLayer = makeTitlesLayer(vectorSource, context).apply { setFilter(cropFilter) }
            val bordersLayer = createBordersLayer(vectorSource).apply { setFilter(cropFilter) }

            // Clears any earlier fill layer and source so the adds below do not meet ids already
            // in the style.
            style.removeLayer(fillLayer.id)
            if (style.getSource(vectorSource.id) != null) style.removeSource(vectorSource.id)
            style.addSource(vectorSource)
            // Stacks fill above the "waterway-name" layer, borders above fill and titles on top.
            style.addLayerAbove(fillLayer, "waterway-name")
            style.addLayerAbove(bordersLayer, fillLayer.id)
            style.addLayerAbove(titlesLayer, bordersLayer.id)
        }

        /**
         * Static maps and helpers shared with all Styler instances. Calling apply takes the three
         * layers off a style by their fixed ids.
         */
        companion object : StyleApplier {
            /**
             * Crop id to label string resource, covering ids 0 to 18.
             */
            val cropTitleResIds = mapOf(
                0 to R.string.crop_other,
                1 to R.string.crop_fallow,
                2 to R.string.crop_barley_winter,
                3 to R.string.crop_rye_winter,
                4 to R.string.crop_wheat_winter,
                5 to R.string.crop_sunflower,
                6 to R.string.crop_oil_seed_raps_winter,
                7 to R.string.crop_soya,
                8 to R.string.crop_maize,
                9 to R.string.crop_chickpea,
                10 to R.string.crop_barley_spring,
                11 to R.string.crop_oil_seed_raps_spring,
                12 to R.string.crop_wheat_spring,
                13 to R.string.crop_sorghum,
                14 to R.string.crop_medicago,
                15 to R.string.crop_sugar_beet,
                16 to R.string.crop_pea,
                17 to R.string.crop_potatoes,
                18 to R.string.crop_rice,
            )

            /**
             * Holds colors only for a subset of ids, and the rest fall back to "#999999".
             */
            private val cropColors = mapOf(
                0 to "#999999",
                1 to "#555555",
                2 to "#1e5925",
                4 to "#3cb44b",
                5 to "#ffe119",
                6 to "#e6194B",
                7 to "#f032e6",
                8 to "#4363d8",
                10 to "#469990",
                15 to "#800000"
            )

            override fun apply(style: Style) {
                style.removeLayer("crop_regions_fill")
                style.removeLayer("crop_regions_titles")
                style.removeLayer("crop_regions_borders")
            }

            /**
             * For example, getCropColor(3) returns "#999999" because 3 has no entry.
             */
            fun getCropColor(cropId: Int) = cropColors[cropId] ?: "#999999"

            /**
             * Text size grows from 10 at zoom 12 to 14 at zoom 14, so zoom 13 gives 12. Opacity
             * stays 0 below zoom 10 and reaches 1 at 10.5, so labels on the zoom-9 layer stay
             * hidden until zoom 10.
             */
            fun buildTextProperties(text: Expression): List<PropertyValue<out Any>> = listOf(
                PropertyFactory.textField(text),
                PropertyFactory.textFont(arrayOf("Open Sans Semibold")),
                PropertyFactory.textSize(
                    Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.stop(12, 10),
                        Expression.stop(14, 14)
                    )
                ),
                PropertyFactory.textColor(Expression.color(Color.WHITE)),
                PropertyFactory.textHaloWidth(1f),
                PropertyFactory.textHaloBlur(1f),
                PropertyFactory.textHaloColor(Expression.color(Color.BLACK)),
                PropertyFactory.textOpacity(
                    Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.stop(10, 0),
                        Expression.stop(10.5, 1)
                    )
                ),
            )
        }
    }
}
