/*
 * Tab adapter for the archive word screen that serves the fragments and titles added through
 * addFragment, kept in two parallel lists. When the user moves to another tab, setPrimaryItem ends
 * any action mode on the tab being left and cancels its pending collapse. It then records the new
 * tab and asks its list to collapse, deferring the request if the list's layout manager does not
 * exist yet.
 */
package app.learn.listeners;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import w8.Checks;
import app.sectionlist.ActionModeCallback;

import com.calvoza.releam.ui.util.CollapseLinearLayoutManager;
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity;

import java.util.ArrayList;

public final class WordTabAdapter extends FragmentPagerAdapter {
   public ArchiveWordFragment primaryFragment;
   public final ArchiveWordActivity activity;
   /**
    * addFragment appends to both lists together, so index n gives the n-th tab's fragment and its
    * title.
    */
   public final ArrayList fragments = new ArrayList();
   public final ArrayList titles = new ArrayList();
   /**
    * Position of the last primary tab, or -1 before the first call.
    */
   public int currentPosition = -1;

   public WordTabAdapter(ArchiveWordActivity activity, FragmentManager fragmentManager) {
      super(fragmentManager);
      this.activity = activity;
   }

   @Override
   public final int getCount() {
      return this.fragments.size();
   }

   @Override
   public final Fragment getItem(int position) {
      return (Fragment)this.fragments.get(position);
   }

   @Override
   public final CharSequence getPageTitle(int position) {
      return (CharSequence)this.titles.get(position);
   }

   @Override
   public final void setPrimaryItem(ViewGroup container, int position, Object object) {
      Checks.checkNotNull(container, "container");
      Checks.checkNotNull(object, "object");
      super.setPrimaryItem(container, position, object);
      // Cleanup runs only when a previous tab existed and a different tab has become primary.
      if (this.currentPosition != -1 && this.currentPosition != position) {
         ArchiveWordFragment previousFragment = this.primaryFragment;
         if (previousFragment != null) {
            ActionModeCallback handler = previousFragment.mActionModeHandler;
            if (handler == null) {
               Checks.throwUninitialized("mActionModeHandler");
               throw null;
            }

            if (handler.isActionModeActive()) {
               ActionModeCallback activeHandler = previousFragment.mActionModeHandler;
               if (activeHandler == null) {
                  Checks.throwUninitialized("mActionModeHandler");
                  throw null;
               }

               // An action mode begun on the old tab is finished, so it does not stay open over
               // the new tab.
               activeHandler.finishActionMode();
            }

            previousFragment = this.primaryFragment;
            if (previousFragment != null) {
               CollapseLinearLayoutManager previousLayoutManager = previousFragment.getLayoutManager();
               if (previousLayoutManager != null) {
                  // A collapse still queued on the old tab is dropped.
                  previousLayoutManager.collapsePending = false;
               }
            }
         }
      }

      int previousPosition = this.currentPosition;
      this.currentPosition = position;
      if (object instanceof ArchiveWordFragment) {
         ArchiveWordFragment selectedFragment = (ArchiveWordFragment)object;
         this.primaryFragment = selectedFragment;
         // This compares against the position saved before the update, so repeated calls for the
         // same tab do not collapse the list again or rebuild the menu.
         if (previousPosition != position) {
            CollapseLinearLayoutManager layoutManager = selectedFragment.getLayoutManager();
            if (layoutManager == null) {
               // the layout manager is not created yet, collapse once it is
               selectedFragment.setPendingTop(true);
            } else {
               layoutManager.requestCollapse();
            }

            // The menu is rebuilt for the newly selected tab.
            this.activity.invalidateOptionsMenu();
         }
      }

   }

   public final void addFragment(Fragment fragment, String title) {
      this.fragments.add(fragment);
      this.titles.add(title);
   }
}
