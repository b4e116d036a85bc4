/*
 * Declares a layer view model that adds nothing to FieldMapViewModel beyond binding it to the
 * Application.
 */
package app.viewmodel

import android.app.Application
import map.fieldmap.FieldMapViewModel

class LayerViewModel(application: Application) : FieldMapViewModel(application)
