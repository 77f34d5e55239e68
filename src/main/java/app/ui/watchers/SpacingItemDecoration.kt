package app.ui.watchers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * With spacing 8, neighbouring items are 8 apart and only the first gets 8 above.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		outRect.left = spacing
		outRect.right = spacing
		outRect.bottom = spacing

		// Add top margin only for the first item to avoid double space between items
		val index = parent.getChildAdapterPosition(view)
		if (index == 0) {
			outRect.top = spacing
		} else {
			outRect.top = 0
		}
	}
}
