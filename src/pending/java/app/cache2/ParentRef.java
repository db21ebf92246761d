package app.cache2;

/**
 * Points back to the PixabayConfig that created it.
 */
public final class ParentRef {
   public final PixabayConfig parent;

   public ParentRef(PixabayConfig parent) {
      this.parent = parent;
   }
}
