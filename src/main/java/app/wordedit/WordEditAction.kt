/*
 * Usable both as a Runnable and as a Kotlin function; invoke calls run, so both paths take the
 * same step.
 */
package app.wordedit

/**
 * A step of the add/edit dialog run after an animation or by the word view; what it does depends
 * on kind. 2: the container has faded out, so the form's save state is worked out again (which
 * enables the dialog's buttons as the form allows). 3: the word view asked to close, so the
 * dialog is dismissed.
 */
class WordEditAction(val fragment: AddEditWordsDialogFragment, val kind: Int) : Runnable, () -> Unit {

    override fun run() {
        // Kinds other than 2 and 3 do nothing.
        when (kind) {
            2 -> fragment.addOrEditWordView.notifySaveEnabled()
            3 -> fragment.dismiss()
        }
    }

    override fun invoke() = run()
}
