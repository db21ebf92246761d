/*
 * Holds a TextItemBinding and keeps its wordDate view as dateView for the binding code.
 */
package app.text

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextItemBinding

/**
 * A date header row of WordAdapter (view type 2).
 */
class DateViewHolder(val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val dateView: TextView = binding.wordDate
}
