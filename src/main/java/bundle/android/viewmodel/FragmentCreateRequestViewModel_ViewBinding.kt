/*
 * Binds the search layout, search input and checked icon of the create-request view model by id.
 * It also wires the search input so that onSearchInputChanged runs after every text change. The
 * input view and its watcher are kept so unbind can remove that same watcher. Unbind nulls the
 * three fields, detaches the watcher and can run only once; a second call throws because target is
 * already null.
 */
package bundle.android.viewmodel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView
import bundle.android.views.elements.extendedviews.AccelaIcon
import butterknife.Unbinder
import butterknife.internal.Utils
import com.publicstuff.palo_alto.R

class FragmentCreateRequestViewModel_ViewBinding(
        target: FragmentCreateRequestViewModel,
        source: View
) : Unbinder {
    private var target: FragmentCreateRequestViewModel? = target
    /**
     * Kept together with searchInputWatcher so unbind removes the exact watcher it added.
     */
    private var searchInputView: View? = null

    private var searchInputWatcher: TextWatcher? = null

    init {
        target.searchLayout = Utils
                .findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'",
                        RelativeLayout::class.java)
        // The input is fetched as a plain view because it serves as both a field and the watcher's
        // source; castView then checks that it is an AccelaAutocompleteView.
        val view = Utils
                .findRequiredView(source, R.id.searchbar_search_input,
                        "field 'searchInput' and method 'onSearchInputChanged\$PublicStuff_palo_altoRelease'")
        target.searchInput = Utils
                .castView(view, R.id.searchbar_search_input, "field 'searchInput'",
                        AccelaAutocompleteView::class.java)
        searchInputView = view
        val textWatcher = object : TextWatcher{
            // Only this callback forwards the text; the other two are required by TextWatcher and
            // do nothing.
            override fun afterTextChanged(s: Editable) {
                target.onSearchInputChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        }
        searchInputWatcher = textWatcher
        (view as TextView).addTextChangedListener(textWatcher)

        target.searchCheckedIcon = Utils
                .findRequiredViewAsType(source, R.id.searchbar_checked_icon, "field 'searchCheckedIcon'",
                        AccelaIcon::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.searchLayout = null
        target.searchInput = null
        target.searchCheckedIcon = null

        (searchInputView as TextView).removeTextChangedListener(searchInputWatcher)
        searchInputWatcher = null
        searchInputView = null
    }
}
