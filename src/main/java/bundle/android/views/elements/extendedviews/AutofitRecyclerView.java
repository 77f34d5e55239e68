/*
 * A RecyclerView that, once built from XML attributes, always lays out its items in a vertical
 * GridLayoutManager with three columns. Measuring is passed straight to RecyclerView.
 */
package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {
    /**
     * Holds the manager made by setupLayoutManager; each call to that method replaces it.
     */
    public GridLayoutManager gridLayoutManager;

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutManager();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Because it is final, no subclass can override it, so the constructor always runs this body.
     */
    public final void setupLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        setLayoutManager(gridLayoutManager);
    }
}
