package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class AdapterLinearLayout extends LinearLayout {

		public Adapter adapter;

		public AdapterLinearLayout(Context context, AttributeSet attrs) {
				super(context, attrs);

				// This call follows super(), so it overrides any orientation set in XML.
				setOrientation(LinearLayout.VERTICAL);
		}

		/**
		 * Bind this layout to an adapter.
		 */
		public void setAdapter(Adapter adapter) {
				// Passing the adapter already bound returns early, so the observer is not
				// registered twice. The observer is registered only while attached to a window.
				if (this.adapter == adapter)
						return;
				if (this.adapter != null && isAttachedToWindow())
						this.adapter.unregisterDataSetObserver(dataSetObserver);
				this.adapter = adapter;

				if (this.adapter != null && isAttachedToWindow())
						this.adapter.registerDataSetObserver(dataSetObserver);

				rebuildViews();
		}

		@Override
		public void onAttachedToWindow() {
				super.onAttachedToWindow();
				// Registers the observer again after a detach, so the next detach can unregister it.
				if (this.adapter != null)
						adapter.registerDataSetObserver(dataSetObserver);
		}

		@Override
		public void onDetachedFromWindow() {
				super.onDetachedFromWindow();
				if (this.adapter != null)
						adapter.unregisterDataSetObserver(dataSetObserver);
		}

		/**
		 * Catches adapter changes and rebuilds views.
		 */
		public DataSetObserver dataSetObserver = new DataSetObserver() {

				@Override
				public void onChanged() {
						super.onChanged();
						onAdapterChanged(AdapterLinearLayout.this);
				}
		};

		/**
		 * Called by the dataSetObserver when any changes are made to the adapter.
		 */
		public static void onAdapterChanged(AdapterLinearLayout layout) {
				layout.rebuildViews();
		}

		/**
		 * Remove all views in this layout and rebuild from the adapter.
		 */
		public final void rebuildViews() {
				// Every change drops all children and asks the adapter for fresh views with no
				// convertView, so the cost grows with the item count.
				removeAllViews();
				if (adapter == null)
						return;

				final int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
						final View view = adapter.getView(i, null, this);
						// Null views from the adapter are skipped, so the child count can be lower
						// than getCount().
						if (view != null)
								addView(view);
				}

				requestLayout();
		}
}
