package bundle.android.views.activities.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.event.AuthEvent
import app.event.UserEvent
import app.nearby.requests.BaseFragment
import app.ui.dialogs.RequestNavigator
import app.ui.util.UiUtils
import bundle.android.PublicStuffApplication
import bundle.android.model.vo.Model
import bundle.android.model.vo.UserNotificationsVO
import bundle.android.model.vo.UserVO
import bundle.android.network.legacy.services.UserService
import bundle.android.viewmodel.FragmentProfileViewModel
import bundle.android.views.dialogs.CustomProgressDialog
import butterknife.BindView
import butterknife.ButterKnife
import com.publicstuff.palo_alto.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import ui.checkmark.ErrorCheckmarkState
import ui.checkmark.SuccessCheckmarkState

/**
 * The signed-in user's profile. FragmentProfileViewModel binds its rows; this fragment fills them
 * from GET user_view and sends the edits with POST user_update when done is tapped.
 */
class FragmentProfile : BaseFragment(), RequestNavigator {

    @BindView(R.id.profile_root_layout)
    lateinit var profileRootLayout: LinearLayout

    lateinit var viewModel: FragmentProfileViewModel
    lateinit var app: PublicStuffApplication
    var progressDialog: CustomProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_profile, container, false)
        unbinder = ButterKnife.bind(this, v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        app = requireActivity().application as PublicStuffApplication
        viewModel = FragmentProfileViewModel(requireActivity(), view, this)
        // The interests row shows only where the city offers interests.
        viewModel.interestLayout.visibility =
            if (app.cache.prefs.getBoolean("ION_ACTIVE", false)) View.VISIBLE else View.GONE
        // What is already known shows at once; the server's copy replaces it when it arrives.
        showProfile()
        showProgress(getString(R.string.loadingDialog))
        UserService.getUserView(app)
    }

    /**
     * Fills the rows from Model. Setting the texts runs the binding's edit watchers, so the
     * profile counts as unchanged only once everything is filled.
     */
    fun showProfile() {
        val user = Model.userInfo
        viewModel.tvDisplayName.text = displayName(user)
        viewModel.etUserName.setText(user.getUserName())
        viewModel.etFirstName.setText(user.getFirstName())
        viewModel.etLastName.setText(user.getLastName())
        viewModel.etEmail.setText(user.getEmail())
        viewModel.etPhone.setText(user.getPhone())
        viewModel.tvMunicipality.text = app.getCityName()
        viewModel.bindNotificationSettings(Model.userEmailSettings, viewModel.switchEmailStatus,
            viewModel.switchEmailClosure, viewModel.switchEmailComment)
        viewModel.bindNotificationSettings(Model.userPushSettings, viewModel.switchMobileStatus,
            viewModel.switchMobileClosure, viewModel.switchMobileComment)
        viewModel.profileChanged = false
    }

    /**
     * First and last name; the user name when both are empty.
     */
    fun displayName(user: UserVO): String {
        val name = listOf(user.getFirstName(), user.getLastName())
            .filter { !it.isNullOrBlank() }
            .joinToString(" ")
        return if (name.isNotEmpty()) name else user.getUserName() ?: ""
    }

    /**
     * The switches go into Model's settings first; the fields are there already.
     */
    fun saveProfile() {
        readSettings(Model.userEmailSettings, viewModel.switchEmailStatus.isChecked,
            viewModel.switchEmailClosure.isChecked, viewModel.switchEmailComment.isChecked)
        readSettings(Model.userPushSettings, viewModel.switchMobileStatus.isChecked,
            viewModel.switchMobileClosure.isChecked, viewModel.switchMobileComment.isChecked)
        val data = JSONObject()
        data.put("emailSettings", settingsJson(Model.userEmailSettings))
        data.put("pushSettings", settingsJson(Model.userPushSettings))
        val user = Model.userInfo
        showProgress(getString(R.string.savingSettings))
        UserService.userUpdate(app, user.getUserName(), user.getFirstName(), user.getLastName(),
            user.getEmail(), user.getPhone(), user.getTimezone(), data.toString())
    }

    private fun readSettings(settings: UserNotificationsVO, all: Boolean, completed: Boolean, comments: Boolean) {
        settings.setRequestsAllChanges(all)
        settings.setRequestsOnlyCompleted(completed)
        settings.setRequestsComments(comments)
    }

    private fun settingsJson(settings: UserNotificationsVO): JSONObject {
        val json = JSONObject()
        json.put("requests_all_changes", settings.getRequestsAllChanges())
        json.put("requests_only_completed", settings.getRequestsOnlyCompleted())
        json.put("requests_comments", settings.getRequestsComments())
        return json
    }

    private fun showProgress(title: String) {
        dismissProgress()
        progressDialog = CustomProgressDialog(activity, title)
        progressDialog?.show()
    }

    private fun dismissProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.v3menufilters, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            // Nothing is sent while nothing changed.
            if (viewModel.profileChanged) {
                saveProfile()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the time zone screen is opened for a result; it stores the zone in Model.userInfo.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.markChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserEvent) {
        // Without a view there is nothing to fill; the next view loads the profile anew.
        if (view == null) {
            return
        }
        when (event.type) {
            UserEvent.Type.USER_PROFILE_SUCCESS -> {
                dismissProgress()
                showProfile()
            }
            UserEvent.Type.USER_PROFILE_FAILED -> {
                dismissProgress()
                if (isResumed) {
                    UiUtils.showSnackbar(activity, profileRootLayout, getString(R.string.an_error_occured),
                        ErrorCheckmarkState())
                }
            }
            // PasswordActivity saves through the same call while this fragment waits behind it, so
            // only results that arrive while it is in front are its own.
            UserEvent.Type.USER_UPDATE_SUCCESS -> if (isResumed) {
                dismissProgress()
                viewModel.profileChanged = false
                UiUtils.showSnackbar(activity, profileRootLayout, getString(R.string.saved), SuccessCheckmarkState())
                UserService.getUserView(app)
            }
            UserEvent.Type.USER_UPDATE_FAILED -> if (isResumed) {
                dismissProgress()
                UiUtils.showRetryDialog(activity, null, { saveProfile() }, null)
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AuthEvent) {
        // The host clears the key and reloads; only the dialog is this fragment's.
        if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
            dismissProgress()
        }
    }

    // RequestNavigator ============================================================================

    override fun navigateTo(resultName: String, extras: Bundle, cls: Class<*>) {
        startActivity(Intent(requireActivity(), cls).putExtras(extras))
    }

    /**
     * The result comes back to onActivityResult above.
     */
    override fun navigateForResult(requestCode: Int, resultName: String, extras: Bundle, cls: Class<*>) {
        startActivityForResult(Intent(requireActivity(), cls).putExtras(extras), requestCode)
    }

    /**
     * The host's back leaves the profile for Home, which is where a logged-out user goes.
     */
    override fun goBack() {
        requireActivity().onBackPressed()
    }

    /**
     * An edit changed the profile: the name on top follows the fields once the edit is stored.
     */
    override fun refresh() {
        profileRootLayout.post { viewModel.tvDisplayName.text = displayName(Model.userInfo) }
    }

    override fun finish() {
        requireActivity().finish()
    }
}
