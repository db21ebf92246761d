/*
 * Fills the widget settings preview rows. Each row gets a word and its translation, taken from the
 * activity by position, and both texts are tinted for the activity's theme mode.
 */
package app.widget.words

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvoza.releam.R
import com.calvoza.releam.widget.WordsWidgetSettingsActivity

class WordsWidgetAdapter(val activity: WordsWidgetSettingsActivity, wordLists: Array<Int>) :
    ArrayAdapter<Int>(
        activity,
        R.layout.words_widget_item_layout, wordLists
    ) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A recycled row view is reused; a new one is inflated only when none is passed in.
        if (view == null)
            view = LayoutInflater.from(activity).inflate(
                R.layout.words_widget_item_layout,
                parent, false
            )
        // Positions past the end of activity.words, such as row 3 when only two words exist, show
        // the same placeholder string in both fields.
        if (position < activity.words.size) {
            view.findViewById<TextView>(R.id.tvFirstWord)!!.text = activity.words[position].text
            view.findViewById<TextView>(R.id.tvSecondWord)!!.text =
                activity.words[position].translation
        } else {
            val text = activity.getString(R.string.text)
            view.findViewById<TextView>(R.id.tvFirstWord)!!.text = text
            view.findViewById<TextView>(R.id.tvSecondWord)!!.text = text
        }
        // The colour is resolved on every call, so a theme mode change shows on the next rebind.
        val color = ContextCompat.getColor(
            activity, when (activity.themeMode()) {
                ThemeMode.LIGHT -> R.color.releam_default_color_on_background
                ThemeMode.DARK -> R.color.releam_default_dark_color_on_background
            }
        )
        view.findViewById<TextView>(R.id.tvFirstWord)!!.setTextColor(color)
        view.findViewById<TextView>(R.id.tvSecondWord)!!.setTextColor(color)
        return view
    }
}
