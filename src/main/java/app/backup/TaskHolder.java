/*
 * Pairs a DriveAuthManager with a weakly held fragment so DriveAuthTask can reach both after
 * background work without keeping the fragment alive.
 */
package app.backup;

import java.lang.ref.WeakReference;

import w8.Checks;

public final class TaskHolder {
   public final DriveAuthManager owner;
   public final WeakReference ref;

   public TaskHolder(DriveAuthManager accessManager, androidx.fragment.app.Fragment frag) {
      Checks.checkNotNullParameter(frag, "frag");
      this.owner = accessManager;
      this.ref = new WeakReference(frag);
   }
}
