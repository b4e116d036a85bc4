/*
 * Uses ImageDateLayer's date grouping unchanged for a subject.
 */
package app.imagelayer

import com.quavilio.operations.ui.map.layer.model.MapLayerSubject

class ImageLayer(subject: MapLayerSubject) : ImageDateLayer(subject)
