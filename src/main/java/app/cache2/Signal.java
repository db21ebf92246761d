package app.cache2;

import java.util.Observable;

public final class Signal extends Observable {
   public static Signal primary;
   public static Signal secondary;
   public static Signal tertiary;

   public Signal() {
      // Set once here and never cleared, because clearChanged does nothing.
      super.setChanged();
   }

   // The changed flag is never cleared, so every notifyObservers call reaches the observers.
   @Override
   public final void clearChanged() {
   }
}
