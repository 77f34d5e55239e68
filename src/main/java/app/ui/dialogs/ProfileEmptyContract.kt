/*
 * Contract for a profile empty-state view: clear state, expose the view, bind string data.
 */
package app.ui.dialogs

import bundle.android.views.elements.extendedviews.ProfileEmptyView

interface ProfileEmptyContract {
    fun clearState()
    fun getEmptyView():ProfileEmptyView
    fun bindData(data:HashMap<String,String>)
}
