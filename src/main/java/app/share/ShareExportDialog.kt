/*
 * Builds and drives a bottom-sheet dialog for exporting or sharing data, where the user picks a
 * file format and whether to include images. The constructor inflates the export layout with only
 * the folder info visible. prepare then stores the topics and callbacks, switches to the spinner
 * and shows the dialog. setFormatSelected and setImageOptionSelected record the choices as the
 * selected state of the option labels, and exportSelected reads that state back before it shows
 * progress and calls the export action. All state lives in untyped fields that each method casts
 * back, so the constructor must run first, and the dialog-dependent steps need prepare to have
 * shown the dialog.
 */
package app.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.binding.ExportOptionsBindingBase
import app.cache.ServiceProvider
import app.common.DialogStep
import app.datashare.load.ExportFormat
import export.ImageOption
import app.instant.TransitionEndCallback
import app.practice2.Topic
import app.storage2.StorageUtils
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.dialog.DialogEventListener
import app.ui.dialog.ReleamDialogBuilder
import app.ui.dialog.ThemedDialog
import com.calvoza.releam.R

class ShareExportDialog {

    /**
     * Holds the Context given to the constructor; prepare casts it back to build the dialog.
     */
    @JvmField
    var value: Any? = null

    /**
     * Holds the topics passed to prepare, or null when the share variant of prepare is used.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Holds the dialog shown by prepare. showProgress does nothing while this is null, and
     * dismissDialog clears it.
     */
    @JvmField
    var tag: Any? = null

    /**
     * Holds the inflated export layout binding. Every method casts it back, so it must stay an
     * ExportOptionsBindingBase.
     */
    @JvmField
    var binding: Any? = null

    /**
     * Holds the step last passed to setStep, or null after dismissDialog.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Fades the dialog content out and then back in, and calls the given callback when the set
     * ends. Only view changes made after this call, before the next frame, are animated by it.
     */
    fun runTransition(slot12: ServiceProvider) {
        val content = (binding as ExportOptionsBindingBase).content
        val transitionSet = TransitionSet()
        // Sequential ordering starts the fade-in only after the 150 ms fade-out ends, so the whole
        // change takes about 300 ms.
        transitionSet.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
        val firstTransition = Fade(Fade.OUT)
        firstTransition.duration = 150L
        transitionSet.addTransition(firstTransition)
        val secondTransition = Fade(Fade.IN)
        secondTransition.duration = 150L
        transitionSet.addTransition(secondTransition)
        @Suppress("UNCHECKED_CAST")
        transitionSet.addListener(TransitionEndCallback(slot12 as () -> Unit, 2))
        // This must come before the visibility changes it should animate, which is why
        // showProgress calls runTransition first.
        TransitionManager.beginDelayedTransition(content, transitionSet)
    }

    /** The export to run with the picked image option and format: saving or sharing. */
    @JvmField
    var exportAction: ((ImageOption, ExportFormat) -> Any?)? = null

    /** Runs when the dialog is cancelled; it dismisses the dialog and clears the temp folder. */
    @JvmField
    var cancelAction: (() -> Any?)? = null

    /**
     * Shows the dialog for the topics (kept in extra) waiting for the export sizes; the options
     * step follows when they arrive.
     */
    fun prepare(topics: List<Topic>?, exportAction: (ImageOption, ExportFormat) -> Any?, cancelAction: () -> Any?) {
        extra = topics
        this.exportAction = exportAction
        this.cancelAction = cancelAction
        val binding = binding as ExportOptionsBindingBase
        // Reverses the constructor's starting layout: the folder info is hidden, and the spinner
        // shows until the options step replaces it.
        binding.selectFolderInfo.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        tag = ReleamDialogBuilder(value as Context).apply {
            bottomView = binding.root
            // Any dismissal of the dialog runs cancelAction.
            dismissListener = DialogEventListener { cancelAction() }
        }.show()
    }

    /** The share dialog: the topics travel with the export action. */
    fun prepare(exportAction: (ImageOption, ExportFormat) -> Any?, cancelAction: () -> Any?) =
        prepare(null, exportAction, cancelAction)

    /**
     * Runs the export with the format and image option whose labels are selected, and shows the
     * progress meanwhile.
     */
    fun exportSelected() {
        val binding = binding as ExportOptionsBindingBase
        // Reads the choice from the label state that setFormatSelected sets. Any state other than
        // the Releam name label being selected means Excel.
        val format = if (binding.releamFileName.isSelected) ExportFormat.RELEAM else ExportFormat.EXCEL
        // Likewise, images are added only when the with-images count label is selected.
        val imageOption = if (binding.withImagesCount.isSelected) ImageOption.ADD_IMAGES else ImageOption.NO_IMAGES
        // Progress is shown first so the spinner is visible while the export runs. If no dialog is
        // shown, showProgress skips this, but the export still runs.
        showProgress()
        // Nothing runs if prepare has not set an export action.
        exportAction?.invoke(imageOption, format)
    }

    /** The share dialog's name for dismissDialog. */
    fun dismiss() = dismissDialog()

    /** The shown dialog, or null once dismissDialog has run. */
    val dialog: ThemedDialog?
        get() = tag as ThemedDialog?

    /** The step the dialog shows; dismissDialog clears it. */
    fun setStep(step: DialogStep) {
        payload = step
    }

    fun dismissDialog() {
        (tag as ThemedDialog?)?.dismiss()
        tag = null
        payload = null
    }

    /**
     * Enables or greys out the image-option section. Its layout and title go to alpha 1.0 or 0.5,
     * animated or set at once, and both option rows accept or refuse clicks and focus to match.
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
            previewView.withImagesOptionLayout.isClickable = true
            previewView.withImagesOptionLayout.isFocusable = true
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
            previewView.withImagesOptionLayout.isClickable = false
            previewView.withImagesOptionLayout.isFocusable = false
        }
    }

    /**
     * Switches from the options step to the spinner with a fade. The options layout becomes
     * INVISIBLE rather than GONE, so it keeps its space in the frame, and the export info is
     * hidden.
     */
    fun showProgress() {
        val dialog = tag as ThemedDialog?
        if (dialog == null) return

        runTransition(ServiceProvider.serviceSlot12)
        val binding = binding as ExportOptionsBindingBase
        binding.llConfirmation.visibility = View.INVISIBLE
        binding.progress.visibility = View.VISIBLE
        binding.llExportInfo.visibility = View.GONE
    }

    /**
     * Marks one file format as chosen. Its indicator goes to alpha 1 and the other to 0, both
     * labels of the chosen row are selected, and the other row's labels are cleared.
     * exportSelected later reads the Releam name label's state.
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
     * Marks one image option the same way. exportSelected later reads only the with-images count
     * label.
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
     * Inflates the export layout with no parent and hides the options, spinner and export info, so
     * only the folder info shows until prepare runs.
     */
    constructor(context: Context) {
        value = context
        val inflater = LayoutInflater.from(context)
        val defaultIndex = ExportOptionsBindingBase.defaultIndex
        val mapper = androidx.databinding.DataBindingUtil.getDefaultComponent()
        val inflated = androidx.databinding.DataBindingUtil.inflate<ExportOptionsBindingBase>(
            inflater,
            R.layout.dialog_data_share_export,
            null,
            false,
            null,
        ) as ExportOptionsBindingBase
        binding = inflated
        inflated.llConfirmation.visibility = View.GONE
        inflated.progress.visibility = View.GONE
        inflated.llExportInfo.visibility = View.GONE
        inflated.selectFolderInfo.visibility = View.VISIBLE
    }
}

/*
 * The names the export and share code uses for the export layout's views: the options step
 * (shown over the progress spinner in the same frame), the export info, the option rows, their
 * indicators and size labels, and the title.
 */
val ExportOptionsBindingBase.llConfirmation: View get() = optionsLayout
/**
 * llExportInfo is the with-images layout, so the constructor and showProgress hide that row
 * whenever they hide the export info.
 */
val ExportOptionsBindingBase.llExportInfo: View get() = withImagesLayout
val ExportOptionsBindingBase.releamFormatOption: View get() = releamOptionLayout
val ExportOptionsBindingBase.excelFormatOption: View get() = excelOptionLayout
val ExportOptionsBindingBase.withImagesOption: View get() = withImagesOptionLayout
val ExportOptionsBindingBase.withoutImagesOption: View get() = withoutImagesOptionLayout
val ExportOptionsBindingBase.vReleamIndicator: View get() = indicatorReleam
val ExportOptionsBindingBase.vExcelIndicator: View get() = indicatorExcel
val ExportOptionsBindingBase.vWithImagesIndicator: View get() = indicatorWithImages
val ExportOptionsBindingBase.vWithoutImagesIndicator: View get() = indicatorWithoutImages
val ExportOptionsBindingBase.tvWithImagesSize: TextView get() = withImagesSize
val ExportOptionsBindingBase.tvWithoutImagesSize: TextView get() = withoutImagesSize
val ExportOptionsBindingBase.title: View get() = divider
