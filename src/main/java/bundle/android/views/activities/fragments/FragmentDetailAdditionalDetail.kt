/*
 * Lists a request's custom fields as name and value rows in a table, or hides itself when no field
 * qualifies. The RequestView arrives as a parcelable in the fragment arguments under
 * requestViewKey. onViewCreated wraps it in a RequestPresenter, passing itself as the third
 * argument. It then sends each row through presenter.contract.showView, or calls setLoading(true)
 * there when nothing was shown. In this class those two methods add a row to the table and hide
 * the fragment. Without the argument key, only the layout is hidden.
 */
package bundle.android.views.activities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.nearby.requests.BaseFragment
import app.ui.dialogs.RequestPresenter
import bundle.android.network.legacy.models.request_view.RequestView
import bundle.android.network.legacy.models.request_view.RequestViewCustomField
import bundle.android.network.legacy.models.request_view.RequestViewCustomFieldWrapper
import butterknife.BindView
import butterknife.ButterKnife
import com.publicstuff.palo_alto.R

class FragmentDetailAdditionalDetail : BaseFragment(), RequestPresenter.RequestViewContract {

    @BindView(R.id.layout)
    lateinit var layout: ConstraintLayout
    @BindView(R.id.table)
    lateinit var table: TableLayout

    lateinit var presenter: RequestPresenter
    lateinit var requestView: RequestView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null root, so the layout's root layout parameters are not applied
        // against the container.
        val v = inflater.inflate(R.layout.fragment_request_detail_additional_layout, null)
        ButterKnife.bind(this, v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments

        if (bundle != null && bundle.containsKey(requestViewKey())) {
            layout.visibility = View.VISIBLE
            // Throws if the key exists but maps to a null value.
            requestView = bundle.getParcelable(requestViewKey())!!
            presenter = RequestPresenter(activity, requestView, this)

            // Both the list and each wrapper may be null.
            val customFields: MutableList<RequestViewCustomFieldWrapper?>? = requestView.customFields
            if (customFields != null && customFields.size > 0) {
                val sortedCustomFields = arrayListOf<RequestViewCustomField>()
                // Null wrappers and wrappers without a customField are dropped before sorting.
                customFields
                        .filter { it != null }
                        .forEach { it?.customField?. let { sortedCustomFields.add(it) }}
                // Orders by RequestViewCustomField's natural ordering, which the class must define
                // through Comparable.
                sortedCustomFields.sort()
                // Despite its name, this stays true only while no row has been shown, and it
                // triggers hiding at the end.
                var loaded = true
                sortedCustomFields.forEach customFields@{
                    // A field is shown only if it has a name and is public (isPublic == 1) or
                    // belongs to the user's own request. For example, a field with isPublic 0 on
                    // another user's request is skipped.
                    if (!it.name.isNullOrEmpty() && (it.isPublic == 1 || requestView.isUserRequest)) {
                        // If presenter.activity is null, the null result makes this cast throw.
                        val row = presenter.activity?.layoutInflater?.inflate(R.layout.v3tablerow, table, false) as TableRow
                        (row.findViewById<View>(R.id.mName) as TextView).text = it.name
                        // Fails if the row layout has no mValue view.
                        val valueTV = row.findViewById<TextView>(R.id.mValue)!!
                        // parseBoolean gives true only for "true" in any case, so values such as
                        // "1", "yes" or null display as No.
                        if ("checkbox" == it.type) {
                            val selection = java.lang.Boolean.parseBoolean(it.value)
                            var yesNo = presenter.activity?.getString(R.string.yes)
                            if (!selection) {
                                yesNo = presenter.activity?.getString(R.string.no)
                            }
                            valueTV.text = yesNo
                        } else {
                            valueTV.text = it.value
                        }
                        presenter.contract.showView(row)
                        loaded = false
                    }
                }
                // no row was added
                if (loaded) {
                    // Every field was filtered out, so the empty section is hidden.
                    presenter.contract.setLoading(true)
                }
            } else {
                // With no custom fields at all, the section is hidden the same way.
                presenter.contract.setLoading(true)
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    override fun showView(view: View) {
        table.addView(view)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            // The safe calls make this do nothing when the fragment is detached; setLoading(false)
            // never shows it again.
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.hide(this)
            transaction?.commit()
        }
    }

    companion object {
        /**
         * Key shared by the code that builds the arguments and by onViewCreated, which reads the
         * parcelable under it.
         */
        fun requestViewKey(): String = "REQUEST_VIEW_KEY"
    }
}
