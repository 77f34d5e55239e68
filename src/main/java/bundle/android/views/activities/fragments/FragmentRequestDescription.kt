/*
 * A Fragment whose view is inflated and bound in onCreateView and filled in onViewCreated, which
 * runs after it, so the bound views exist by the time they are read.
 */
package bundle.android.views.activities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.nearby.requests.BaseFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.publicstuff.palo_alto.R

/**
 * Shows the request's description, given under "DESCRIPTION_KEY" in the arguments. It hides
 * itself when there is none.
 */
class FragmentRequestDescription : BaseFragment() {

    @BindView(R.id.requestDescriptionLayout)
    lateinit var layout: ConstraintLayout
    @BindView(R.id.requestDescriptionBody)
    lateinit var description: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_request_description, container, false)
        // ButterKnife fills layout and description here, and the unbinder goes into the
        // BaseFragment field; both properties are lateinit, so reading them before this call would
        // throw.
        unbinder = ButterKnife.bind(this, v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = arguments?.getString("DESCRIPTION_KEY")
        // A missing arguments bundle, a missing key and an empty string all count as no
        // description, and GONE also frees the space the layout would take.
        if (text.isNullOrEmpty()) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            description.text = text
        }
    }
}
