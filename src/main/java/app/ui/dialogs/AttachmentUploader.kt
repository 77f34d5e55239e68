package app.ui.dialogs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.util.ContentUtils
import app.ui.util.FileUtils
import app.ui.util.UiUtils
import bundle.android.PublicStuffApplication
import bundle.android.network.legacy.models.request_view.RequestView
import bundle.android.network.legacy.services.CommentService
import bundle.android.network.mobileapi.models.FileRef
import bundle.android.network.mobileapi.models.events.FileRefEvent
import bundle.android.network.mobileapi.services.FileRefService
import bundle.android.views.elements.extendedcomponents.AccelaInputView
import androidx.fragment.app.FragmentActivity
import java.io.File

class AttachmentUploader(var activity: FragmentActivity?, var requestView: RequestView, var callbacks: UploadCallbacks) {
    private var logTag = AttachmentUploader::class.simpleName

    interface UploadCallbacks {
        fun onUploadFailed()
        fun onUploadSuccess(resultCode:String, filePath:String)
        fun onImageLoaded(bitmap: Bitmap, scaleType:ImageView.ScaleType)
    }

    var uploadStarted:Boolean = false
    var uploadComplete:Boolean = false
    var uploadFailed:Boolean = false
    var pathToAttachment:String = ""
    var fileRefs:MutableList<FileRef> = mutableListOf()
    /**
     * activity must be non-null here, or this cast throws during construction.
     */
    var app:PublicStuffApplication = activity?.application as PublicStuffApplication

    /**
     * The file must exist and have a resolvable MIME type. Otherwise onUploadFailed fires at once,
     * and uploadStarted and pathToAttachment stay unchanged.
     */
    fun uploadAttachment(pathToAttachment: String){
        var attachment = File(pathToAttachment)

        if(attachment.exists()){
            val mime: String = ContentUtils.getMimeType(attachment)

            if(!TextUtils.isEmpty(mime)){
                // The flag and path are set before the upload call, so they are in place while it
                // runs.
                uploadStarted = true
                this.pathToAttachment = pathToAttachment
                FileRefService.uploadFile(activity!!, attachment , mime)

            }else{
                Log.e(logTag, "couldn't resolve MIME type")
                callbacks.onUploadFailed()
            }
        }else{
            Log.e(logTag, "couldn't resolve file path")
            callbacks.onUploadFailed()
        }
    }

    fun onUploadError() {
        callbacks.onUploadFailed()
    }

    /**
     * Set when Post is tapped while the file is still uploading; the comment is sent once it is up.
     */
    var postQueued:Boolean = false

    /**
     * Sends the comment with the uploaded file, or waits for the upload still running.
     */
    fun postComment(comment: String) {
        if (uploadStarted) {
            postQueued = true
        } else {
            CommentService.postComment(app, requestView.requestId, comment, fileRefs)
        }
    }

    /**
     * An upload still running is marked failed, so its result is dropped when it arrives; the
     * call that drops it clears the mark again.
     */
    fun uploadFailed() {
        uploadFailed = uploadStarted
        uploadStarted = false
        postQueued = false
    }

    /**
     * The uploaded file becomes the comment's attachment.
     */
    fun onFileUploaded(event: FileRefEvent, commentInput: AccelaInputView?) {
        uploadStarted = false
        uploadComplete = true
        fileRefs = mutableListOf(event.model)
        if (postQueued) {
            postQueued = false
            postComment(commentInput?.text?.toString()?.trim() ?: "")
        }
    }

    fun onRemoveAttachment() {
        if (uploadStarted) {
            uploadFailed = true
        }
        uploadStarted = false
        uploadComplete = false
        pathToAttachment = ""
        fileRefs.clear()
    }

    /**
     * Starts the upload of the file that was picked or taken.
     */
    fun setImagePath(pathToAttachment: String) {
        uploadFailed = false
        uploadComplete = false
        uploadAttachment(pathToAttachment)
    }

    /**
     * A drawable with no size of its own (a shape) is drawn at 64dp, the size of the thumbnail.
     */
    fun showPlaceholder(resId: Int, scaleType: ImageView.ScaleType?) {
        val context = activity ?: return
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        val size = UiUtils.dpToPx(context, 64)
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else size
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else size
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        callbacks.onImageLoaded(bitmap, scaleType ?: ImageView.ScaleType.FIT_CENTER)
    }

    /**
     * Decodes the picture at half size, turned as its EXIF says; a file that doesn't decode shows
     * the placeholder of its type.
     */
    fun showFile(file: File?, scaleType: ImageView.ScaleType?) {
        if (file == null) return
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_4444
        options.inSampleSize = 2
        val bitmap: Bitmap? = BitmapFactory.decodeFile(file.absolutePath, options)
        if (bitmap != null) {
            callbacks.onImageLoaded(UiUtils.rotateBitmapByExif(file, bitmap), scaleType ?: ImageView.ScaleType.CENTER_CROP)
        } else {
            showPlaceholder(FileUtils.getPlaceholderIcon(ContentUtils.getMimeType(file), true), ImageView.ScaleType.FIT_CENTER)
        }
    }
}
