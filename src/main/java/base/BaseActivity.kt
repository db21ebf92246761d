package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.cache.AppPreferenceManager
import app.cache2.ErrorDelivery

/**
 * Base of the app's screens: applies the chosen colour theme and shows the binding that the
 * screen creates.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var createdBinding: ViewDataBinding? = null

    open val binding: ViewDataBinding
        get() = createdBinding ?: createBinding().also { createdBinding = it }

    abstract fun createBinding(): ViewDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ErrorDelivery.getThemeResource(AppPreferenceManager.getColorTheme(this)))
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
