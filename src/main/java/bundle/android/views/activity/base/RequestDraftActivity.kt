package bundle.android.views.activity.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.ui.listeners.BaseActivity
import app.nearby.requests.RequestTypesFragment
import app.attach.dialog.AttachDialog.AttachListener

import bundle.android.network.internalobserver.CameraDialogEvent

import c.m.a.c_2
import c.m.a.k_2
import c.m.a.s

import com.publicstuff.palo_alto.R

/**
 * Turns each attach-dialog choice into a CameraDialogEvent.
 */
class RequestDraftActivity : BaseActivity(), AttachListener {

    lateinit var cameraDialogEvent: CameraDialogEvent

    override fun onRemoveAttachment(dialog: c_2) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_REMOVE_CLICKED, dialog)
    }

    override fun onAttachFile(dialog: c_2) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_FILE_CLICKED, dialog)
    }

    override fun onTakePhoto(dialog: c_2) {
        // Both photo actions post the same type, so receivers cannot tell them apart.
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CAMERA_GALLERY, dialog)
    }

    override fun onTakeVideo(dialog: c_2) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_VIDEO_CLICKED, dialog)
    }

    override fun onAttachPhoto(dialog: c_2) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CAMERA_GALLERY, dialog)
    }

    override fun onCancel(dialog: c_2) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CANCEL_CLICKED, dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_new_case)

        // This single instance is reused by every postDialogEvent call. Each post overwrites its
        // type and data, so a receiver that keeps the object will see later changes.
        cameraDialogEvent = CameraDialogEvent(CameraDialogEvent.TYPE.DIALOG_CANCEL_CLICKED, null)

        // Without a "requestDraft" extra no fragment is added and the content area stays empty.
        if (intent.hasExtra("requestDraft")) {

            val bundle = Bundle()
            bundle.putSerializable("requestDraft", intent.getSerializableExtra("requestDraft"))

            // The flag is copied only when true, so the fragment sees absent and false alike.
            if (intent.getBooleanExtra("key_load_from_draft", false))
                bundle.putBoolean("key_load_from_draft", true)

            val fragment: Fragment = RequestTypesFragment()
            fragment.f1(bundle)

            val tr: s = c.m.a.a(C() as k_2)
            tr.j(R.id.mainContentLayout, fragment, RequestTypesFragment::class.java.simpleName)
            tr.f()
        }
    }

    fun postDialogEvent(type: CameraDialogEvent.TYPE, dialog: c_2) {
        cameraDialogEvent.type = type
        cameraDialogEvent.data = dialog
        k.a.a.c_2.c().f(cameraDialogEvent)
    }

    /**
     * Back always closes this activity after the back dispatcher has run. super.onBackPressed is never
     * called.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
