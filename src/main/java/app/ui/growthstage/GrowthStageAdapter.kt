/*
 * Shows growth stages in a RecyclerView under group header rows. StageItemsHolder flattens the
 * data in populate(). Groups are sorted by id and each is followed by its own stages, also sorted
 * by id. A "no group" header (id 0) then collects stages whose group id is 0, and groups that get
 * no stages are left out. The adapter keeps that same entries list, not a copy, so it shows
 * whatever populate() has put there. Header rows are disabled. A click on a stage row stores its
 * position and rebinds all rows; if a listener is set, the stage and its formatted label are
 * passed on.
 */
package app.ui.growthstage

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.model.GrowthStage
import com.quavilio.operations.remote.api.model.GrowthStageGroup
import com.quavilio.operations.remote.api.model.NameEntity
import com.cynorix.cropio.R
import text.highlight.TextHighlighter

class GrowthStageAdapter(private val context: Context, private val itemsHolder: StageItemsHolder) : RecyclerView.Adapter<GrowthStageAdapter.StageViewHolder>() {

  private val inflater: LayoutInflater = LayoutInflater.from(context)

  /**
   * Row positions index straight into this list, so group headers count as positions too.
   */
  private val entities: List<NameEntity> = itemsHolder.entries

  /**
   * Position of the last clicked row, starting at 0; only the view holder changes it.
   */
  var selectedIndex = 0
    private set

  private var stageListener: StageSelectionListener? = null

  override fun onBindViewHolder(holder: StageViewHolder, position: Int) {
    val entity = getEntity(position)

    when (getItemViewType(position)) {

      VIEW_TYPE_GROUP -> {
        val group = entity as GrowthStageGroup
        val groupName = formatGroupName(group)
        // A disabled view does not fire its click listener, so tapping a header neither selects it
        // nor calls the listener.
        holder.itemView.isEnabled = false
        holder.label.text = groupName
      }

      VIEW_TYPE_STAGE -> {
        holder.itemView.isEnabled = true
        holder.label.text = formatStageLabel(entity as GrowthStage)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageViewHolder {
    val layoutRes: Int

    when (viewType) {

      // Both layouts must contain R.id.text, because StageViewHolder looks the label up there for
      // every row.
      VIEW_TYPE_STAGE -> layoutRes = R.layout.list_item_scale

      VIEW_TYPE_GROUP -> layoutRes = R.layout.list_item_growth_stage_group

      else -> throw IllegalArgumentException("Unknown type: $viewType")
    }

    val itemView = inflater.inflate(layoutRes, parent, false)
    return StageViewHolder(itemView)
  }

  /**
   * A code equal to "seed" in any case shows only the localized name, or "seed" if that name is
   * empty. Any other stage shows "code name" with the code tinted: code "BBCH10" and name "First
   * leaf" give "BBCH10 First leaf" with its first six characters coloured. The holder's query is
   * then highlighted in the result.
   */
  private fun formatStageLabel(stage: GrowthStage): CharSequence {
    val stageName = stage.code
    val stageDescription = stage.localizedName
    var label: CharSequence

    if (stageName.lowercase() == "seed") {
      label = stageDescription.ifEmpty { "seed" }
    } else {
      label = SpannableString.valueOf("$stageName $stageDescription")
      label.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.accent)), 0, stageName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    label = TextHighlighter.highlight(label, itemsHolder.query)
    return label
  }

  override fun getItemCount(): Int {
    return entities.size
  }

  override fun getItemViewType(position: Int): Int {
    val item = getEntity(position)

    // Anything that is not a group is treated as a stage, and onBindViewHolder casts on that
    // basis.
    if (item is GrowthStageGroup) {
      return VIEW_TYPE_GROUP

    } else {
      return VIEW_TYPE_STAGE
    }
  }

  fun getEntity(index: Int): NameEntity {
    return entities[index]
  }

  interface StageSelectionListener {

    fun onStageSelected(stage: GrowthStage, label: CharSequence)
  }

  inner class StageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val label: TextView = Utils.findViewInView(itemView, R.id.text)

    init {
      itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      if (stageListener != null) {
        selectedIndex = adapterPosition

        notifyDataSetChanged()

        val stage = getEntity(selectedIndex)
        if (stage is GrowthStage) {
          stageListener!!.onStageSelected(stage, formatStageLabel(stage))
        }
      }
    }
  }

  /**
   * Stages placed into a group are removed from the growthStages list passed in. Afterwards that
   * list holds only stages that matched no group, not even the id-0 one.
   */
  class StageItemsHolder(private val context: Context,
                         stageGroups: List<GrowthStageGroup>,
                         private val growthStages: MutableList<GrowthStage>,
                         val query: String) {

    /**
     * A copy, so sorting and appending the no-group entry leave the caller's list untouched.
     */
    private val groupList: ArrayList<GrowthStageGroup> = ArrayList(stageGroups)

    val entries: MutableList<NameEntity> = ArrayList()

    private fun takeStagesInGroup(stages: MutableList<GrowthStage>, groupId: Int): List<GrowthStage> {
      val iter = stages.iterator()

      val taken = mutableListOf<GrowthStage>()

      while (iter.hasNext()) {
        val stage = iter.next()

        if (stage.growthStageGroupId == groupId) {
          taken.add(stage)
          // Removing through the iterator empties the caller's list and stops a stage from being
          // taken by a second group with the same id.
          iter.remove()
        }
      }

      if (taken.size > 1) {
        taken.sortWith(GrowthStageIdComparator())
      }

      return taken
    }

    private class GrowthStageGroupIdComparator : Comparator<GrowthStageGroup> {

      override fun compare(lhs: GrowthStageGroup, rhs: GrowthStageGroup): Int {
        return lhs.id.compareTo(rhs.id)
      }
    }

    private class GrowthStageIdComparator : Comparator<GrowthStage> {

      override fun compare(lhs: GrowthStage, rhs: GrowthStage): Int {
        return lhs.id.compareTo(rhs.id)
      }
    }

    private fun buildEntries(groups: MutableList<GrowthStageGroup>, stages: MutableList<GrowthStage>) {
      // Sort the groups before processing.
      if (groups.size > 1) {
        groups.sortWith(GrowthStageGroupIdComparator())
      }

      val artificialGroup = GrowthStageGroup()
      artificialGroup.id = 0
      artificialGroup.localizedName = context.getString(R.string.no_group)
      // Added after sorting so the no-group header comes last, even though id 0 would sort first.
      groups.add(artificialGroup)

      for (group in groups) {
        val stagesInGroup = takeStagesInGroup(stages, group.id)

        // Groups with no stages get no header row.
        if (stagesInGroup.isNotEmpty()) {
          entries.add(group)
          entries.addAll(stagesInGroup)
        }
      }
    }

    fun populate() {
      buildEntries(groupList, growthStages)
    }
  }

  fun setStageListener(stageListener: StageSelectionListener) {
    this.stageListener = stageListener
  }

  companion object {

    private val VIEW_TYPE_STAGE = 0x01
    /**
     * Headers use type 0 and stages use type 1; onCreateViewHolder rejects any other value.
     */
    private val VIEW_TYPE_GROUP = 0x00

    /**
     * Falls back to the standard name when the localized name is empty.
     */
    fun formatGroupName(growthStageGroup: GrowthStageGroup): String {
      val groupName = growthStageGroup.localizedName
      return if (groupName.isEmpty()) growthStageGroup.standardName else growthStageGroup.localizedName
    }
  }
}
