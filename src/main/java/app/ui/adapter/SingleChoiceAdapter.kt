/*
 * Shows a list of items as rows, each with a radio button and a label, and checks only the row at
 * the preselected position. Clicks on a row or on its radio button go through one handler, which
 * passes the clicked item to the listener. The adapter never changes the checked row itself, so
 * the listener must supply a new adapter or rebind the list to show a new choice.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynorix.cropio.R

class SingleChoiceAdapter<T>(
    private val selectedPosition: Int,
    val items: List<T>,
    val clickListener: ItemClickListener<T>
) : RecyclerView.Adapter<SingleChoiceAdapter<T>.SingleChoiceViewHolder>() {

    interface ItemClickListener<T> {
        fun onItemClick(item: T)
    }

    inner class SingleChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val checkBox: RadioButton = itemView.findViewById(R.id.checkbox)
        val label: TextView = itemView.findViewById(R.id.text)

        init {
            itemView.setOnClickListener(this)
            checkBox.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // Skips clicks that arrive while the holder has no adapter position, so items is never
            // indexed out of range.
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleChoiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_report_season, parent, false)
        return SingleChoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: SingleChoiceViewHolder, position: Int) {
        holder.checkBox.isChecked = position == selectedPosition
        holder.label.text = "${items[position]}"
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
