/*
 * A FrameLayout subclass whose only constructor is protected and passes a null Context to
 * FrameLayout.
 */
package bundle.android.views.elements.extendedviews;

import android.widget.FrameLayout;

public class IONListHeader extends FrameLayout {
	protected IONListHeader() {
		super(null);
	}
}
