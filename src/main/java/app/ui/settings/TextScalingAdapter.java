/*
 * Passes every adapter call straight to a wrapped adapter, with one added step: each item view the
 * delegate creates gets its text views scaled before the RecyclerView sees it. Scaling happens in
 * onCreateViewHolder, not at bind, so a recycled holder is scaled once in its lifetime and rebinds
 * do not compound the size. Observers are registered on the delegate itself, so its change
 * notifications reach the RecyclerView directly without passing through this wrapper.
 */
package app.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.storage2.StorageUtils;
import w8.Checks;

/**
 * Wraps a {@link RecyclerView.Adapter} and applies text scaling to all
 * {@link TextView}s inside each ViewHolder's root view when it is created.
 */
public final class TextScalingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Supplies all data, view types and holders; held as a raw type so any adapter can be wrapped.
	 */
	public final RecyclerView.Adapter delegate;

	public TextScalingAdapter(RecyclerView.Adapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public final int getItemCount() {
		return this.delegate.getItemCount();
	}

	@Override
	public final long getItemId(int i) {
		return this.delegate.getItemId(i);
	}

	@Override
	public final int getItemViewType(int i) {
		return this.delegate.getItemViewType(i);
	}

	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		Checks.checkNotNullParameter(recyclerView, "recyclerView");
		this.delegate.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		this.delegate.onBindViewHolder(holder, i);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List payloads) {
		Checks.checkNotNullParameter(payloads, "payloads");
		this.delegate.onBindViewHolder(holder, i, payloads);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
		Checks.checkNotNullParameter(recyclerView, "parent");
		RecyclerView.ViewHolder viewHolder = this.delegate.onCreateViewHolder(recyclerView, i);
		// A null holder or item view from the delegate fails here, before the tree is walked.
		Checks.checkNotNullExpressionValue(viewHolder, "onCreateViewHolder(...)");
		View viewHolderView = viewHolder.itemView;
		Checks.checkNotNullExpressionValue(viewHolderView, "itemView");
		// Scaling before returning means the first bind already sees scaled text.
		applyTextScaling(viewHolderView);
		return viewHolder;
	}

	@Override
	public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		Checks.checkNotNullParameter(recyclerView, "recyclerView");
		this.delegate.onDetachedFromRecyclerView(recyclerView);
	}

	@Override
	public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
		return this.delegate.onFailedToRecycleView(holder);
	}

	@Override
	public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		this.delegate.onViewAttachedToWindow(holder);
	}

	@Override
	public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		this.delegate.onViewDetachedFromWindow(holder);
	}

	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder) {
		Checks.checkNotNullParameter(holder, "holder");
		this.delegate.onViewRecycled(holder);
	}

	@Override
	public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		Checks.checkNotNullParameter(observer, "observer");
		this.delegate.registerAdapterDataObserver(observer);
	}

	@Override
	public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		Checks.checkNotNullParameter(observer, "observer");
		this.delegate.unregisterAdapterDataObserver(observer);
	}

	/**
	 * Forwarded to delegate, which stands in for this wrapper when asked about it.
	 */
	@Override
	public final int findRelativeAdapterPositionIn(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int i) {
		Checks.checkNotNullParameter(adapter, "adapter");
		Checks.checkNotNullParameter(viewHolder, "viewHolder");
		return this.delegate.findRelativeAdapterPositionIn(adapter == this ? this.delegate : adapter, viewHolder, i);
	}

	/**
	 * Walks the view tree depth first: a root text view is scaled directly, and each child is
	 * scaled if it is a text view and descended into if it is a group. For a LinearLayout holding
	 * a TextView and a FrameLayout with one TextView, both text views are scaled and the layouts
	 * are left alone.
	 */
	public static void applyTextScaling(View view) {
		if (view instanceof TextView) {
			StorageUtils.scaleTextSize((TextView)view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int index = 0; index < group.getChildCount(); index++) {
				View child = group.getChildAt(index);
				if (child instanceof TextView) {
					StorageUtils.scaleTextSize((TextView)child);
				}
				if (child instanceof ViewGroup) {
					// The recursive call rechecks the child as a root, which for a group only
					// walks its children.
					applyTextScaling(child);
				}
			}
		}
	}
}
