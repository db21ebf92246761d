/*
 * Builds an Android dialog whose content is chosen once in onCreate from whichever public fields
 * the caller set before showing it: a text message, a progress view, a single-choice list, a
 * framed content view, or a full custom view with an optional animated action button. The title
 * and button helpers read those same fields. Later changes take effect only through
 * setTitleResource. Cancel, stop, show and create events go to the optional listener fields.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.calvoza.releam.R

class ThemedDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    @JvmField var title: CharSequence? = null
    @JvmField var message: CharSequence? = null
    @JvmField var items: List<Any>? = null
    @JvmField var positiveText: CharSequence? = null
    @JvmField var negativeText: CharSequence? = null
    @JvmField var neutralText: CharSequence? = null
    @JvmField var positiveButton: Button? = null
    @JvmField var negativeButton: Button? = null
    @JvmField var neutralButton: Button? = null
    @JvmField var actionListener: DialogButtonListener? = null
    @JvmField var positiveListener: DialogButtonListener? = null
    @JvmField var negativeListener: DialogButtonListener? = null
    @JvmField var neutralListener: DialogButtonListener? = null
    @JvmField var selectedIndex: Int? = null
    @JvmField var indeterminate: Boolean? = null
    @JvmField var contentCallback: DialogItemSelectListener? = null
    @JvmField var cancelable: Boolean? = null
    @JvmField var showListener: DialogOpenListener? = null
    @JvmField var stopListener: DialogCancelListener? = null
    @JvmField var createListener: OnDialogShowListener? = null
    @JvmField var cancelListener: DialogEventListener? = null
    @JvmField var customContentView: View? = null
    @JvmField var customView: View? = null
    @JvmField var rootGroup: ViewGroup? = null
    /**
     * Created only in the customView branch when actionListener is set; otherwise it stays null
     * and setActionButtonEnabled does nothing.
     */
    @JvmField var actionButton: ImageView? = null
    @JvmField var canceledOnTouchOutside: Boolean? = null

    fun setTitleResource(res: Int) {
        title = context.getText(res)
        bindTitle()
    }

    fun setActionButtonEnabled(enabled: Boolean) {
        val button = actionButton ?: return
        // A call that matches the current enabled state returns early, so the animation is not
        // restarted.
        if (button.isEnabled != enabled) {
            button.isEnabled = enabled
            if (enabled) {
                // Any running scale animation is cancelled first. Enabling grows the button to
                // full size and hands the visibility runnable over as a start action. Disabling
                // shrinks the button to zero and runs the runnable only after the shrink ends.
                button.animate().apply { cancel() }
                    .scaleX(1.0F)
                    .scaleY(1.0F)
                    .withStartAction(ButtonVisibilityRunnable(button, 0))
            } else {
                button.animate().apply { cancel() }
                    .scaleX(0.0F)
                    .scaleY(0.0F)
                    .withEndAction(ButtonVisibilityRunnable(button, 1))
            }
        }
    }

    private fun bindButtons() {
        positiveButton = findViewById<Button?>(R.id.btnPositive)?.apply {
            // Each button is shown only when its text is non-null, and each gets the shared click
            // listener with its own index.
            visibility = if (positiveText != null) View.VISIBLE else View.GONE
            text = positiveText
            setOnClickListener(DialogButtonClickListener(this@ThemedDialog, 0))
        }
        negativeButton = findViewById<Button?>(R.id.btnNegative)?.apply {
            visibility = if (negativeText != null) View.VISIBLE else View.GONE
            text = negativeText
            setOnClickListener(DialogButtonClickListener(this@ThemedDialog, 1))
        }
        neutralButton = findViewById<Button?>(R.id.btnNeutral)?.apply {
            visibility = if (neutralText != null) View.VISIBLE else View.GONE
            text = neutralText
            setOnClickListener(DialogButtonClickListener(this@ThemedDialog, 2))
        }
    }

    override fun cancel() {
        // A set cancelListener replaces the default cancel entirely: super.cancel() is not called,
        // so the dialog stays open unless the listener closes it.
        if (cancelListener == null) {
            super.cancel()
        } else {
            cancelListener?.onEvent(this)
        }
    }

    private fun showMessageLayout() {
        setContentView(R.layout.dialog_simple_text)
        bindTitle()
        bindButtons()
        findViewById<TextView?>(R.id.contentText)?.text = message
    }

    private fun bindTitle() {
        findViewById<TextView?>(R.id.tvTitle)?.apply {
            visibility = if (title != null) View.VISIBLE else View.GONE
            text = title
        }
        // With no title, the top spacer is made visible in its place.
        if (title == null) {
            findViewById<View?>(R.id.topSpace)?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (showListener != null) {
            setOnShowListener(DialogShowListener(showListener!!, this))
        }

        when {
            // The branches are checked in order, so a non-null message beats every other mode;
            // setting both message and items gives the text layout and ignores the list.
            message != null -> {
                showMessageLayout()
            }

            indeterminate == true -> {
                setContentView(R.layout.dialog_progress)

            }

            items != null -> {
                setContentView(R.layout.dialog_list)
                bindTitle()
                bindButtons()
                findViewById<ListView>(R.id.contentList)?.apply {
                    val dataset = items ?: emptyList()
                    adapter = ArrayAdapter(
                        this.context,
                        R.layout.item_topic_selection,
                        dataset
                    )
                    choiceMode = ListView.CHOICE_MODE_SINGLE
                    // An out-of-range index, such as 5 for three items, is ignored, so no row
                    // starts checked.
                    selectedIndex?.let {
                        if (it >= 0 && it < dataset.size) {
                            setSelection(it)
                            setItemChecked(it, true)
                        }
                    }
                    // This runs after bindButtons so positiveButton exists. The button stays
                    // disabled until a row is checked; a valid selectedIndex of 1 enables it at
                    // once.
                    positiveButton?.isEnabled = checkedItemPosition != ListView.INVALID_POSITION
                    setOnItemClickListener(DialogItemClickListener(this@ThemedDialog, dataset))
                }
            }

            customContentView != null -> {
                setContentView(R.layout.dialog_custom_content)
                bindTitle()
                bindButtons()
                findViewById<FrameLayout>(R.id.contentCustomView)
                    ?.addView(customContentView)
            }

            customView != null -> {
                setContentView(R.layout.dialog_custom_view)
                // The custom-view layout must contain dialog_root, or the non-null assertion
                // throws.
                val rootGroup = findViewById<ViewGroup>(R.id.dialog_root)!!
                rootGroup.addView(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (actionListener != null) {
                    actionButton = (LayoutInflater.from(this.context)
                        .inflate(R.layout.dialog_action_button, rootGroup, false) as ImageView)
                        .also {
                            rootGroup.addView(it)
                            // The action button starts disabled. The 150 ms duration carries over
                            // to the scale animations started later by setActionButtonEnabled.
                            it.isEnabled = false
                            it.animate().setDuration(150L)
                            it.setOnClickListener(DialogButtonClickListener(this, 3))
                        }
                }
                this.rootGroup = rootGroup
            }

            else -> {
                // With no content field set, the text layout is still used, and the null message
                // shows as empty text.
                showMessageLayout()
            }
        }

        cancelable?.let { setCancelable(it) }

        // Invoked at the end of onCreate, once the content is built, not when the window appears.
        createListener?.onShown(this)
    }

    override fun onStop() {
        super.onStop()
        stopListener?.onCancel(this)
    }
}
