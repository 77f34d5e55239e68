/*
 * Wraps the profile screen's views, which ButterKnife binds from the given root view, and records
 * in profileChanged whether the user edited any setting. Every switch set up by
 * bindNotificationSettings sets that flag. The "all changes" switch goes through markChanged
 * instead, which also asks the RequestNavigator to refresh. In each group of three switches, the
 * all-changes switch controls the completed-only switch: while it is on, completed-only is
 * unchecked and disabled.
 */
package bundle.android.viewmodel

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dialogs.RequestNavigator
import bundle.android.PublicStuffApplication
import bundle.android.model.vo.UserNotificationsVO
import bundle.android.views.elements.extendedcomponents.AccelaInputView
import butterknife.BindView
import butterknife.ButterKnife
import androidx.fragment.app.FragmentActivity
import com.publicstuff.palo_alto.R

class FragmentProfileViewModel
    (
        @JvmField var activity: FragmentActivity,
        view: View,
        @JvmField var contract: RequestNavigator
) {
    val tag: String?
    @JvmField val requestCode: Int
    val extraBundleKey: String = "extra_bundle_key"
    var profileChanged: Boolean = false
    @JvmField var application: PublicStuffApplication

    // Init blocks and property initializers run in declaration order. The bound lateinit fields
    // below have no initializers, so the values ButterKnife assigns here stay in place. The
    // activity's application must be a PublicStuffApplication, or the cast throws.
    init {
        this.tag = FragmentProfileViewModel::class.simpleName
        this.requestCode = 14000
        this.application = activity.application as PublicStuffApplication
        ButterKnife.bind(this, view)
    }

    @BindView(R.id.tvDisplayName)
    lateinit var tvDisplayName: TextView

    @BindView(R.id.municipalLayout)
    lateinit var municipalLayout: ConstraintLayout

    @BindView(R.id.tvMunicipality)
    lateinit var tvMunicipality: TextView

    @BindView(R.id.interestLayout)
    lateinit var interestLayout: LinearLayout

    @BindView(R.id.switchEmailStatus)
    lateinit var switchEmailStatus: SwitchCompat

    @BindView(R.id.switchEmailClosure)
    lateinit var switchEmailClosure: SwitchCompat

    @BindView(R.id.switchEmailComment)
    lateinit var switchEmailComment: SwitchCompat

    @BindView(R.id.switchMobileStatus)
    lateinit var switchMobileStatus: SwitchCompat

    @BindView(R.id.switchMobileClosure)
    lateinit var switchMobileClosure: SwitchCompat

    @BindView(R.id.switchMobileComment)
    lateinit var switchMobileComment: SwitchCompat

    @BindView(R.id.etUserName)
    lateinit var etUserName: AccelaInputView
    @BindView(R.id.etEmail)
    lateinit var etEmail: AccelaInputView
    @BindView(R.id.etPhone)
    lateinit var etPhone: AccelaInputView

    @BindView(R.id.etFirstName)
    lateinit var etFirstName: AccelaInputView

    @BindView(R.id.etLastName)
    lateinit var etLastName: AccelaInputView

    @BindView(R.id.profileLogout)
    lateinit var profileLogout: TextView

    @BindView(R.id.profileLogoutButtonLayout)
    lateinit var profileLogoutButtonLayout: LinearLayout

    // The other switch listeners only set the flag; this one also calls contract.refresh().
    fun markChanged() {
        profileChanged = true
        contract.refresh()
    }

    // The initial checked states are set before the listeners are attached, so loading saved
    // settings neither sets profileChanged nor triggers a refresh. Example: turning all on
    // unchecks and disables completed; turning it off only re-enables completed and leaves it
    // unchecked.
    fun bindNotificationSettings(settings: UserNotificationsVO, all: SwitchCompat,
                                 completed: SwitchCompat, requestComment: SwitchCompat) {

        if (settings.requestsAllChanges) {
            all.setChecked(true)
            completed.setChecked(false)
            completed.setEnabled(false)
        } else {
            all.setChecked(false)
        }

        all.setOnCheckedChangeListener { buttonView, isChecked ->
            markChanged()
            if (isChecked) {
                completed.setChecked(false)
                completed.setEnabled(false)
            } else {
                completed.setEnabled(true)
            }
        }
        completed.setChecked(settings.requestsOnlyCompleted)
        completed.setOnCheckedChangeListener { buttonView, isChecked -> profileChanged = true }
        requestComment.setChecked(settings.requestsComments)
        requestComment.setOnCheckedChangeListener { buttonView, isChecked -> profileChanged = true }
    }
}
