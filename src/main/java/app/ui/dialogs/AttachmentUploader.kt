package app.ui.dialogs

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import app.ui.util.ContentUtils
import bundle.android.PublicStuffApplication
import bundle.android.network.legacy.models.request_view.RequestView
import bundle.android.network.mobileapi.models.FileRef
import bundle.android.network.mobileapi.services.FileRefService
import androidx.fragment.app.FragmentActivity
import java.io.File

class AttachmentUploader(var fragment: FragmentActivity?, var requestView: RequestView, var callbacks: UploadCallbacks) {
    private var logTag = AttachmentUploader::class.simpleName

    interface UploadCallbacks {
        fun onUploadFailed()
        fun onUploadSuccess(resultCode:String, filePath:String)
        fun onImageLoaded(bitmap: Bitmap, mimeType:ImageView.ScaleType)
    }

    var uploadStarted:Boolean = false
    var uploadComplete:Boolean = false
    var uploadFailed:Boolean = false
    var pathToAttachment:String = ""
    var fileRefs:MutableList<FileRef> = mutableListOf()
    /**
     * fragment must be non-null here, or this cast throws during construction.
     */
    var app:PublicStuffApplication = fragment?.application as PublicStuffApplication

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
                FileRefService.uploadFile(fragment, attachment , mime)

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

}
