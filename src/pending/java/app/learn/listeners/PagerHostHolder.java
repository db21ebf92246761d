package app.learn.listeners;

import app.base.ActivityContext;
import app.transition.ImageSnapshotHelper;

/**
 * type and host are only stored here, and this class reads neither.
 */
public final class PagerHostHolder extends ImageSnapshotHelper {
   public final int type;
   public final ActivityContext host;


   public PagerHostHolder(ActivityContext host, int type) {
      super();
      this.type = type;
      this.host = host;
   }
}
