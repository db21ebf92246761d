/*
 * Page-change listener shared by two pager activities, with type choosing the host: 0 treats it as
 * an ArchiveWordPagerActivity and any other value as a WordPagerActivity. When the user starts
 * dragging, it dismisses the popup of the page that the host marks as current. When a page is
 * selected, it stops speech and updates the host's current word.
 */
package app.learn.listeners;

import android.widget.PopupWindow;

import base.BaseActivity;
import androidx.viewpager.widget.ViewPager;
import app.practice2.Word;
import app.tts.WordPagerFragment;

import androidx.core.app.ActivityCompat;
import com.calvoza.releam.ui.words.archive.ArchiveWordPagerActivity;
import com.calvoza.releam.ui.words.learn.WordActivity;
import com.calvoza.releam.ui.words.learn.WordPagerActivity;

import app.text.SpeechManager;

public final class PagerPageListener extends ViewPager.SimpleOnPageChangeListener {

   // 0 for the archive pager, anything else for the learn pager
   public final int type;
   public final BaseActivity host;


   public PagerPageListener(BaseActivity host, int type) {
      super();
      this.type = type;
      this.host = host;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      switch (type) {
         case 0:
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the popup closes as soon as a drag
            // starts rather than after the page settles.
            if (state == 1) {
                ArchiveWordPagerActivity archiveWordPagerActivity = (ArchiveWordPagerActivity) host;
                // PhotoPagerAdapter.setPrimaryItem stores the current page here; null means there
                // is no page to clean up.
                final ArchiveWordPagerFragment archiveFragment = archiveWordPagerActivity.pendingCallback;
                if (archiveFragment != null) {
                    PopupWindow hintPopup = archiveFragment.hintPopup;
                    if (hintPopup != null) {
                        hintPopup.dismiss();
                    }
                    archiveFragment.hintPopup = null;
                }
            }
            return;
         default:
            if (state == 1) {
                WordPagerActivity wordPagerActivity = (WordPagerActivity) host;
                final WordPagerFragment fragment = wordPagerActivity.pendingTransition;
                if (fragment != null) {
                    PopupWindow popupWindow = fragment.popupWindow;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    fragment.popupWindow = null;
                }
            }
            return;
      }
   }

    @Override
    public final void onPageSelected(int position) {
        switch (type) {
            case 0:
                // Speech for the old page is stopped before the selection is recorded, so it does
                // not carry over to the new word.
                SpeechManager.getInstance().stop();
                ((ArchiveWordPagerActivity) host).updateCurrentWordId(position);
                return;
            default:
                SpeechManager.getInstance().stop();
                WordPagerActivity wordPagerActivity = (WordPagerActivity) host;
                // The id stays -1 when position is negative or past the end of words; for example,
                // position 5 in a list of 5 words gives -1.
                long id = -1;
                if (position >= 0) {
                    if (position < wordPagerActivity.words.size()) {
                        id = ((Word) wordPagerActivity.words.get(position)).id;
                    }
                } else {
                    wordPagerActivity.getClass();
                }
                // This is written to a static field of WordActivity, so other code can see the
                // selection without a reference to this activity; the options menu is then rebuilt
                // to reflect it.
                WordActivity.lastSectionId = id;
                ActivityCompat.invalidateOptionsMenu(wordPagerActivity);
                return;
        }
    }
}
