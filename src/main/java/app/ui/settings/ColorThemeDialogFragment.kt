/*
 * Shows a palette dialog for picking the app colour theme and previews the picked theme's primary
 * colour in a swatch view. On first creation it reads the current theme name from the
 * ColorThemePreference it was opened for, turns it into a style with getThemeResId and reads
 * colorPrimary from that style. After recreation, both values come back from the saved Bundle
 * instead. onCreateDialog inflates and binds the content view before building the dialog with
 * ReleamDialogBuilder. Each swatch tap goes through onClick, which swaps globalTheme, re-resolves
 * the colour and repaints the preview.
 */
package app.ui.settings

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.core.content.res.use
import androidx.preference.DialogPreference
import androidx.preference.PreferenceDialogFragmentCompat
import app.common.DialogButtonHandler
import app.sectionlist.AppComponents
import app.ui.dialog.ReleamDialogBuilder
import com.calvoza.releam.R
import com.calvoza.releam.ui.settings.ColorThemePreference
import app.cache2.ErrorDelivery.getThemeName
import app.cache2.ErrorDelivery.getThemeResource as getThemeResId

class ColorThemeDialogFragment : PreferenceDialogFragmentCompat(), View.OnClickListener {
    companion object {
        /**
         * Fallback that getColor returns when the resolved style has no colorPrimary; 0 is a fully
         * transparent ARGB value, so the preview would show nothing.
         */
        @ColorInt
        private const val DEFAULT_VALUE = 0
    }

    /**
     * ARGB colorPrimary of the theme now chosen, painted onto mColorView and saved across
     * recreation.
     */
    @ColorInt
    private var selectedColor = 0

    /**
     * Theme name in the form produced by getThemeName and accepted by getThemeResId; public, so
     * the current choice can be read from outside the fragment.
     */
    var globalTheme: String = ""

    /**
     * Preview swatch set in onBindDialogView; onClick needs it bound first, or the lateinit access
     * throws.
     */
    private lateinit var mColorView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null Bundle means recreation, so the preference is not consulted; a missing theme
        // string becomes "".
        if (savedInstanceState != null) {
            selectedColor = savedInstanceState.getInt(
                "com.calvoza.releam.ui.settings.colorThemeDialogFragment.color"
            )
            globalTheme = savedInstanceState.getString(
                "com.calvoza.releam.ui.settings.colorThemeDialogFragment.globalTheme"
            ) ?: ""
        } else {
            val colorThemePreference: DialogPreference = preference
            // Only ColorThemePreference supplies selectedTheme; any other DialogPreference ends in
            // IllegalStateException.
            if (colorThemePreference !is ColorThemePreference) {
                throw IllegalStateException(
                    "Wrong DialogPreference was received. " +
                            "It should be subclass of ColorThemePreference"
                )
            }

            globalTheme = colorThemePreference.selectedTheme
            val themeResId = getThemeResId(globalTheme)
            // With a one-element attribute array, colorPrimary sits at index 0; use recycles the
            // TypedArray once the colour is read.
            selectedColor =
                requireContext().obtainStyledAttributes(themeResId, intArrayOf(R.attr.colorPrimary))
                    .use { it.getColor(0, DEFAULT_VALUE) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate.
        outState.putInt(
            "com.calvoza.releam.ui.settings.colorThemeDialogFragment.color", selectedColor
        )
        outState.putString(
            "com.calvoza.releam.ui.settings.colorThemeDialogFragment.globalTheme", globalTheme
        )
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the preference has no dialog layout, the stock dialog is returned and no swatch or
        // listener is set up.
        val contentView = onCreateDialogView(requireContext())

        if (contentView == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        // Binding before the builder runs ensures the preview and button listeners exist before
        // the dialog can show.
        onBindDialogView(contentView)

        return ReleamDialogBuilder(requireContext()).apply {
            themeResId = R.style.Theme_ColorPaletteDialog
            topView = contentView
            setPositiveButton(null, DialogButtonHandler(this@ColorThemeDialogFragment, 15))
            setNegativeButton(null, AppComponents(6))
        }.create()
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // The !! makes a layout without the preview view fail at once rather than later in
        // onClick.
        mColorView = view.findViewById<View>(R.id.color_Primary_app)!!

        (view.findViewById<View>(R.id.color_red) as Button).setOnClickListener(this)
        (view.findViewById<View>(R.id.color_pink) as Button).setOnClickListener(this)
        (view.findViewById<View>(R.id.color_purple) as Button).setOnClickListener(this)
        (view.findViewById<View>(R.id.color_indigo) as Button).setOnClickListener(this)
        (view.findViewById<View>(R.id.color_blue) as Button).setOnClickListener(this)
        (view.findViewById<View>(R.id.color_teal) as Button).setOnClickListener(this)
        (view.findViewById<View>(R.id.color_green) as Button).setOnClickListener(this)
        (view.findViewById<View>(R.id.color_orange) as Button).setOnClickListener(this)

        // Masking uiMode keeps only the night bits, and just UI_MODE_NIGHT_YES counts as dark; an
        // undefined night mode takes the grey branch.
        val isDarkTheme = (requireContext().resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // The contrast theme is offered as white in dark mode and as grey otherwise
        if (isDarkTheme) {
            val whiteButton = view.findViewById<View>(R.id.color_white) as Button
            whiteButton.setVisibility(View.VISIBLE)
            whiteButton.setOnClickListener(this)
        } else {
            val greyButton = view.findViewById<View>(R.id.color_grey) as Button
            greyButton.setVisibility(View.VISIBLE)
            greyButton.setOnClickListener(this)
        }

        // Shows the colour from onCreate, either freshly resolved or restored.
        mColorView.setBackgroundColor(selectedColor)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
    }

    override fun onClick(view: View?) {
        // A null view or an unknown id keeps the current theme, so the colour is only re-resolved
        // and redrawn. Grey and white both map to ThemeContrast.
        globalTheme = when (view?.id) {
            R.id.color_red -> getThemeName(R.style.ThemeRed)
            R.id.color_pink -> getThemeName(R.style.ThemePink)
            R.id.color_purple -> getThemeName(R.style.ThemePurple)
            R.id.color_indigo -> getThemeName(R.style.ThemeIndigo)
            R.id.color_blue -> getThemeName(R.style.ThemeBlue)
            R.id.color_teal -> getThemeName(R.style.ThemeTeal)
            R.id.color_green -> getThemeName(R.style.ThemeGreen)
            R.id.color_orange -> getThemeName(R.style.ThemeOrange)
            R.id.color_grey, R.id.color_white -> getThemeName(R.style.ThemeContrast)
            else -> globalTheme
        }

        // Resolved the same way as in onCreate: tapping color_teal stores
        // getThemeName(R.style.ThemeTeal), and the preview takes colorPrimary of the style that
        // name maps back to.
        val themeResId = getThemeResId(globalTheme)
        selectedColor = requireContext().obtainStyledAttributes(
            themeResId, intArrayOf(R.attr.colorPrimary)
        ).use { it.getColor(0, DEFAULT_VALUE) }

        mColorView.setBackgroundColor(selectedColor)
    }
}
