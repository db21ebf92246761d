/*
 * Keeps a host activity and a type number alongside what ImageSnapshotHelper provides, and adds no
 * behaviour of its own.
 */
package app.learn.listeners;

import base.BaseActivity;
import app.transition.ImageSnapshotHelper;

public final class PagerHostHolder extends ImageSnapshotHelper {
   public final int type;
   public final BaseActivity host;


   public PagerHostHolder(BaseActivity host, int type) {
      super();
      this.type = type;
      this.host = host;
   }
}
