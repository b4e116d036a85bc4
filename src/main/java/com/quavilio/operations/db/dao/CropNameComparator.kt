package com.quavilio.operations.db.dao

/**
 * Orders crop usages by name with String compareTo, which is case-sensitive.
 */
class CropNameComparator: Comparator<CropDAO.CropUsage> {
    override fun compare(o1: CropDAO.CropUsage, o2: CropDAO.CropUsage): Int {
        return compareValues(o1.cropName, o2.cropName)
    }
}
