package base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.cache.AppPreferenceManager
import app.cache2.ErrorDelivery

/**
 * Base of the app's screens: applies the chosen colour theme and text size and shows the binding
 * that the screen creates.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var createdBinding: ViewDataBinding? = null

    open val binding: ViewDataBinding
        get() = createdBinding ?: createBinding().also { createdBinding = it }

    abstract fun createBinding(): ViewDataBinding

    override fun attachBaseContext(newBase: Context) {
        val scale = fontScale ?: AppPreferenceManager.getFontMultiplier(newBase).also { fontScale = it }
        val config = Configuration(newBase.resources.configuration).apply { this.fontScale = scale }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    /** The colour theme and text size this screen was created with. */
    private var createdTheme: String? = null
    private var createdScale: Float? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        createdTheme = AppPreferenceManager.getColorTheme(this)
        createdScale = resources.configuration.fontScale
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
        /** The text size new screens get; read from the settings when null. */
        private var fontScale: Float? = null

        /** Makes the next screen read the text-size setting again. */
        @JvmStatic
        fun reset() {
            fontScale = null
        }
    }
}
