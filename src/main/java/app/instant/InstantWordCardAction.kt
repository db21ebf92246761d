/*
 * A no-argument step on InstantWordCardActivity, picked by kind. Kinds 0 and 1 do the same thing,
 * and every kind outside 0 to 3, not only 4, takes the topic-list branch.
 */
package app.instant

import android.view.View
import com.calvoza.releam.instant.InstantWordCardActivity

/**
 * A step of the instant word card screen, picked by kind. 0 and 1: the cards transition after
 * hiding the done view or the topics list has ended, so the form's save state is worked out again
 * (which enables the buttons as the form allows). 2: the window insets changed, so the topics list
 * is resized. 3: the word view asked to close, so the screen leaves with its exit animation. 4: the
 * word view asked to change the topic, so the topics list is shown in place of the form.
 */
class InstantWordCardAction(val activity: InstantWordCardActivity, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0, 1 -> activity.binding.addOrEditWordView.notifySaveEnabled()
            2 -> activity.resizeTopicsList()
            3 -> activity.exitWithAnimation()
            else -> {
                // The action button confirms the chosen topic (see CardClickHandler), so it stays
                // on while "one more" is off.
                activity.setOneMoreEnabled(false)
                activity.runCardsTransition {}
                activity.binding.addOrEditWordView.visibility = View.GONE
                activity.binding.topicsList.visibility = View.VISIBLE
                // Resized once the list is visible; kind 2 runs the same step when the insets
                // change.
                activity.resizeTopicsList()
                // A selectedCount of 0 turns the action off, so it stays off until a topic is
                // picked in the adapter.
                activity.setActionEnabled(activity.adapter.selectedCount != 0)
            }
        }
    }
}
