package layerdata

/** Layer data of the fields of one group. */
interface GroupedLayerData {
    fun getGroupId(): Int
}
