/*
 * Hosts the request-creation screen, loading RequestTypesFragment with a draft passed in the
 * intent, and relays each attach-dialog choice onto the default EventBus. Every AttachListener
 * callback goes through postDialogEvent, which reuses one CameraDialogEvent, setting its type and
 * dialog before posting it. That event is created in onCreate, so no callback may arrive before
 * then.
 */
package bundle.android.views.activity.base

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import app.ui.listeners.BaseActivity
import app.nearby.requests.RequestTypesFragment
import app.attach.dialog.AttachDialog.AttachListener

import bundle.android.network.internalobserver.CameraDialogEvent

import com.publicstuff.palo_alto.R

import org.greenrobot.eventbus.EventBus

class RequestDraftActivity : BaseActivity(), AttachListener {

    /**
     * One shared event object, changed in place on every post; a subscriber that keeps a reference
     * sees later changes.
     */
    lateinit var cameraDialogEvent: CameraDialogEvent

    override fun onRemoveAttachment(dialog: DialogFragment) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_REMOVE_CLICKED, dialog)
    }

    override fun onAttachFile(dialog: DialogFragment) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_FILE_CLICKED, dialog)
    }

    override fun onTakePhoto(dialog: DialogFragment) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CAMERA_CLICKED, dialog)
    }

    override fun onTakeVideo(dialog: DialogFragment) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_VIDEO_CLICKED, dialog)
    }

    override fun onAttachPhoto(dialog: DialogFragment) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CAMERA_GALLERY, dialog)
    }

    override fun onCancel(dialog: DialogFragment) {
        postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CANCEL_CLICKED, dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_new_case)

        // Has to exist before any dialog callback, because postDialogEvent writes into it rather
        // than creating a new one.
        cameraDialogEvent = CameraDialogEvent(CameraDialogEvent.TYPE.DIALOG_CANCEL_CLICKED, null)

        // Without a requestDraft extra no fragment is added.
        if (intent.hasExtra("requestDraft")) {

            val bundle = Bundle()
            bundle.putSerializable("requestDraft", intent.getSerializableExtra("requestDraft"))

            // The load-from-draft flag is only put when true, so the fragment reads its absence as
            // false.
            if (intent.getBooleanExtra("key_load_from_draft", false))
                bundle.putBoolean("key_load_from_draft", true)

            val fragment: Fragment = RequestTypesFragment()
            fragment.setArguments(bundle)

            val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
            tr.replace(R.id.mainContentLayout, fragment, RequestTypesFragment::class.java.simpleName)
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of it being lost if the activity is then restored.
            tr.commitAllowingStateLoss()
        }
    }

    fun postDialogEvent(type: CameraDialogEvent.TYPE, dialog: DialogFragment) {
        cameraDialogEvent.type = type
        cameraDialogEvent.data = dialog
        EventBus.getDefault().post(cameraDialogEvent)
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
