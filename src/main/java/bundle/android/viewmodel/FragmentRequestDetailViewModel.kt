/*
 * Keeps the state of a request draft screen: the draft itself, three progress dialogs, and flags
 * that track an attachment upload and a submit waiting on it. attachFile checks connectivity
 * through UiUtils. It then goes through the companion's uploadAttachment, which validates the file
 * and hands it to FileRefService. Every failure path ends in resetAttachmentState. submitDraft
 * forwards the draft to the RequestRouter unless an upload is running, in which case it only sets
 * submitQueued.
 */
package bundle.android.viewmodel

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.dialogs.RequestRouter
import app.ui.util.ContentUtils
import app.ui.util.UiUtils
import bundle.android.PublicStuffApplication
import bundle.android.model.vo.RequestDraftVO
import bundle.android.network.mobileapi.services.FileRefService
import bundle.android.views.activities.fragments.FragmentNewRequestAddPhoto
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields
import bundle.android.views.activities.fragments.FragmentNewRequestSummary
import bundle.android.views.dialogs.CustomProgressDialog
import butterknife.BindView
import butterknife.ButterKnife
import androidx.fragment.app.FragmentManager
import com.crashlytics.android.Crashlytics
import com.publicstuff.palo_alto.R
import java.io.File

class FragmentRequestDetailViewModel(@JvmField var view: View, @JvmField var application: PublicStuffApplication, @JvmField var fragmentManager: FragmentManager?, @JvmField var contract: RequestRouter) {
    val tag: String
    var savedState: Bundle? = null

    @BindView(R.id.deleteDraftButtonLayout)
    lateinit var deleteDraftButtonLayout: LinearLayout

    @BindView(R.id.deleteDraftTv)
    lateinit var deleteDraftTv: TextView

    @BindView(R.id.privacyDescription)
    lateinit var privacyDescription: TextView

    @BindView(R.id.mLinearLayoutSubmit)
    lateinit var mLinearLayoutSubmit: LinearLayout

    /**
     * Assigned from outside. fragmentAddPhoto must be set before resetAttachmentState runs, since
     * reading an unassigned lateinit property throws.
     */
    lateinit var fragmentCustomFields: FragmentNewRequestCustomFields
    lateinit var fragmentSummary: FragmentNewRequestSummary
    lateinit var fragmentAddPhoto: FragmentNewRequestAddPhoto

    /**
     * True from the moment uploadFile is called until resetAttachmentState clears it; while it is
     * true, submitDraft queues instead of submitting.
     */
    var uploadInProgress: Boolean = false
    var submitPending: Boolean = false
    var submitQueued: Boolean = false
    var deleteQueued: Boolean = false
    /**
     * Path of the file being uploaded, kept so retryUpload can start over; emptied on reset.
     */
    var attachmentPath = ""


    var draft: RequestDraftVO = RequestDraftVO()


    lateinit var submitDialog: CustomProgressDialog
    lateinit var loadingDialog: CustomProgressDialog
    lateinit var deleteDialog: CustomProgressDialog

    init {
        this.tag = FragmentRequestDetailViewModel::class.java.simpleName
        submitDialog = CustomProgressDialog(view.context, view.context.getString(R.string.submitRequest))
        loadingDialog = CustomProgressDialog(view.context, view.context.getString(R.string.loadingDialog))
        deleteDialog = CustomProgressDialog(view.context, view.context.getString(R.string.delDraft))
        ButterKnife.bind(this, this.view)
    }

    companion object {

        /**
         * Takes the view model explicitly because companion functions have no instance. The flag
         * and path are set before uploadFile is called, so a submit that arrives during the upload
         * is queued.
         */
        fun uploadAttachment(pathToAttachment: String, viewModel: FragmentRequestDetailViewModel) {
            val attachment = File(pathToAttachment)
            if (attachment.exists()) {
                val mimeType = ContentUtils.getMimeType(attachment)
                if (!TextUtils.isEmpty(mimeType)) {
                    viewModel.uploadInProgress = true
                    viewModel.attachmentPath = pathToAttachment
                    FileRefService.uploadFile(viewModel.view.context, attachment, mimeType)
                } else {
                    Log.e(viewModel.tag, "couldn't resolve MIME type")
                    viewModel.resetAttachmentState()
                }
            } else {
                Log.e(viewModel.tag, "couldn't resolve file path")
                viewModel.resetAttachmentState()
            }
        }

        fun onAttachmentDenied(viewModel: FragmentRequestDetailViewModel) {
            viewModel.resetAttachmentState()
        }

        /**
         * Goes back through the connection check. Once resetAttachmentState has emptied
         * attachmentPath, a retry takes attachFile's empty-path branch and resets again.
         */
        fun retryUpload(viewModel: FragmentRequestDetailViewModel) {
            viewModel.attachFile(viewModel.attachmentPath)
        }

        fun cancelUpload(viewModel: FragmentRequestDetailViewModel) {
            viewModel.resetAttachmentState()
        }
    }

    /**
     * Each call, including a user cancel, clears any queued submit and shows the attachment-failed
     * message.
     */
    fun resetAttachmentState() {
        uploadInProgress = false
        attachmentPath = ""
        submitQueued = false
        if (fragmentAddPhoto.isAdded) {
            fragmentAddPhoto.onRemoveAttachment(null)
        }
        contract.showMessageRes(R.string.attachmentFailed)
    }

    fun submitDraft() {
        if (draft != null) {
            // When the submit is queued below, this dialog is left showing.
            if (submitDialog != null && !submitDialog.isShowing) {
                submitDialog.show()
            }
            if (!uploadInProgress) {
                val data = Bundle()
                // The draft travels as a Serializable under the "requestDraft" key.
                data.putSerializable("requestDraft", draft)
                contract.openCreateRequest(data)
            } else {
                // defer submission until attachment upload is completed
                submitQueued = true
                return
            }
        } else {
            Crashlytics.getInstance().core.logException(Exception())
            contract.showMessageRes(R.string.an_error_occured)
        }


    }

    fun attachFile(pathToAttachment: String) {
        if (!TextUtils.isEmpty(pathToAttachment)) {
            // UiUtils.checkConnectionThen chooses between the two lambdas: uploadAttachment on one
            // path, and onAttachmentDenied on the other, which resets the attachment state.
            UiUtils.checkConnectionThen(view.context, { uploadAttachment(pathToAttachment, this) }, { onAttachmentDenied(this) }, false)
        } else {
            Log.e(this.tag, "pathToAttachment is null or empty")

            this.resetAttachmentState()
        }
    }

}
