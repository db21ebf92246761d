/*
 * Pager adapter that builds one word page for each entry of the host activity's word list, for
 * either the archive pager (type 0) or the learn pager. Each page fragment gets its word, its
 * section and a formatted position text through a Bundle. setPrimaryItem records the visible page
 * on the host, where PagerPageListener reads it, and resets the photo views of the page being
 * left.
 */
package app.learn.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import base.BaseActivity;
import w8.Checks;
import app.tts.WordPagerFragment;

import com.calvoza.releam.ui.words.archive.ArchiveWordPagerActivity;
import com.calvoza.releam.ui.words.learn.WordPagerActivity;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
   // 0 for the archive pager, anything else for the learn pager
   public final int type;
   public final BaseActivity host;

   public PhotoPagerAdapter(BaseActivity host, FragmentManager fm, int type) {
      super(fm);
      this.type = type;
      this.host = host;
   }

   /**
    * Position of the last primary page; -1 means there is none yet, so the first call has no
    * previous page to reset.
    */
   public int currentPosition = -1;

   @Override
   public final int getCount() {
       switch (type) {
           case 0:
               return ((ArchiveWordPagerActivity) host).wordList.size();
           default:
               return ((WordPagerActivity) host).words.size();
       }
   }

   /**
    * A new page for the word at position, with the word, its topic, the "n of m" text and the
    * position that names its card transition.
    */
   @Override
   public final Fragment getItem(int position) {
       Bundle args = new Bundle();
       Fragment page;
       int count;
       String format;
       switch (type) {
           case 0: {
               ArchiveWordPagerActivity activity = (ArchiveWordPagerActivity) host;
               count = activity.wordList.size();
               format = activity.getItemPositionFormat();
               // Both branches use the same argument keys, so both fragment types get one argument
               // layout.
               args.putSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.words", activity.wordList.get(position));
               args.putSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.section", activity.getParentSection());
               page = new ArchiveWordPagerFragment();
               break;
           }
           default: {
               WordPagerActivity activity = (WordPagerActivity) host;
               count = activity.words.size();
               format = activity.getItemPositionFormat();
               args.putSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.words", activity.words.get(position));
               args.putSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.section", activity.getMParentSection());
               page = new WordPagerFragment();
               break;
           }
       }
       // The format receives a 1-based index and the total: position 2 in a list of 5 passes 3 and
       // 5.
       args.putString("com.calvoza.releam.ui.words.learn.wordPagerFragment.countPages", String.format(format, position + 1, count));
       args.putInt("com.calvoza.releam.ui.words.learn.wordPagerFragment.currentPosition", position);
       page.setArguments(args);
       return page;
   }

   @Override
   public final int getItemPosition(Object object) {
       switch (type) {
           case 0:
               Checks.checkNotNull(object, "object");
               // -2 is PagerAdapter.POSITION_NONE and -1 is POSITION_UNCHANGED, so after
               // notifyDataSetChanged each page of the matching fragment type is dropped and
               // rebuilt through getItem, which picks up list changes.
               return (object instanceof ArchiveWordPagerFragment) ? -2 : -1;
           default:
               Checks.checkNotNull(object, "object");
               return (object instanceof WordPagerFragment) ? -2 : -1;
       }
   }

   @Override
   public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        switch (type) {
            case 0:
                Checks.checkNotNull(viewGroup, "container");
                Checks.checkNotNull(object, "object");
                super.setPrimaryItem(viewGroup, position, object);
                // The previous page is reset only when a different page becomes primary after an
                // earlier one; repeated calls for the same position leave it alone.
                if (currentPosition != -1 && currentPosition != position) {
                    ArchiveWordPagerActivity archiveWordPagerActivity = (ArchiveWordPagerActivity) host;
                    // pendingCallback still holds the page being left, because it is overwritten
                    // only after this block.
                    final ArchiveWordPagerFragment archiveFragment = archiveWordPagerActivity.pendingCallback;
                    if (archiveFragment != null) {
                        View photoView = archiveFragment.photoView;
                        if (photoView != null) {
                            // The page being left shows its photo view again and hides the
                            // expanded image, so returning to it shows the normal layout.
                            photoView.setVisibility(0);
                            View expandedImageView = archiveFragment.expandedImageView;
                            if (expandedImageView != null) {
                                expandedImageView.setVisibility(8);
                            } else {
                                Checks.throwUninitialized("mExpandedImageView");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitialized("mPhotoView");
                            throw null;
                        }
                    }
                }
                ((ArchiveWordPagerActivity) host).pendingCallback = (ArchiveWordPagerFragment) object;
                currentPosition = position;
                return;
            default:
                Checks.checkNotNull(viewGroup, "container");
                Checks.checkNotNull(object, "object");
                super.setPrimaryItem(viewGroup, position, object);
                if (currentPosition != -1 && currentPosition != position) {
                    WordPagerActivity wordPagerActivity = (WordPagerActivity) host;
                    final WordPagerFragment fragment = wordPagerActivity.pendingTransition;
                    if (fragment != null) {
                        // In the learn pager, the photo stays visible only if the card's front
                        // side was showing; otherwise both image views are hidden.
                        if (fragment.isFrontShown) {
                            View photoView = fragment.mPhotoView;
                            if (photoView != null) {
                                photoView.setVisibility(0);
                                View expandedImageView = fragment.mExpandedImageView;
                                if (expandedImageView != null) {
                                    expandedImageView.setVisibility(8);
                                } else {
                                    Checks.throwUninitialized("mExpandedImageView");
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized("mPhotoView");
                                throw null;
                            }
                        } else {
                            View photoView = fragment.mPhotoView;
                            if (photoView != null) {
                                photoView.setVisibility(8);
                                View expandedImageView = fragment.mExpandedImageView;
                                if (expandedImageView != null) {
                                    expandedImageView.setVisibility(8);
                                } else {
                                    Checks.throwUninitialized("mExpandedImageView");
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized("mPhotoView");
                                throw null;
                            }
                        }
                    }
                }
                ((WordPagerActivity) host).pendingTransition = (WordPagerFragment) object;
                currentPosition = position;
                return;
        }
   }

}
