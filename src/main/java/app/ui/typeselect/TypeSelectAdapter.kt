/*
 * Lists string types as radio rows with a single selection. selectedIndex alone decides the
 * checked state: binding checks the row whose position equals it, and clicks or selectType()
 * change it. Tapping either the radio button or the row selects that row. This happens only while
 * a listener is set; the adapter then redraws and reports the index and type.
 */
package app.ui.typeselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.common.utils.Utils
import com.cynorix.cropio.R
import formatting.LocalizedTextFormatter

class TypeSelectAdapter(private val context: Context, private val types: List<String>) : RecyclerView.Adapter<TypeSelectAdapter.TypeViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun getType(index: Int): String {
        return types[index]
    }

    /**
     * Initially, the selected index
     * is set to -1 (there's no selected type).
     */
    var selectedIndex = -1
        private set

    var selectionListener: SelectionListener? = null

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val type = getType(position)
        holder.itemView.isEnabled = true
        // With selectedIndex at -1 no row matches, so every radio is unchecked.
        holder.radioButton.isChecked = selectedIndex == position
        holder.label.text = LocalizedTextFormatter.format(type, context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val itemView = inflater.inflate(R.layout.list_item_stage_child, parent, false)
        return TypeViewHolder(itemView)
    }

    /**
     * Selects the given type; null clears the selection,
     * an unknown type keeps the current one.
     */
    fun selectType(type: String?) {
        if (type == null) {
            selectedIndex = -1
            return
        }

        // Duplicate types resolve to the first match. Nothing here notifies the adapter, so
        // visible rows keep their old check until rebound.
        for (i in types.indices) {
            if (types[i] == type) {
                selectedIndex = i
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return types.size
    }

    interface SelectionListener {
        fun onTypeSelected(index: Int, type: String)
    }

    inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val radioButton: RadioButton = Utils.findViewInView(itemView, R.id.radio_button)
        val label: TextView = Utils.findViewInView(itemView, R.id.text)

        init {
            // Both views share one handler, so a tap on the button or anywhere on the row selects
            // it.
            radioButton.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Without a listener a click changes neither selectedIndex nor the other rows.
            if (selectionListener != null) {
                selectedIndex = adapterPosition
                notifyDataSetChanged()
                selectionListener!!.onTypeSelected(selectedIndex,
                        getType(selectedIndex))
            }
        }
    }
}
