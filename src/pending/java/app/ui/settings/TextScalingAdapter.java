package app.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p0_2;
import androidx.recyclerview.widget.q1_2;
import androidx.recyclerview.widget.r0_2;

import java.util.Iterator;
import java.util.List;

import app.eventloop.DatabaseHolder;
import app.storage2.StorageUtils;
import w8.Checks;
import preferencelist.SettingsListAdapter;

/**
 * Wraps a {@link p0_2} and applies text scaling to all
 * {@link TextView}s inside each ViewHolder's root view when it is created.
 */
public final class TextScalingAdapter extends p0_2 {
	/**
	 * Every call is forwarded to this adapter; only holder creation adds work.
	 */
	public final p0_2 delegate;

	public TextScalingAdapter(SettingsListAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public final int b() {
		return this.delegate.b();
	}

	@Override
	public final long c(int i) {
		return this.delegate.c(i);
	}

	@Override
	public final int d(int i) {
		return this.delegate.d(i);
	}

	@Override
	public final void f(RecyclerView recyclerView) {
		Checks.checkNotNullParameter(recyclerView, "recyclerView");
		this.delegate.f(recyclerView);
	}

	@Override
	public final void g(q1_2 holder, int i) {
		this.delegate.g(holder, i);
	}

	@Override
	public final void h(q1_2 holder, int i, List payloads) {
		Checks.checkNotNullParameter(payloads, "payloads");
		this.delegate.h(holder, i, payloads);
	}

	/**
	 * Scales the text in the item view returned by the delegate before handing the holder on.
	 */
	@Override
	public final q1_2 i(RecyclerView recyclerView, int i) {
		Checks.checkNotNullParameter(recyclerView, "parent");
		q1_2 viewHolder = this.delegate.i(recyclerView, i);
		Checks.checkNotNullExpressionValue(viewHolder, "onCreateViewHolder(...)");
		View viewHolderView = viewHolder.i;
		Checks.checkNotNullExpressionValue(viewHolderView, "itemView");
		applyTextScaling(viewHolderView);
		return viewHolder;
	}

	@Override
	public final void j(RecyclerView recyclerView) {
		Checks.checkNotNullParameter(recyclerView, "recyclerView");
		this.delegate.j(recyclerView);
	}

	@Override
	public final boolean k(q1_2 holder) {
		return this.delegate.k(holder);
	}

	@Override
	public final void l(q1_2 holder) {
		this.delegate.l(holder);
	}

	@Override
	public final void m(q1_2 holder) {
		this.delegate.m(holder);
	}

	@Override
	public final void n(q1_2 holder) {
		Checks.checkNotNullParameter(holder, "holder");
		this.delegate.n(holder);
	}

	@Override
	public final void o(r0_2 observer) {
		Checks.checkNotNullParameter(observer, "observer");
		this.delegate.o(observer);
	}

	@Override
	public final void q(r0_2 observer) {
		Checks.checkNotNullParameter(observer, "observer");
		this.delegate.q(observer);
	}

	/**
	 * Unlike the other overrides, this calls a on the adapter passed in, not on delegate.
	 */
	@Override
	public final int a(p0_2 adapter, q1_2 viewHolder, int i) {
		Checks.checkNotNullParameter(adapter, "adapter");
		Checks.checkNotNullParameter(viewHolder, "viewHolder");
		return adapter.a(adapter, viewHolder, i);
	}

	/**
	 * Recurses once per level of nested ViewGroups. Each TextView is scaled exactly once, either
	 * as the root or as a child in its parent's loop, since no view is both a TextView and a
	 * ViewGroup.
	 */
	public static void applyTextScaling(View view) {
		if (view instanceof TextView) {
			StorageUtils.scaleTextSize((TextView)view);
		}
		if (view instanceof ViewGroup) {
			Iterator children = DatabaseHolder.getChildren((ViewGroup)view).iterator();
			while (children.hasNext()) {
				View child = (View)children.next();
				if (child instanceof TextView) {
					StorageUtils.scaleTextSize((TextView)child);
				}
				if (child instanceof ViewGroup) {
					applyTextScaling(child);
				}
			}
		}
	}
}
