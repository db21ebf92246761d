/*
 * Handles clicks on a ListeningTrainingCard by action code: 0 to 3 open the expanded image, submit
 * the word, expand or collapse, and any other code submits the word after possibly showing a
 * voice-settings hint popup. The popup is kept in owner.popupWindow so the next click can close
 * it, it is placed above owner.idleView, and a check task is posted on the card view 3000 ms
 * later.
 */
package app.practice.words

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import analytics.AnalyticsEvent
import app.cache.AppPreferenceManager
import app.storage.DetachCheckRunnable
import app.storage2.StorageUtils
import app.text.PopupBackground
import com.calvoza.releam.R
import com.calvoza.releam.ReleamApplication

class HintClickListener(val owner: ListeningTrainingCard, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.setupExpandedImage()
            1 -> owner.apply {
                StorageUtils.logEvent(AnalyticsEvent.START_TTS, null)
                submitWord()
            }
            2 -> owner.setExpanded(true)
            3 -> owner.setExpanded(false)
            else -> {
                // Any popup from an earlier click is closed and dropped before a new one may be
                // made.
                owner.popupWindow?.dismiss()
                owner.popupWindow = null

                // The popup appears only while the settings-opened preference is false and
                // isRunInBackground is false; setting that flag next makes later clicks skip this
                // block for as long as it stays true.
                if (!AppPreferenceManager.getPreferences()
                        .getBoolean("com.releam.AppPreferenceManager.PRACTICE_TTS_SETTINGS_OPENED", false
                    ) && !ReleamApplication.isRunInBackground
                ) {
                    ReleamApplication.isRunInBackground = true
                    val appResources = owner.context

                    val popupFrameLayout = LayoutInflater.from(appResources)
                        .inflate(R.layout.view_popup_hint, null) as TextView

                    popupFrameLayout.text =
                        owner.context.getString(R.string.voice_settings_hint)
                    popupFrameLayout.background =
                        PopupBackground(appResources)
                    // Measuring at the fixed popup width with unbounded height fills measuredWidth
                    // and measuredHeight before any layout pass; without it both stay 0 and the
                    // placement below would be off.
                    popupFrameLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            appResources.resources.getDimensionPixelSize(
                                R.dimen.add_or_edit_popup_width
                            ), View.MeasureSpec.EXACTLY
                        ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    owner.popupWindow = PopupWindow(
                        popupFrameLayout, appResources.resources.getDimensionPixelSize(
                            R.dimen.add_or_edit_popup_width
                        ), ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    owner.popupWindow!!.animationStyle = R.style.HintPopupAnimation
                    owner.idleView?.apply {
                        val parent = this
                        val location = IntArray(2)
                        parent.getLocationOnScreen(location)
                        val x = location[0]
                        val y = location[1]

                        // Centres the popup over idleView with its bottom at idleView's top: for a
                        // view at x 100 that is 40 wide and a popup 200 wide and 60 high, x is 100
                        // - 100 + 20 = 20 and y is the view's top minus 60.
                        owner.popupWindow?.showAtLocation(
                            this,
                            Gravity.NO_GRAVITY,
                            x - popupFrameLayout.measuredWidth / 2 + parent.measuredWidth / 2, y - popupFrameLayout.measuredHeight
                        )
                        val dismissRunnable = DelayedAction(
                            owner, 1
                        )
                        val cardView = owner.cardView
                        cardView.postDelayed(DetachCheckRunnable(0, cardView, dismissRunnable), 3000)
                    }
                }


                // The word is submitted and START_TTS logged whether or not the popup was shown.
                owner.submitWord()
                StorageUtils.logEvent(AnalyticsEvent.START_TTS, null)
            }
        }
    }
}
