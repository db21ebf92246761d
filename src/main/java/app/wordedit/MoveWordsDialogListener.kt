/*
 * One callback that receives the topic picked in the move dialog.
 */
package app.wordedit

import app.practice2.Topic

/**
 * An activity that hosts MoveWordsDialogFragment without a target fragment and takes the picked
 * topic itself.
 */
interface MoveWordsDialogListener {
    fun onSectionSelected(section: Topic)
}
