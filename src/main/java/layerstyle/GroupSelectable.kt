package layerstyle

import groups.GroupSelection

/** Layer data limited to a selection of field groups. */
interface GroupSelectable {
    val selectedGroups: GroupSelection
}
