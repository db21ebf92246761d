/*
 * Shows an error panel whose message and retry button come from a mapper that turns an exception
 * into a text and a retry flag. The layout it inflates defaults to internet_error, can be replaced
 * from an XML attribute or the layoutId setter, and each inflation looks up the text view and
 * button again and hides the whole panel. The last exception and error source are written into the
 * saved state and replayed on restore, so the message survives recreation.
 */
package com.calvoza.releam.ui.error

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.clicks.ClickListener
import app.clicks.ErrorMapper
import app.clicks.ErrorSavedState
import app.clicks.ErrorState
import app.clicks.GenericErrorMapper
import errors.RetryListener
import app.cache.StyleableIds
import com.calvoza.releam.R
import com.calvoza.releam.ui.common.RevealFrameLayout

class ErrorLayout(
    context: Context,
    attrs: AttributeSet?
) : RevealFrameLayout(context, attrs, 0) {

    @Suppress("MemberVisibilityCanBePrivate")
    var errorTextView: TextView? = null
    @Suppress("MemberVisibilityCanBePrivate")
    var retryButton: Button? = null
    var retryListener: RetryListener? = null

    /**
     * Replaced only by a nonzero XML attribute or by the layoutId setter.
     */
    private var layoutResId: Int = R.layout.internet_error

    var layoutId: Int
        get() = layoutResId
        set(value) {
            if (value == layoutResId) return
            // Zero maps back to the default: setting 0 while a custom layout is shown reinflates
            // internet_error. Old children are removed first so the new layout is not stacked on
            // top of the old one.
            layoutResId = if (value == UNUSED_FLAG) R.layout.internet_error else value
            removeAllViews()
            inflateViews()
        }
    var lastException: Exception? = null
    var errorSource: ErrorState? = null
    var errorInterceptor: ErrorMapper? = null

    val defaultInterceptor = GenericErrorMapper()

    companion object {
        const val UNUSED_FLAG = 0
    }

    init {
        // Only attribute index 1 is read; when it is absent getResourceId returns 0 and the
        // default layout stays.
        context.obtainStyledAttributes(attrs, StyleableIds.ERROR_LAYOUT).also { styledAttrs ->
            // index 1 holds the custom layout resource
            styledAttrs.getResourceId(1, UNUSED_FLAG).also {
                if (it != UNUSED_FLAG) layoutResId = it
            }
        }.recycle()
        inflateViews()
    }

    fun setOnRetryListener(onRetryListener: RetryListener) {
        this.retryListener = onRetryListener
        // The button is null until a layout is inflated; inflateViews calls this again so the
        // listener is attached to each newly inflated button.
        retryButton?.setOnClickListener(ClickListener(this, 0))
    }

    fun setErrorButtonText(text: String) {
        retryButton?.text = text
    }

    fun inflateViews() {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        errorTextView = findViewById<View>(R.id.internet_error_text_view) as TextView
        retryButton = findViewById<View>(R.id.internet_error_button_retry) as Button
        retryListener?.let { setOnRetryListener(it) }

        // The default mapper is installed only when none is set, so a custom errorInterceptor
        // survives reinflation.
        errorInterceptor ?: defaultInterceptor.also { this.errorInterceptor = it }
        // Every inflation hides the panel, including one caused by a change of layoutId.
        visibility = View.GONE
    }

    /**
     * The pair's first value is the message and its second says whether retry is shown; a null
     * mapper result gives the generic message with retry visible. The panel's own visibility is
     * not changed here.
     */
    fun showError(exception: Exception) {
        this.lastException = exception

        @Suppress("UNCHECKED_CAST")
        val error = errorInterceptor?.getErrorMessage(exception, resources) as Pair<String?, Boolean>?
            ?: Pair(resources.getString(R.string.something_goes_wrong), true)

        errorTextView?.text = error.first
        retryButton?.visibility = if (error.second) View.VISIBLE else View.GONE
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The restored state must be an ErrorSavedState, or the cast throws.
        val ss = state as ErrorSavedState

        // restore the original super state
        super.onRestoreInstanceState(ss.superState)

        lastException = ss.exception
        errorSource = ss.state
        // A saved exception takes precedence over the error source. When both are null, the text
        // is cleared and the button's visibility is left untouched.
        lastException?.let { showError(it) } ?: run {
            val source = errorSource
            @Suppress("UNCHECKED_CAST")
            val error = (if (source != null) errorInterceptor?.getFallbackValue(source, resources) as Pair<String?, Boolean>? else null)
                ?: if (source != null) Pair(resources?.getString(R.string.something_goes_wrong), true) else null
            errorTextView?.text = error?.first
            if (error != null) {
                retryButton?.visibility = if (error.second) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // When the superclass saves nothing, null is returned and no error state is kept.
        return superState?.let { ErrorSavedState(it) }?.apply {
            exception = lastException
            state = errorSource
        }
    }
}
