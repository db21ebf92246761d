/*
 * Handles taps in the word pager fragment by kind: 0 expands the word photo, 1 speaks the word,
 * and any other kind collapses the photo. All state lives on the fragment and is reached through
 * with-blocks, including the nullable hintPopup that the long-click listener also dismisses. The
 * speak path may first show a short-lived hint above the TTS button. It then swaps the button for
 * a spinner and passes the word to the shared speech manager.
 */
package app.learn.listeners

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import analytics.AnalyticsEvent
import app.cache.AppPreferenceManager
import app.storage.ImageCacheUtils
import app.storage2.StorageUtils
import app.text.PopupBackground
import app.text.SpeechManager
import com.calvoza.releam.R
import com.calvoza.releam.ReleamApplication

/**
 * Click actions of [ArchiveWordPagerFragment]. [kind] 0 expands the word photo, 1 speaks the word,
 * any other value collapses the expanded photo again.
 */
class WordLearnClickListener(val fragment: ArchiveWordPagerFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(fragment) {
                    ImageCacheUtils.animateCardToImage(mCardView, mPhotoView, mExpandedImageView, mWord.photo)
                    // The expanded image gets its own listener with kind 2, which falls through to
                    // the else branch, so a tap on the enlarged photo collapses it again.
                    mExpandedImageView.setOnClickListener(WordLearnClickListener(fragment, 2))
                }
            }
            1 -> {
                with(fragment) {
                    // A popup window will be displayed. Dismiss the old one first
                    hintPopup?.dismiss()
                    hintPopup = null

                    // Until the voice settings were opened, show a hint about the long tap
                    // for the TTS settings once per app run.
                    val launchReady =
                        AppPreferenceManager.getPreferences().getBoolean(
                            "com.releam.AppPreferenceManager.TTS_SETTINGS_OPENED", false
                        )
                                || ReleamApplication.isLaunchReady
                    // The hint is skipped when the stored flag (set by the long-click listener
                    // when the voice settings open) or the process-wide launch flag is true;
                    // setting the launch flag here limits the hint to the first speak tap of each
                    // run.
                    if (!launchReady) {
                        ReleamApplication.isLaunchReady = true

                        val popupView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.view_popup_hint, null) as TextView
                        popupView.text = getString(R.string.voice_settings_hint)

                        val popupBg = PopupBackground(requireContext())
                        popupView.background = popupBg

                        // Measuring at the popup's fixed width with an unspecified height yields
                        // measuredWidth and measuredHeight before the window is shown, and the
                        // offsets below need both.
                        popupView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                resources.getDimensionPixelSize(R.dimen.add_or_edit_popup_width),
                                View.MeasureSpec.EXACTLY
                            ), View.MeasureSpec.makeMeasureSpec(
                                0, View.MeasureSpec.UNSPECIFIED
                            )
                        )
                        hintPopup = PopupWindow(
                            popupView, resources.getDimensionPixelSize(R.dimen.add_or_edit_popup_width),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // showAsDropDown anchors at the button's bottom-left, so the offsets
                        // center and lift the popup: with a 400 px popup over a 100 px button, x =
                        // -200 + 50 = -150; with button height 100, popup height 80 and margin 10,
                        // y = -100 - 80 - 10 = -190.
                        hintPopup!!.run {
                            // Display a hint message above the TTS button
                            showAsDropDown(
                                mTtsButton,
                                -popupView.measuredWidth / 2 + mTtsButton.measuredWidth / 2,
                                -mTtsButton.measuredHeight - popupView.measuredHeight - hintPopupMarginBottom
                            )
                        }
                        popupView.addOnLayoutChangeListener(
                            View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                                val margin = popupBg.targetAnchorMargin
                                // After layout, the popup window's height is copied into the
                                // background's anchor margin, and the popup is shown again with
                                // the same offsets so the background matches the real size.
                                margin!!.top = hintPopup!!.height
                                hintPopup!!.run {
                                    // Show again after updating the margin
                                    showAsDropDown(
                                        mTtsButton,
                                        -popupView.measuredWidth / 2 + mTtsButton.measuredWidth / 2,
                                        -mTtsButton.measuredHeight - popupView.measuredHeight - hintPopupMarginBottom
                                    )
                                }
                            }
                        )

                        // After three seconds, whatever popup the fragment holds at that moment is
                        // dismissed and cleared.
                        Handler().postDelayed({
                            hintPopup?.dismiss()
                            hintPopup = null
                        }, 3000)
                    }

                    val lang = mSection.language
                    // Without a section language nothing is spoken and the button stays enabled,
                    // but the analytics event below is still logged.
                    if (lang != null) {
                        // Disable the button
                        mTtsButton.isEnabled = false
                        // Replace the button with a loading spinner
                        StorageUtils.cancelAndAnimate(mTtsButton).alpha(0f)
                        StorageUtils.cancelAndAnimate(mTtsProgress).alpha(1f)
                            .withStartAction {
                                mTtsProgress.visibility = View.VISIBLE
                            }
                        SpeechManager.getInstance().run {
                            // A null word text is spoken as an empty string; the voice name is
                            // looked up by language code, and the speed also comes from
                            // preferences.
                            speak(
                                mWord.text ?: "",
                                lang, ttsListener,
                                AppPreferenceManager.getTtsName(lang.code),
                                AppPreferenceManager.getTtsSpeed()
                            )
                        }
                    }
                    StorageUtils.logEvent(
                        AnalyticsEvent.START_TTS,
                        null
                    )
                }
            }
            else -> {
                with(fragment) {
                    // The fragment's root view serves as the container for the transition from the
                    // expanded image back to the card.
                    ImageCacheUtils.animateImageTransition(
                        fragment.view as ViewGroup,
                        mPhotoView,
                        mExpandedImageView,
                        mCardView
                    )
                }
            }
        }
    }
}
