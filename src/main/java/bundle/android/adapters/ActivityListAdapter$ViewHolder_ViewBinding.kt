/*
 * Binds the five views of an activity list row to the holder's fields by id when constructed, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is
 * missing or the view has another type. Unbind can run only once: a second call finds the stored
 * target already null and throws.
 */
package bundle.android.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.publicstuff.palo_alto.R

class `ActivityListAdapter$ViewHolder_ViewBinding`(
        target: ActivityListAdapter.ViewHolder,
        source: View
) : Unbinder {
    /**
     * Nullable so unbind can drop the holder and catch a repeated call.
     */
    private var target: ActivityListAdapter.ViewHolder? = target

    init {
        target.headerLayout = Utils
                .findRequiredViewAsType(source, R.id.activity_item_header_layout, "field 'headerLayout'",
                        LinearLayout::class.java)
        target.notificationType = Utils
                .findRequiredViewAsType(source, R.id.activity_item_type, "field 'notificationType'",
                        TextView::class.java)
        target.date = Utils.findRequiredViewAsType(source, R.id.activity_item_date, "field 'date'",
                TextView::class.java)
        target.requestTitle = Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_request_title,
            "field 'requestTitle'",
            TextView::class.java
        )
        target.messege = Utils.findRequiredViewAsType(source, R.id.activity_item_messege, "field 'messege'",
                TextView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.headerLayout = null
        target.notificationType = null
        target.date = null
        target.requestTitle = null
        target.messege = null
    }
}
