/*
 * Tree root with an empty path and zero ids. Its title is read from resources on each access,
 * changes text when the root is frozen, and also serves as its path.
 */
package chooser

import android.content.Context
import com.cynorix.cropio.R

class RootFolderItem(private val context: Context) : FolderItem("", "", 0, 0) {

    override val title: String
        get() = if (isFrozen) {
            context.getString(R.string.groups_chooser_results_header)
        } else {
            context.getString(R.string.all_groups)
        }

    override val folderPath: String
        get() = title
}
