/*
 * Orders growth scales by localized name, using the standard name when the localized name is
 * empty; a null argument throws.
 */
package com.quavilio.operations.ui.scout.report.stage

import com.quavilio.operations.remote.api.model.GrowthScale

class ScaleNameComparator : Comparator<GrowthScale> {

    override fun compare(o1: GrowthScale?, o2: GrowthScale?): Int {
        val name1 = if (o1!!.getLocalizedName().isEmpty()) o1.standardName else o1.getLocalizedName()
        val name2 = if (o2!!.getLocalizedName().isEmpty()) o2.standardName else o2.getLocalizedName()
        return compareValues(name1, name2)
    }
}
