// Stand-in for a library that no registry here serves (com.nirhart:parallaxscroll), with only the members
// that the app calls.
package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView whose parallaxed header scrolls at a slower rate than the rows: while the list scrolls by
 * s pixels, the header's content moves by s / PARALLAX_FACTOR less than that.
 */
public class ParallaxListView extends ListView {
    private static final float PARALLAX_FACTOR = 1.9f;
    private View parallaxedHeader;

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                parallax(firstVisibleItem);
            }
        });
    }

    /** Adds header as a header view of the list, scrolled with parallax. */
    public void addParallaxedHeaderView(View header) {
        addHeaderView(header);
        parallaxedHeader = header;
    }

    private void parallax(int firstVisibleItem) {
        if (parallaxedHeader != null && firstVisibleItem == 0) {
            parallaxedHeader.setTranslationY(-parallaxedHeader.getTop() / PARALLAX_FACTOR);
        }
    }
}
