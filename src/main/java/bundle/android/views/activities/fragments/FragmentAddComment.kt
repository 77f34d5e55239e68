/*
 * Shows a composer for adding a comment, with an optional attached file, to the request passed in
 * its arguments. onViewCreated reads that request, builds an AttachmentUploader presenter with
 * this fragment as its UploadCallbacks, and opens the keyboard. The presenter does the uploading
 * and posting, while the fragment updates the thumbnail, progress dialog and messages. Results of
 * file uploads and comment posts arrive as EventBus events handled on the main thread. The
 * composer pops itself off the back stack after a successful post, when no request is given, or
 * when a cancel event carries a touch-down outside its main layout.
 */
package bundle.android.views.activities.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ui.dialogs.AttachmentUploader
import app.event.CommentEvent
import app.nearby.requests.AttachmentFragment
import app.ui.util.UiUtils
import bundle.android.model.vo.Model
import bundle.android.network.legacy.models.request_view.RequestView
import bundle.android.network.mobileapi.models.events.FileRefEvent
import bundle.android.views.activity.base.RequestDetailsActivityV4
import bundle.android.views.dialogs.CustomProgressDialog
import bundle.android.views.elements.extendedcomponents.AccelaInputView
import butterknife.BindView
import butterknife.ButterKnife
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.publicstuff.palo_alto.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt
import org.greenrobot.eventbus.ThreadMode

class FragmentAddComment : AttachmentFragment(), AttachmentUploader.UploadCallbacks {
    /**
     * ButterKnife assigns these nullable views in onCreateView; the code below reaches them with
     * safe calls.
     */
    @BindView(R.id.commentInput)
    var commentInput: AccelaInputView? = null

    @BindView(R.id.horizontalDivider)
    var horizontalDivider: View? = null

    @BindView(R.id.mainLayout)
    var mainLayout: ConstraintLayout? = null

    @BindView(R.id.postTV)
    var postTV: TextView? = null

    @BindView(R.id.username)
    var username: TextView? = null

    @BindView(R.id.commentImage)
    var commentImage: ImageView? = null

    @BindView(R.id.thumbnailGroup)
    var thumbnailGroup: Group? = null

    /**
     * Replaced by the parcelable from the arguments in onViewCreated.
     */
    var requestView = RequestView()

    /**
     * Created in onCreateView and shown while a comment is being posted.
     */
    lateinit var dialog: CustomProgressDialog

    /**
     * Assigned only in onViewCreated, and only when the arguments hold a request view.
     */
    lateinit var presenter: AttachmentUploader

    /**
     * If an upload has started when onDetach runs, it is failed first, so the presenter and thumbnail
     * are cleared before the superclass runs.
     */
    override fun onDetach() {
        if (presenter.uploadStarted) {
            onUploadFailed()
        }
        super.onDetach()
    }

    override fun onUploadSuccess(title: String, message: String) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        UiUtils.showAlert(activity, title, message)

    }

    /**
     * Pops this fragment off the back stack.
     */
    fun dismissComposer() {
        val manager = fragmentManager
        if (manager != null) {
            val name: String? = FragmentAddComment::class.simpleName
            // With POP_BACK_STACK_INCLUSIVE, the entry named after this
            // class is popped along with everything above it. The entry must be added under that
            // name.
            manager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun scheduleScrollToBottom() {
        // The 300 ms delay and the post() to the scroll view let the scroll run after the new
        // layout is in place. The cast requires the host to be RequestDetailsActivityV4; once the
        // composer is detached there is no host and nothing to scroll.
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val activity = activity as RequestDetailsActivityV4? ?: return@subscribe
                    activity.scrollview.post(Runnable {
                        RequestDetailsActivityV4.scrollToBottom(activity)
                    })
                }
    }

    /**
     * A loaded bitmap is shown the same way as one passed to showBitmap.
     */
    override fun onImageLoaded(bitmap: Bitmap, scaleType: ImageView.ScaleType) {
        showBitmap(bitmap, scaleType)
    }

    /**
     * Tells the presenter first. It then removes the attachment, which clears the presenter's
     * attachment and hides the thumbnail, and finally shows a short toast.
     */
    override fun onUploadFailed() {
        presenter.uploadFailed()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        onRemoveAttachment(null)
        Toast.makeText(activity, getString(R.string.attachmentFailed), Toast.LENGTH_SHORT).show()
    }

    override fun isCircular(): Boolean {
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a "request_view" entry the composer dismisses itself instead of showing; the !!
        // throws if the key holds null.
        arguments?.let {
            if (it.containsKey("request_view")) {
                val requestView: RequestView = it.getParcelable<RequestView>("request_view")!!
                this.requestView = requestView
                // The presenter gets this fragment as its callbacks, so it is built here before
                // any upload or post can begin.
                presenter = AttachmentUploader(activity, this.requestView, this)
                username?.text = Model.userInfo.userName
                val commentHint = getString(R.string.addCommentHint)
                commentInput?.setHint(commentHint)
                commentInput?.requestFocus()
                // show soft keyboard
                val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT)
                scheduleScrollToBottom()
                return
            }
        }
        // don't show the add comment fragment if we don't have a request view
        dismissComposer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FileRefEvent) {
        // Once the presenter has marked the upload as failed, later file events are ignored, apart
        // from reporting the failure to the presenter again.
        if (presenter.uploadFailed) {
            presenter.uploadFailed()
            return
        }
        if (event.isSuccessful) {
            Log.d(tag, "file uploaded successfully, id = " + event.model.id)
            scheduleScrollToBottom()
            presenter.onFileUploaded(event, commentInput)
        } else {
            // On failure the user chooses: retry feeds the stored path back through setImagePath
            // to start over, and cancel runs onUploadFailed.
            UiUtils.showRetryDialog(activity,
                    getString(R.string.attachmentFailed),
                    { setImagePath(presenter.pathToAttachment) },
                    { onUploadFailed() }
            )
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onEventMainThread(event: CommentEvent) {


        // Events can arrive while the fragment has no activity or the activity is closing; nothing
        // is done then, not even dismissing the dialog.
        if (activity == null) {
            return
        }
        if (activity!!.isFinishing)
            return
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }

        // Success closes the composer and failure shows UiUtils.showSignUpError. A cancel closes
        // it only for a touch-down outside the main layout.
        if (event.type == CommentEvent.Type.COMMENT_POST_SUCCESS) {
            dismissComposer()
        } else if (event.type == CommentEvent.Type.COMMENT_POST_FAILED) {
            UiUtils.showSignUpError(activity)

        } else if (event.type == CommentEvent.Type.COMMENT_POST_CANCEL) {
            Log.d(tag, event.motionEvent.toString())
            event.motionEvent?.let {
                if (it.action == MotionEvent.ACTION_DOWN) {
                    val bounds = Rect()
                    mainLayout?.getGlobalVisibleRect(bounds)
                    // Raw coordinates are rounded to the nearest pixel before the bounds test.
                    // Example: a touch at rawX 540.4, rawY 300.6 tests the point (540, 301). If
                    // mainLayout's visible rect spans y 800 to 1920, that point is outside and the
                    // composer is dismissed.
                    if (!bounds.contains(it.rawX.roundToInt(), it.rawY.roundToInt())) {
                        dismissComposer()
                    }
                }
            }
        }
    }

    override fun showPlaceholder(resId: Int, scaleType: ImageView.ScaleType?) {
        presenter.showPlaceholder(resId, scaleType)
    }

    /**
     * The "THUMBNAIL_TAG" tag marks the image view while a thumbnail is shown; onRemoveAttachment
     * clears it.
     */
    override fun showBitmap(bitmap: Bitmap?, scaleType: ImageView.ScaleType?) {
        thumbnailGroup?.setVisibility(View.VISIBLE)
        commentImage?.setImageBitmap(bitmap)
        commentImage?.setTag("THUMBNAIL_TAG")
    }

    /**
     * The attachment argument is not used. The presenter drops its attachment and the thumbnail
     * group is hidden.
     */
    override fun onRemoveAttachment(attachment: DialogFragment?) {
        presenter.onRemoveAttachment()
        thumbnailGroup?.setVisibility(View.GONE)
        commentImage?.setTag(null)
    }

    override fun showFile(file: File?, scaleType: ImageView.ScaleType?) {
        presenter.showFile(file, scaleType)
    }

    override fun setImagePath(pathToAttachment: String) {
        presenter.setImagePath(pathToAttachment)
    }


    /**
     * Sends the comment with the attached file; an empty comment is not sent.
     */
    fun onPostButtonClicked() {
        // Whitespace is trimmed first, so input such as "  " counts as empty and nothing is posted
        // or shown.
        val comment = commentInput?.text?.toString()?.trim() ?: ""
        if (comment.isEmpty()) {
            return
        }
        // The dialog is dismissed later by a CommentEvent or an upload callback.
        dialog.show()
        presenter.postComment(comment)
    }

    fun onInputClicked() {
        scheduleScrollToBottom()
    }

    fun onInputFocusChanged(v: View?, hasFocus: Boolean) {
        // The keyboard follows the input's focus.
        if (hasFocus) {
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
        } else {
            UiUtils.hideKeyboard(activity, v)
        }
    }

    fun onInputFieldTextChanged(s: Editable) {
        // Mirrors the empty check in onPostButtonClicked: "hi " enables the post button, "   "
        // disables it.
        postTV?.isEnabled = s.toString().trim().isNotEmpty()
    }

    /**
     * A tap on the thumbnail offers to remove the attachment.
     */
    fun onImageViewClicked(v: View?) {
        showCameraDialog(true)
    }

    /**
     * Take a photo or a video, or pick a photo or a file.
     */
    fun onCameraIconClicked(v: View?) {
        showCameraDialog(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent leaves the root without parent layout parameters. Binding
        // and the dialog are set up here, so both exist by the time onViewCreated runs.
        val view = inflater.inflate(R.layout.fragment_add_comment, null)
        ButterKnife.bind(this, view)
        dialog = CustomProgressDialog(activity, getString(R.string.submitComment))
        return view
    }
}
