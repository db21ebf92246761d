/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor's type picks a
 * branch and sets what holder must be, and each branch casts holder and acts on it. Branches hide
 * search animations and release app bars, open pickers and dialogs, apply a chosen SD card, start
 * interval practice, toggle an explanation's line limit, or animate a card image. A companion
 * method runs the card pager's speak button, fading the button out and a progress view in before
 * speech starts.
 */
package app.clicks

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import analytics.AnalyticsEvent
import app.storage2.StorageUtils.Companion.logEvent
import app.binding.PracticeSettingsBaseBinding
import app.binding.PracticeSettingsBindingBase
import app.cache.AppPreferenceManager
import app.cache2.ErrorDelivery
import app.cache2.PixabayConfig
import appcontext.AppContextProvider
import app.gallery.GalleryVendorHolder
import app.internetimage.InternetImageFragment
import app.learn.listeners.ArchiveWordFragment
import app.practice.FutureState
import app.practice.PracticeScheduler
import practice.PracticeType
import app.practice.ReadyState
import app.practice2.Word
import app.practice.words.BaseCardView
import app.sectionlist.AddEditTopicDialog
import app.sectionlist.AppComponents
import app.sectionlist.SectionListFragment
import app.storage.ImageCacheUtils
import app.storage2.StorageUtils
import app.text.SpeechManager
import app.learn.listeners.TtsInitCallback
import app.tts.WordListActionCallback
import app.tts.WordListFragment
import app.ui.dialog.DialogItemSelectListener
import app.ui.dialog.ReleamDialogBuilder
import com.calvoza.releam.R
import com.calvoza.releam.ui.error.ErrorLayout
import com.calvoza.releam.ui.sections.SectionListActivity
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity
import com.calvoza.releam.ui.words.learn.WordActivity
import com.calvoza.releam.ui.words.learn.WordPagerActivity
import java.util.Locale
import java.util.Observable
import ui.sdcard.SdCardDialogBase

/**
 * Holder and type must match: a holder of another class throws ClassCastException on click, and
 * any type outside 0 to 10 falls to the card-image branch.
 */
class ClickListener(val holder: Any, val type:Int) : View.OnClickListener{
    override fun onClick(v: View?){
        when(type){
            0->{
                val layout = holder as ErrorLayout
                if (layout.retryListener != null) {
                    // Observers are notified only when a retry listener is set, and the safe call
                    // skips notifying when no observable is provided.
                    val observable = AppContextProvider.observable<Observable>()
                    observable?.notifyObservers()
                }
            }
            1->{
                val vendorHolder = holder as GalleryVendorHolder
                vendorHolder.host?.let{ host ->
                    val f = host.fragment
                    val languages = PixabayConfig.LANGUAGES
                    // Labels follow languages index for index, so a picked index maps straight
                    // back to its language tag; names are shown in the default locale.
                    val labels = languages.map { (Locale.forLanguageTag(it).displayLanguage )}
                    // For example, languages [en, de, fr] with searchLanguage de give 1; a search
                    // language missing from the list gives -1.
                    val selectedIndex = languages.indexOf(f.searchLanguage)
                    ReleamDialogBuilder(f.requireContext()).apply {
                        setTitle(R.string.language_selection_title)
                        items = labels
                        this.selectedIndex = selectedIndex
                        // A dialog with items and no buttons closes itself on a pick.
                        itemSelectListener = DialogItemSelectListener { i: Int ->

                            val language = languages[i]
                            // Choosing the language already in use triggers no reload.
                            if (language != f.searchLanguage) {
                                f.onLanguageSelected(language)
                            }
                        }
                    }.show()
                }
            }
            2->{
                val fragment = holder as InternetImageFragment
                fragment.mAnimationSearch.hideAfterLatency()
            }
            3->{
                val sdCardDialogBase = holder as SdCardDialogBase
                val adapter = sdCardDialogBase.adapter
                val selectedSdRef = adapter?.selectedSdCard
                // A missing adapter and an empty selection both end here, reporting null to the
                // dialog.
                if (selectedSdRef == null) {
                    sdCardDialogBase.onSdCardSelected(null)
                } else {
                    // Access is refreshed with the dialog's context, then the card is applied; the
                    // dialog stays (the copy dialog targets it) and dismisses itself on the result.
                    selectedSdRef.refreshAccess(
                        sdCardDialogBase.context
                    )
                    sdCardDialogBase.updateSdCard(selectedSdRef)
                }
            }
            4->{
                val activity = holder as SectionListActivity
                val fragment = activity.supportFragmentManager
                    .findFragmentByTag("com.calvoza.releam.ui.sections.SectionListFragment") as SectionListFragment
                val dialog = AddEditTopicDialog.createTopicDialog(null, AppPreferenceManager.getSelectedLearnLanguage())
                // The section list fragment becomes the dialog's target with request code 1, while
                // the dialog itself is shown on that fragment's activity's manager.
                dialog.setTargetFragment(fragment, 1)
                dialog.show(fragment.requireActivity().supportFragmentManager, "SectionListFragment.ADD_OR_EDIT_TOPIC_DIALOG")
            }
            5->{
                // Cases 5, 6 and 8 share one shape: hide the search animation after its latency,
                // then release what held the layout: scroll flags here, the archive activity's
                // app-bar lock in 6, the word activity's collapsed layout in 8.
                val fragment = holder as SectionListFragment
                fragment.animationSearch.hideAfterLatency()
                fragment.layoutManager.setScrollFlagsEnabled(true)
            }
           6->{
               val fragment = holder as ArchiveWordFragment
               fragment.mAnimationSearch.hideAfterLatency()
               val activity = fragment.requireActivity() as ArchiveWordActivity
               activity.setAppBarLocked(false)
           }
            7->{
                val activity = holder as WordActivity
                 // Only the first attached word list fragment whose tabType is 3 is used; with
                 // none, the click does nothing.
                 holder.supportFragmentManager.fragments.filterIsInstance<WordListFragment>().firstOrNull{
                    it.tabType == 3
                }?.let {fragment->
                  val intervalState =  PracticeScheduler.getPracticeStatus(fragment.adapter?.unfilteredWords ?: emptyList<Word>())
                   // ReadyState starts practice at once and logs it, FutureState asks for
                   // confirmation first, and any other status does nothing.
                   if (intervalState is ReadyState){
                       fragment.startPractice(PracticeType.INTERVAL)
                       logEvent(
                           AnalyticsEvent.OPEN_INTERVAL_PRACTICE,
                           null
                       )

                   }
                   else if (intervalState is FutureState) {
                       // Cancel goes to AppComponents(0) and continue to WordListActionCallback
                       // with the fragment and 0.
                       ReleamDialogBuilder(activity).apply {
                           setMessage(R.string.interval_practice_warning_message)
                           setNegativeButton(R.string.cancel, AppComponents(0))
                           setPositiveButton(
                               R.string.continue_button,
                               WordListActionCallback(
                                   fragment,
                                   0
                               )
                           )
                           touchOutside = true
                       }.show()
                   }
                }
            }
            8->{
                val fragment = holder as WordListFragment
                fragment.mAnimationSearch.hideAfterLatency()
                val activity = fragment.requireActivity() as WordActivity
                activity.setLayoutCollapsed(false)
            }
            9->{
                val binding = holder as PracticeSettingsBindingBase
                val maxLines = binding.repetitionExplanation.maxLines
                val hidden = Int.MAX_VALUE
                val visible = 2
                // The two states are keyed on maxLines: exactly 2 expands to Int.MAX_VALUE with an
                // up arrow, and any other value collapses to 2 with a down arrow. For example, 2
                // goes to unlimited on one click and back to 2 on the next.
                if (maxLines == visible) {
                    binding.repetitionExplanation.maxLines = hidden
                    binding.repetitionExplanationArrow.setImageResource(
                        R.drawable.ic_outline_arrow_up_white_24dp
                    )
                } else {
                    binding.repetitionExplanation.maxLines = visible
                    binding.repetitionExplanationArrow.setImageResource(
                        R.drawable.ic_outline_arrow_down_white_24dp
                    )
                }
            }
            10->{
                val binding = holder as PracticeSettingsBaseBinding
                val maxLines = binding.repetitionExplanation.maxLines
                val hidden = Int.MAX_VALUE
                val visible = 2
                // Same two-state toggle as case 9, on this binding's repetition explanation.
                if (maxLines == visible) {
                    binding.repetitionExplanation.maxLines = hidden
                    binding.repetitionExplanationArrow.setImageResource(
                        R.drawable.ic_outline_arrow_up_white_24dp
                    )
                } else {
                    binding.repetitionExplanation.maxLines = visible
                    binding.repetitionExplanationArrow.setImageResource(
                        R.drawable.ic_outline_arrow_down_white_24dp
                    )
                }
            }
            else ->{
                // The card view is passed as both first and last argument of the image transition.
                val card = holder as BaseCardView
                ImageCacheUtils.animateImageTransition(
                    card.cardView,
                    card.trainingPhotoView,
                    card.expandedImageView,
                    card.cardView
                )
            }
        }

    }

    companion object {
        /**
         * The card pager's speak button: speaks text in the topic's language while the button
         * gives way to its progress; callback hears when speaking ends or fails.
         */
        @JvmStatic
        fun processClick(manager: SpeechManager, button: View, progress: View, activity: Activity, callback: TtsInitCallback, text: String?) {
            // The activity must be a WordPagerActivity; when its section has no language the
            // method returns before touching any view, so the button stays enabled.
            val language = (activity as WordPagerActivity).mParentSection.language ?: return
            // The button is disabled before it fades to 0, so it can't be pressed again, while the
            // progress view fades to 1 and turns visible as its animation starts.
            button.isEnabled = false
            StorageUtils.cancelAndAnimate(button).alpha(0f)
            StorageUtils.cancelAndAnimate(progress).alpha(1f).withStartAction { progress.visibility = View.VISIBLE }
            // Null text is spoken as an empty string; the voice name is read from preferences
            // keyed by the language code, and the speed from one shared preference.
            manager.speak(text ?: "", language, callback, AppPreferenceManager.getTtsName(language.code), AppPreferenceManager.getTtsSpeed())
            logEvent(AnalyticsEvent.START_TTS, null)
        }
    }
}
