/*
 * Applies the saved colour theme before the base onCreate, then shows the binding the subclass
 * makes, created once and reused. It records the theme and text scale it was built with, and when
 * the screen is returned to it recreates itself if either differs from the current setting. The
 * text scale is cached in the companion for all screens and read lazily, so reset makes every
 * screen read the setting again.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.cache.AppPreferenceManager
import app.cache2.ErrorDelivery

/**
 * Base of the app's screens: applies the chosen colour theme and shows the binding that the screen
 * creates; a screen built before the theme or text size changed is built again on return.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var createdBinding: ViewDataBinding? = null

    open val binding: ViewDataBinding
        get() = createdBinding ?: createBinding().also { createdBinding = it }

    abstract fun createBinding(): ViewDataBinding

    /** The colour theme and text size this screen was created with. */
    private var createdTheme: String? = null
    private var createdScale: Float? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        createdTheme = AppPreferenceManager.getColorTheme(this)
        createdScale = fontScale ?: AppPreferenceManager.getFontMultiplier(this).also { fontScale = it }
        // setTheme must come before super.onCreate so that views inflated during creation use this
        // theme.
        setTheme(ErrorDelivery.getThemeResource(AppPreferenceManager.getColorTheme(this)))
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /** Back on this screen after the settings changed the colour theme or text size: show them. */
    override fun onRestart() {
        super.onRestart()
        if (createdTheme != AppPreferenceManager.getColorTheme(this) ||
            createdScale != (fontScale ?: AppPreferenceManager.getFontMultiplier(this))) {
            recreate()
        }
    }

    companion object {
        /** The text size the screens are built with; read from the settings when null. */
        private var fontScale: Float? = null

        /** Makes the screens read the text-size setting again, so those built before rebuild. */
        @JvmStatic
        fun reset() {
            fontScale = null
        }
    }
}
