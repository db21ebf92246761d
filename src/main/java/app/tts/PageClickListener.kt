/*
 * One click handler serves two buttons, told apart by kind. Both act on the fragment that the
 * pager adapter reports as current, and do nothing when the adapter is not a WordListPagerAdapter
 * or no fragment is current. Kind 0 opens the add/edit dialog for that fragment's topic; every
 * other kind starts free practice.
 */
package app.tts

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.wordedit.AddEditWordsDialogFragment
import practice.PracticeType

/**
 * The word list's two buttons: kind 0 adds a card to the current tab's topic, any other kind
 * starts free practice on the current tab's words.
 */
class PageClickListener(private val viewPager: ViewPager, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = (viewPager.adapter as? WordListPagerAdapter)?.currentFragment ?: return
        if (kind == 0) {
            val args = Bundle()
            // The topic goes in as a fragment argument, so it survives the dialog being recreated.
            args.putSerializable("com.calvoza.releam.ui.words.editWordsFragment.section", fragment.section)
            val dialog = AddEditWordsDialogFragment()
            dialog.arguments = args
            // Request 0 hands the new card to WordListFragment.onActivityResult.
            dialog.setTargetFragment(fragment, 0)
            dialog.show(
                fragment.parentFragmentManager,
                "com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG"
            )
        } else {
            fragment.startPractice(PracticeType.FREE)
        }
    }
}
