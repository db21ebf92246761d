package app.backup;

import android.view.View;

import com.google.android.gms.internal.measurement.m3_2;

import compat.ApplyInsetsListener;
import compat.InsetsImpl;
import compat.ViewInsets;

import graphics.InsetValues;

import w8.Checks;

import tasks.ValueListener;

import callback.CardCallback;

public final class InsetsListener implements ValueListener, ApplyInsetsListener {
   public final CardCallback holder;

   public InsetsListener(CardCallback holdImeInset) {
      this.holder = holdImeInset;
   }

   @Override
   public final void onValue(Object obj) {
      CardCallback tmp0 = this.holder;
      Checks.checkNotNullParameter(tmp0, "$tmp0");
      tmp0.invoke(obj);
   }

   @Override
   public final ViewInsets onApplyInsets(View view, ViewInsets insets) {
      Checks.checkNotNullParameter(this.holder, "$holdImeInset");
      InsetsImpl impl = insets.impl;
      InsetValues barInsets = impl.getInsets(7);
      Checks.checkNotNullExpressionValue(barInsets, "getInsets(...)");
      InsetValues imeInsets = impl.getInsets(8);
      Checks.checkNotNullExpressionValue(imeInsets, "getInsets(...)");
      int bottom = barInsets.bottom;
      // the bottom bar inset is dropped while the keyboard inset is held
      if (((Boolean)this.holder.invoke(imeInsets.bottom)).booleanValue() && imeInsets.bottom != 0) {
         bottom = 0;
      }
      Checks.checkNotNull(view);
      // Left, top and right always come from the bar insets, and the insets object is returned
      // unchanged.
      m3_2.G(view, barInsets.left, barInsets.top, barInsets.right, bottom);
      return insets;
   }
}
