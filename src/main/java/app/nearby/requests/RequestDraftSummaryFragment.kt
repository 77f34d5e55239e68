/*
 * Shows the summary screen for one request draft, hosts child fragments for photo, summary and
 * custom fields, and reacts to main-thread events from those children and from the upload and
 * submit work. The draft comes from the fragment arguments into the view model in onViewCreated,
 * and each child receives it under the key "requestDraft". Events then replace or change
 * viewModel.draft, and onPause stores it when the user has an API key. Uploads and submission are
 * coordinated through the view model's uploadInProgress, submitPending, submitQueued and
 * deleteQueued flags. After a successful submit or a confirmed delete, viewModel becomes null,
 * which turns every later handler and lifecycle step here into a no-op.
 */
package app.nearby.requests

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialogs.RequestRouter
import app.event.RequestSubmitEvent
import app.event.UserEvent
import app.ui.util.UiUtils
import common.utils.Utils
import bundle.android.PublicStuffApplication
import bundle.android.model.vo.RequestDraftVO
import bundle.android.network.internalobserver.CustomFieldEvents
import bundle.android.network.internalobserver.PhotoAttachmentEvent
import bundle.android.network.internalobserver.RedirectEvent
import bundle.android.network.mobileapi.models.events.FileRefEvent
import bundle.android.service.SubmitRequestServiceV3
import bundle.android.viewmodel.FragmentRequestDetailViewModel
import bundle.android.views.activities.fragments.FragmentNewRequestAddPhoto
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields
import bundle.android.views.activities.fragments.FragmentNewRequestSummary
import bundle.android.views.activity.base.BaseFragmentActivity
import bundle.android.views.activity.base.NewRequestMapActivityV3
import bundle.android.views.activity.base.RegistrationLauncherV3
import bundle.android.views.activity.base.RequestDetailsActivityV4
import bundle.android.views.dialogs.CustomAlertDialog
import com.publicstuff.palo_alto.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the RequestRouter. The view model receives this fragment at construction and calls back
 * through its contract for navigation, messages and starting the submit service.
 */
class RequestDraftSummaryFragment : BaseFragment(), RequestRouter {
    lateinit var app: PublicStuffApplication
    /**
     * Nullable on purpose. It is cleared after a successful submit or a confirmed delete, so later
     * events do nothing and onPause no longer saves a finished draft.
     */
    var viewModel: FragmentRequestDetailViewModel? = null
    /**
     * The two request codes let onActivityResult tell the address picker result apart from the
     * registration result.
     */
    private val addressRequestCode = 10300
    private val registrationRequestCode = 10303

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.v3requestsummary, container, false)
        // onDeleteDraftConfirmed reads app later, so this assignment must run first. The !! throws
        // if the fragment is not attached.
        app = activity!!.application as PublicStuffApplication
        // The view model is built from the freshly inflated view, so it exists before
        // onViewCreated reads its fields.
        viewModel = FragmentRequestDetailViewModel(view, app, childFragmentManager, this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel?.let {
            // The arguments act as saved state. The draft is replaced only when "requestDraft" is
            // present; otherwise the view model's own draft stays.
            it.savedState = arguments
            if (arguments?.get("requestDraft") != null) {
                it.draft = it.savedState!!["requestDraft"] as RequestDraftVO
            }
            // Only the presence of the key matters here; its value is never read.
            if (it.savedState?.get("key_load_from_draft") != null) {
                it.deleteDraftButtonLayout.visibility = View.VISIBLE
            }
        }
        viewModel?.let {
            val act = activity as AppCompatActivity
            val requestType = it.draft.requestType
            // A draft with no request type cannot be shown, so the screen reports an error and
            // closes instead of setting a title.
            if (requestType == null) {
                it.contract.showMessageRes(R.string.an_error_occured)
                it.contract.finishWithResult()
            } else {
                act.supportActionBar?.setTitle(requestType.name)
                act.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        viewModel?.let {
            // All three children get the same draft under "requestDraft". Their edits come back as
            // UPDATE_REQUEST_DRAFT events, which replace viewModel.draft.
            it.fragmentAddPhoto = FragmentNewRequestAddPhoto()
            val fragmentAddPhotoBundle = Bundle()
            fragmentAddPhotoBundle.putSerializable("requestDraft", it.draft)
            it.fragmentAddPhoto.setArguments(fragmentAddPhotoBundle)
            it.fragmentManager!!.let { manager ->
                with(manager.beginTransaction()) {
                    add(R.id.fragmentAddPhotoLayout, it.fragmentAddPhoto, FragmentNewRequestAddPhoto::class.java.simpleName)
                    commit()
                }
            }
            it.fragmentSummary = FragmentNewRequestSummary()
            val fragmentSummaryBundle = Bundle()
            fragmentSummaryBundle.putSerializable("requestDraft", it.draft)
            it.fragmentSummary.arguments = fragmentSummaryBundle
            it.fragmentManager!!.let { manager ->
                with(manager.beginTransaction()) {
                    add(R.id.fragmentSummaryLayout, it.fragmentSummary, FragmentNewRequestSummary::class.java.simpleName)
                    commit()
                }
            }
            it.fragmentCustomFields = FragmentNewRequestCustomFields()
            val bundle = Bundle()
            bundle.putSerializable("requestDraft", it.draft)
            it.fragmentCustomFields.arguments = bundle
            it.fragmentManager!!.let { manager ->
                with(manager.beginTransaction()) {
                    add(R.id.fragmentCustomFieldsLayout, it.fragmentCustomFields, FragmentNewRequestCustomFields::class.java.simpleName)
                    commit()
                }
            }
            UiUtils.applyPressedState(it.application, it.mLinearLayoutSubmit)
            it.deleteDraftTv.setTextColor(Color.parseColor(it.application.cityBaseColor))
            Utils.applyCityColorBackground(it.deleteDraftButtonLayout, it.application)
            // forcePrivate is read but not acted on here
            if (it.draft.requestType?.forcePrivate != null) {
                it.draft.requestType?.forcePrivate
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The target fragment's menu is hidden while this screen is active and turned back on in
        // onPause and onDestroy.
        targetFragment?.setHasOptionsMenu(true)
        viewModel?.let {
            // An upload still marked as running when the screen resumes is reset by the view model
            // rather than left in place.
            if (it.uploadInProgress) {
                it.resetAttachmentState()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        targetFragment?.setHasOptionsMenu(false)
        viewModel?.let {
            // TextUtils.isEmpty treats null and "" alike, so drafts are persisted only for users
            // holding an API key.
            if (!TextUtils.isEmpty(it.application.userApiKey)) {
                it.application.saveDraft(it.draft)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        targetFragment?.setHasOptionsMenu(true)
        viewModel?.let {
            // commitAllowingStateLoss is used because state may already be saved by onDestroy, and
            // a plain commit would throw IllegalStateException then.
            it.fragmentManager!!.let { manager ->
                with(manager.beginTransaction()) {
                    remove(it.fragmentAddPhoto)
                    commitAllowingStateLoss()
                }
            }
            it.fragmentManager!!.let { manager ->
                with(manager.beginTransaction()) {
                    remove(it.fragmentSummary)
                    commitAllowingStateLoss()
                }
            }
            it.fragmentManager!!.let { manager ->
                with(manager.beginTransaction()) {
                    remove(it.fragmentCustomFields)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    override fun startRequestActivity(bundle: Bundle, resolvedActivityClass: Class<*>) {
        val intent = Intent(this.activity, resolvedActivityClass)
        intent.putExtras(bundle)
        // If the target activity is already in the task, CLEAR_TOP drops the activities above it
        // instead of stacking a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun photoAttachmentEvent(photoAttachmentEvent: PhotoAttachmentEvent) {
        when (photoAttachmentEvent.type) {
            // For uploads the event payload must be a String path; any other type throws
            // ClassCastException at this cast.
            PhotoAttachmentEvent.TYPE.UPLOAD_ATTACHMENT -> viewModel?.attachFile(photoAttachmentEvent.data as String)
            PhotoAttachmentEvent.TYPE.REMOVE_ATTACHMENT ->
                viewModel?.let {
                    it.draft.attachments.clear()
                    // If an upload is still running, submitPending becomes true. The FileRefEvent
                    // that arrives later is then discarded in onFileRef instead of re-attaching
                    // the removed file.
                    it.submitPending = it.uploadInProgress
                }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onFileRef(fileRefEvent: FileRefEvent) {
        viewModel?.let {
            // When submitPending is set, the attachment was removed mid-upload. The result is
            // ignored, and the upload flags are reset along with submitPending.
            if (!it.submitPending) {
                if (fileRefEvent.isSuccessful) {
                    val fileRefVO = fileRefEvent.model
                    Log.d(it.tag, "file uploaded successfully, id = " + fileRefVO.id)
                    // Clearing before adding keeps at most one attachment on the draft, so a new
                    // upload replaces the previous file.
                    it.draft.attachments.clear()
                    it.draft.attachments.add(fileRefVO)
                    it.uploadInProgress = false
                    it.attachmentPath = ""
                    // A submit pressed while the upload was running was queued. It runs only now
                    // that the file reference is on the draft.
                    if (it.submitQueued) {
                        it.submitQueued = false
                        it.submitDraft()
                    } else if (it.deleteQueued) {
                        // A queued delete dismisses any loading dialog before leaving the screen.
                        it.deleteQueued = false
                        if (it.loadingDialog?.isShowing == true) {
                            it.loadingDialog?.dismiss()
                        }
                        if (!it.uploadInProgress) {
                            it.fragmentManager?.popBackStack()
                        } else {
                            if (it.loadingDialog?.isShowing != true) {
                                it.loadingDialog?.show()
                            }
                            it.deleteQueued = true
                        }
                    }
                } else {
                    // A failed upload offers retry or cancel. Both actions go to the view model's
                    // static helpers, which receive the view model itself.
                    val mRunnableRetry = Runnable { FragmentRequestDetailViewModel.retryUpload(it) }
                    val mRunnableCancel = Runnable { FragmentRequestDetailViewModel.cancelUpload(it) }
                    UiUtils.showRetryDialog(it.view.context, it.view.context.getString(R.string.attachmentFailed), mRunnableRetry, mRunnableCancel)
                }
            } else {
                it.uploadInProgress = false
                it.attachmentPath = ""
                it.submitPending = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onSubmitRequest(requestSubmitEvent: RequestSubmitEvent) {
        viewModel?.let {
            // The submit dialog is closed on both success and failure.
            if (it.submitDialog?.isShowing != null && it.submitDialog?.isShowing!!) {
                it.submitDialog?.dismiss()
            }
            if (requestSubmitEvent.type == RequestSubmitEvent.Type.REQUEST_SUBMIT_SUCCESS) {
                val requestId = requestSubmitEvent.requestId
                // Private requests open no details screen, but they are still cleared and the
                // screen still closes.
                if (!it.draft.isPrivate) {
                    val bundle = Bundle()
                    bundle.putSerializable("requestDraft", it.draft)
                    bundle.putInt("request_id", requestId)
                    bundle.putBoolean("is_private", it.draft.isPrivate)
                    if (!TextUtils.isEmpty(it.draft.requestType.confirmation)) {
                        bundle.putString("request_type_message", it.draft.requestType.confirmation)
                    }
                    bundle.putString("callerActivity", "requestconfirmation")
                    it.contract.startRequestActivity(bundle, RequestDetailsActivityV4::class.java)
                }
                // The sent draft is done: neither this screen nor the type screen keeps it again.
                (targetFragment as? RequestTypesFragment)?.requestDraft = RequestDraftVO()
                viewModel = null
            } else {
                // On failure the draft is kept. It is flagged for resending when the device is
                // offline, and it is saved only if an API key exists.
                it.application.trackEvent("REQUEST", "REQUEST_SUBMISSION_FAILURE", "0")
                if (!TextUtils.isEmpty(requestSubmitEvent.errorMsg)) {
                    it.contract.showToast(requestSubmitEvent.errorMsg)
                }
                val vo = it.draft
                if (vo != null) {
                    if (!UiUtils.isNetworkAvailable(it.view.context)) {
                        vo.toSendOnConnectivity = true
                        it.contract.showMessageRes(R.string.tryAgain)
                    }
                    if (!TextUtils.isEmpty(it.application.userApiKey)) {
                        it.application.saveDraft(vo)
                    }
                } else {
                    it.contract.showMessageRes(R.string.an_error_occured)
                }
            }
            // Runs for both outcomes. The captured view model is still usable even after the field
            // was set to null above.
            it.contract.finishWithResult()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onUpdateDraftCustomEvent(customEvents: CustomFieldEvents) {
        when (customEvents.type) {
            // The child's draft replaces this one entirely, so later saves and submits use the
            // child's version.
            CustomFieldEvents.TYPE.UPDATE_REQUEST_DRAFT -> viewModel?.draft = customEvents.data as RequestDraftVO
            CustomFieldEvents.TYPE.MESSAGE_PRIVACY_MESSAGE -> viewModel?.privacyDescription?.text = customEvents.data as String
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onRedirectToActivity(redirectEvent: RedirectEvent) {
        when (redirectEvent.type) {
            RedirectEvent.TYPE.REDIRECT_ADDRESS_ACTIVITY -> {
                val intent = Intent(activity, NewRequestMapActivityV3::class.java)
                intent.putExtra("requestDraft", redirectEvent.data as RequestDraftVO)
                // The picked address comes back through onActivityResult under addressRequestCode.
                startActivityForResult(intent, addressRequestCode)
            }

            // A changed request type leaves this summary by popping back to the previous entry.
            RedirectEvent.TYPE.REDIRECT_REQUEST_TYPE_CHANGED -> fragmentManager?.popBackStack()

            else -> {
            }
        }
    }

    override fun openCreateRequest(extras: Bundle) {
        val intent = Intent(activity, SubmitRequestServiceV3::class.java)
        intent.putExtras(extras)
        // Submission runs in a started service, and its outcome arrives later as a
        // RequestSubmitEvent in onSubmitRequest.
        activity?.startService(intent)
    }

    override fun showToast(s: String) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
    }

    override fun confirmDeleteDraft(draft: RequestDraftVO?) {
        val deletePromptDialog = CustomAlertDialog(activity, getString(R.string.delDraft), "",
                getString(R.string.confirmButton), getString(R.string.cancel))
        // One listener serves both buttons; onDeleteDraftConfirmed tells them apart by view id.
        val dialogClickListener = View.OnClickListener { view ->
            onDeleteDraftConfirmed(draft, deletePromptDialog, view)
        }
        deletePromptDialog.mAlertCancel.setOnClickListener(dialogClickListener)
        deletePromptDialog.mAlertConfirm.setOnClickListener(dialogClickListener)
        deletePromptDialog.show()
    }

    private fun onDeleteDraftConfirmed(draft: RequestDraftVO?, deletePromptDialog: CustomAlertDialog, it: View) {
        // Only the confirm button deletes, but the dialog is dismissed for either button.
        if (it.id == R.id.alertConfirm) {
            app.removeDraft(draft)
            viewModel = null // so pausing does not keep the removed draft again
            EventBus.getDefault().post(UserEvent(UserEvent.Type.USER_DRAFT_SUCCESS))
            activity?.finish()
        }
        deletePromptDialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Cancelled results are ignored, and a missing extra exits through return@let. The
            // draft is replaced even when it has no address, but the summary child is refreshed
            // only when an address is set.
            if (requestCode == addressRequestCode) {
                viewModel?.let {
                    val vo = data?.getSerializableExtra("requestDraft") ?: return@let
                    it.draft = vo as RequestDraftVO
                    val summary = it.fragmentSummary
                    val draft = it.draft
                    if (draft.address != null) {
                        summary.requestDraft = draft
                        summary.issueLocationViewHolder.sectionBodyText.text = draft.address
                    }
                }
            } else if (requestCode == registrationRequestCode) {
                // A successful registration retries the submit that needed it.
                viewModel?.submitDraft()
            }
        }
    }

    override fun showMessageRes(errorRes: Int) {
        Toast.makeText(activity, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun openRegistrationForResult(draft: RequestDraftVO, resolvedActivityClass: Class<*>?) {
        val intent = Intent(activity, RegistrationLauncherV3::class.java)
        // allowAnonymous is true only when getAllowAnonymous() returns exactly 1; any other value
        // gives false.
        intent.putExtra("allowAnonymous", draft.requestType.getAllowAnonymous() == 1)
        startActivityForResult(intent, registrationRequestCode)
    }

    override fun finishWithResult() {
        if (childFragmentManager != null) {
            childFragmentManager?.popBackStack()
        }
        (activity as? BaseFragmentActivity)?.selectDrawerItem(0) ?: activity?.finish()
    }
}
