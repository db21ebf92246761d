package app.share

import android.accounts.Account
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import app.binding.ExportOptionsBindingBase
import app.cache.ServiceProvider
import app.datashare.load.ExportFormat
import export.ImageOption
import app.instant.TransitionEndCallback
import app.storage2.StorageUtils
import app.tasks.Strings
import app.ui.dialog.ThemedDialog
import com.google.api.client.util.Clock
import com.calvoza.releam.R
import f1.h_2
import f1.u_2
import f1.x_2
import f1.y_2
import g3.a_2
import i5.c1_2
import i5.e0_2
import i5.h1_2
import i5.i0_2
import i5.i1_2
import i5.j1_2
import i5.l0_2
import i5.p1_2
import o.c_2
import r2.f_2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Every field is an untyped slot whose meaning depends on the constructor and method used. Each
 * builder casts the slots to its own types, so a slot holding another type throws
 * ClassCastException.
 */
class ShareExportDialog {

    @JvmField
    var value: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var tag: Any? = null

    @JvmField
    var binding: Any? = null

    @JvmField
    var payload: Any? = null

    // The mode decides which default values the fields start with.
    constructor(mode: Int) {
        // Any mode not listed here leaves every slot null.
        when (mode) {
            12 -> {
                val service = Executors.newSingleThreadExecutor()
                value = service
                extra = Handler(Looper.getMainLooper())
            }

            4 -> {
                tag = null
                value = null
                binding = null
                payload = null
                extra = null
            }

            3 -> {
                // extra holds one hour in seconds, so 3600.
                payload = Clock.SYSTEM
                extra = TimeUnit.HOURS.toSeconds(1L)
            }

            2 -> extra = a_2.i
        }
    }

    /**
     * binding must hold an ExportOptionsBindingBase. Both child transitions get a duration of 150.
     */
    fun runTransition(slot12: ServiceProvider) {
        val content = (binding as ExportOptionsBindingBase).content
        val transitionSet = y_2()
        transitionSet.P(1)
        val firstTransition: u_2 = h_2(2)
        firstTransition.O = 150L
        transitionSet.N(firstTransition)
        val secondTransition: u_2 = h_2(1)
        secondTransition.O = 150L
        transitionSet.N(secondTransition)
        transitionSet.M(TransitionEndCallback(slot12, 2))
        x_2.a(content, transitionSet)
    }

    /**
     * Collects the name of every missing required value before building, so a single exception
     * lists all of them. For example, missing tag and payload gives "Missing required properties:
     * type device". extra is the only optional slot.
     */
    fun build(): e0_2 {
        val string = if (value as Long? == null) {
            " timestamp"
        } else ""
        val builder = if (tag as String? == null) {
            string + " type"
        } else string
        val builder_1 = if (binding as h1_2? == null) {
            Strings.concat(builder, " app")
        } else builder
        val builder_2 = if (payload as i1_2? == null) {
            Strings.concat(builder_1, " device")
        } else builder_1
        // The non-null casts below run only when nothing is missing, so they cannot fail on null.
        if (builder_2.isEmpty()) {
            return e0_2(
                value as Long,
                tag as String,
                binding as h1_2,
                payload as i1_2,
                extra as j1_2?,
            )
        }
        val concat = "Missing required properties:".concat(builder_2)
        throw IllegalStateException(concat)
    }

    /**
     * type, frames and overflowCount are required. value and payload may be null.
     */
    fun buildException(): i0_2 {
        val string = if (tag as String? == null) {
            " type"
        } else ""
        val builder = if (binding as p1_2? == null) {
            string + " frames"
        } else string
        val builder_1 = if (extra as Int? == null) {
            Strings.concat(builder, " overflowCount")
        } else builder
        if (builder_1.isEmpty()) {
            return i0_2(
                tag as String,
                value as String?,
                binding as p1_2,
                payload as c1_2?,
                extra as Int,
            )
        }
        val concat = "Missing required properties:".concat(builder_1)
        throw IllegalStateException(concat)
    }

    /**
     * pc, symbol, offset and importance are required. binding is optional and passes through as a
     * nullable String.
     */
    fun buildFrame(): l0_2 {
        val string = if (value as Long? == null) {
            " pc"
        } else ""
        val builder = if (tag as String? == null) {
            string + " symbol"
        } else string
        val builder_1 = if (payload as Long? == null) {
            Strings.concat(builder, " offset")
        } else builder
        val valueOf = extra as Int?
        val builder_2 = if (valueOf == null) {
            Strings.concat(builder_1, " importance")
        } else builder_1
        if (builder_2.isEmpty()) {
            return l0_2(
                value as Long,
                tag as String,
                binding as String?,
                payload as Long,
                extra as Int,
            )
        }
        val concat = "Missing required properties:".concat(builder_2)
        throw IllegalStateException(concat)
    }

    /**
     * Every slot is passed as nullable, so nothing is validated here.
     */
    fun createRequest() = f_2(
        value as Account?,
        binding as c_2?,
        tag as String?,
        payload as String?,
        extra as a_2?,
    )

    /**
     * Clearing tag makes later showProgress calls return without doing anything. binding is kept.
     */
    fun dismissDialog() {
        (tag as ThemedDialog?)?.dismiss()
        tag = null
        payload = null
    }

    /**
     * Both the animated and the direct path end at the same alpha values. When disabled, the
     * option rows also stop taking clicks and focus, so a dimmed mode cannot be picked.
     */
    fun setModeEnabled(enabled: Boolean, animate: Boolean) {
        val previewView = binding as ExportOptionsBindingBase

        if (enabled) {
            if (animate) {
                StorageUtils.cancelAndAnimate(previewView.modeLayout).alpha(1.0f)
                StorageUtils.cancelAndAnimate(previewView.modeTitle).alpha(1.0f)
            } else {
                previewView.modeLayout.alpha = 1.0f
                previewView.modeTitle.alpha = 1.0f
            }
            previewView.withoutImagesOptionLayout.isClickable = true
            previewView.withoutImagesOptionLayout.isFocusable = true
            previewView.withImagesLayout.isClickable = true
            previewView.withImagesLayout.isFocusable = true
        } else {
            if (animate) {
                StorageUtils.cancelAndAnimate(previewView.modeLayout).alpha(0.5f)
                StorageUtils.cancelAndAnimate(previewView.modeTitle).alpha(0.5f)
            } else {
                previewView.modeLayout.alpha = 0.5f
                previewView.modeTitle.alpha = 0.5f
            }
            previewView.withoutImagesOptionLayout.isClickable = false
            previewView.withoutImagesOptionLayout.isFocusable = false
            previewView.withImagesLayout.isClickable = false
            previewView.withImagesLayout.isFocusable = false
        }
    }

    /**
     * This does nothing once dismissDialog has cleared the dialog.
     */
    fun showProgress() {
        val dialog = tag as ThemedDialog?
        if (dialog == null) return

        runTransition(ServiceProvider.serviceSlot12)
        val binding = binding as ExportOptionsBindingBase
        // INVISIBLE keeps the confirmation row's space in the layout, while GONE on the export
        // info removes it.
        binding.llConfirmation.visibility = View.INVISIBLE
        binding.progress.visibility = View.VISIBLE
        binding.llExportInfo.visibility = View.GONE
    }

    /**
     * Exactly one format indicator ends up fully opaque, and its two labels are marked selected.
     */
    fun setFormatSelected(format: ExportFormat, animate: Boolean) {
        val binding = binding as ExportOptionsBindingBase

        when (format) {
            ExportFormat.RELEAM -> {
                if (animate) {
                    StorageUtils.cancelAndAnimate(binding.vReleamIndicator)
                        .alpha(1.0f)
                    StorageUtils.cancelAndAnimate(binding.vExcelIndicator)
                        .alpha(0.0f)
                } else {
                    binding.vReleamIndicator.alpha = 1.0f
                    binding.vExcelIndicator.alpha = 0.0f
                }
                binding.releamFileName.isSelected = true
                binding.releamFileFormat.isSelected = true
                binding.excelFileName.isSelected = false
                binding.excelFileFormat.isSelected = false
            }

            ExportFormat.EXCEL -> {
                if (animate) {
                    StorageUtils.cancelAndAnimate(binding.vReleamIndicator)
                        .alpha(0.0f)
                    StorageUtils.cancelAndAnimate(binding.vExcelIndicator)
                        .alpha(1.0f)
                } else {
                    binding.vReleamIndicator.alpha = 0.0f
                    binding.vExcelIndicator.alpha = 1.0f
                }
                binding.releamFileName.isSelected = false
                binding.releamFileFormat.isSelected = false
                binding.excelFileName.isSelected = true
                binding.excelFileFormat.isSelected = true
            }
        }
    }

    /**
     * This mirrors setFormatSelected. One indicator is opaque and only its count and size labels
     * are selected.
     */
    fun setImageOptionSelected(imageOption: ImageOption, animate: Boolean) {
        val binding = binding as ExportOptionsBindingBase

        when (imageOption) {
            ImageOption.ADD_IMAGES -> {
                if (animate) {
                    StorageUtils.cancelAndAnimate(binding.vWithImagesIndicator)
                        .alpha(1.0f)
                    StorageUtils.cancelAndAnimate(binding.vWithoutImagesIndicator)
                        .alpha(0.0f)
                } else {
                    binding.vWithImagesIndicator.alpha = 1.0f
                    binding.vWithoutImagesIndicator.alpha = 0.0f
                }
                binding.withImagesCount.isSelected = true
                binding.withImagesSize.isSelected = true
                binding.withoutImagesCount.isSelected = false
                binding.withoutImagesSize.isSelected = false
            }

            ImageOption.NO_IMAGES -> {
                if (animate) {
                    StorageUtils.cancelAndAnimate(binding.vWithImagesIndicator)
                        .alpha(0.0f)
                    StorageUtils.cancelAndAnimate(binding.vWithoutImagesIndicator)
                        .alpha(1.0f)
                } else {
                    binding.vWithImagesIndicator.alpha = 0.0f
                    binding.vWithoutImagesIndicator.alpha = 1.0f
                }
                binding.withImagesCount.isSelected = false
                binding.withImagesSize.isSelected = false
                binding.withoutImagesCount.isSelected = true
                binding.withoutImagesSize.isSelected = true
            }
        }


    }

    /**
     * Fills the same slots that build() reads.
     */
    constructor(event: e0_2) {
        value = event.a
        tag = event.b
        binding = event.c
        payload = event.d
        extra = event.e
    }

    constructor(context: Context) {
        value = context
        val inflater = LayoutInflater.from(context)
        val defaultIndex = ExportOptionsBindingBase.defaultIndex
        val mapper = androidx.databinding.b_2.a
        // The layout is inflated with no parent and is not attached, so the caller decides where
        // it goes.
        val inflated = androidx.databinding.e_2.P(
            inflater,
            R.layout.dialog_data_share_export,
            null,
            false,
            null,
        ) as ExportOptionsBindingBase
        binding = inflated
        // At start only the folder-selection info is visible. Confirmation, progress and export
        // info stay hidden.
        inflated.llConfirmation.visibility = View.GONE
        inflated.progress.visibility = View.GONE
        inflated.llExportInfo.visibility = View.GONE
        inflated.selectFolderInfo.visibility = View.VISIBLE
    }
}
