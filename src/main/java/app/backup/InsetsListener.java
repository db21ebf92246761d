/*
 * Wraps one function so it can serve both as an Observer, forwarding each value to it, and as a
 * window insets listener that pads a view by the bar insets.
 */
package app.backup;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import w8.Checks;

import kotlin.jvm.functions.Function1;

public final class InsetsListener implements Observer, OnApplyWindowInsetsListener {
   public final Function1 holder;

   public InsetsListener(Function1 holdImeInset) {
      this.holder = holdImeInset;
   }

   @Override
   public final void onChanged(Object obj) {
      Function1 tmp0 = this.holder;
      Checks.checkNotNullParameter(tmp0, "$tmp0");
      tmp0.invoke(obj);
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      Checks.checkNotNullParameter(this.holder, "$holdImeInset");
      WindowInsetsCompat impl = insets;
      Insets barInsets = impl.getInsets(7);
      Checks.checkNotNullExpressionValue(barInsets, "getInsets(...)");
      Insets imeInsets = impl.getInsets(8);
      Checks.checkNotNullExpressionValue(imeInsets, "getInsets(...)");
      int bottom = barInsets.bottom;
      // the bottom bar inset is dropped while the keyboard inset is held
      if (((Boolean)this.holder.invoke(imeInsets.bottom)).booleanValue() && imeInsets.bottom != 0) {
         // Applies only when the function returns true and the keyboard inset is non-zero; the
         // function is still called on every pass, even with no keyboard.
         bottom = 0;
      }
      Checks.checkNotNull(view);
      view.setPadding(barInsets.left, barInsets.top, barInsets.right, bottom);
      // The insets are returned as received, not consumed.
      return insets;
   }
}
