/*
 * Drives the action menus of one request screen and reports back through RequestMenuCallbacks. The
 * overflow menu flows through showPopMenu, then onMenuItemClick, a yes/no dialog from
 * showConfirmDialog and onConfirmDialogClick, and finally a RequestService flag call. Marking
 * completed has one more step: the reason picker in showCompleteReasons and
 * onCompleteReasonSelected. Every RequestService call is preceded by showLoading(""). Sharing,
 * follow toggling, deep-link id parsing and fragment arguments all read and write the same
 * requestView, which setRequestView can replace.
 */
package app.ui.dialogs

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.ui.util.UiUtils
import app.ui.widgets.ActionSheetAdapter
import bundle.android.PublicStuffApplication
import bundle.android.network.legacy.models.request_view.RequestView
import bundle.android.network.legacy.services.RequestService
import bundle.android.views.dialogs.CustomAlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.publicstuff.palo_alto.R

class RequestMenuHandler (private var requestView: RequestView, var activity: AppCompatActivity, var callbacks:RequestMenuCallbacks){

    val logTag = RequestMenuHandler::class.simpleName

    /**
     * Menu keys compared by string equality in onMenuItemClick; only the mapping in menuOptions
     * ties them to rows.
     */
    val menuInappropriate = "MENU_INAPPROPRIATE"
    val menuCompleted = "MENU_COMPLETED"
    val menuPrivate = "MENU_PRIVATE"
    // keyed by the row position of the menu that showPopMenu shows
    val menuOptions = hashMapOf(
        0 to menuInappropriate,
        1 to menuCompleted,
        2 to menuPrivate
    )

    /**
     * Code handed to onLoginRequired when toggleFollow finds no user API key.
     */
    val followLoginRequestCode = 1

    /**
     * Evaluated during construction, so an application that is not a PublicStuffApplication makes
     * the cast throw there.
     */
    var app:PublicStuffApplication = activity?.application as PublicStuffApplication

    /**
     * The host screen implements these; showLoading is called with an empty message before each
     * network call, onFollowChanged from updateMenuVisibility, onLoginRequired from toggleFollow.
     */
    interface RequestMenuCallbacks{
        fun showLoading(message:String)
        fun onRequestUpdated()
        fun onFollowChanged(isFollowing:Boolean)
        fun onLoginRequired(state:Int)
    }

    /**
     * The localized reason text itself, not an index, is later sent to the server as the
     * completion reason.
     */
    fun showCompleteReasons(){
        val completeReasons = arrayOf(
            activity.getString(R.string.closeRequestResolved),
            activity.getString(R.string.closeRequestError),
            activity.getString(R.string.closeRequestApplicable)
        )
        val actionsList = completeReasons.toList()
        var builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        builder.setAdapter(ActionSheetAdapter(actionsList)) { dialog, which ->
            onCompleteReasonSelected(actionsList, dialog, which)
        }
        builder.show()
    }

    /**
     * A row index outside the list does nothing, so no loading state starts; for example, which =
     * 3 against the three reasons is ignored.
     */
    private fun onCompleteReasonSelected(actionsList:List<String>, dialog: DialogInterface, which: Int) {
        if(actionsList.size > which){
            callbacks.showLoading("")
            RequestService.flagCompleted(app, this.requestView!!.requestId, actionsList.get(which))
        }
    }

    /**
     * The dialog is dismissed before either branch. Confirm with a null yesAction, as for an
     * already-flagged request, only closes it.
     */
    private fun onConfirmDialogClick(flagDialog: CustomAlertDialog, yesAction: Runnable?, v: View) {
        flagDialog.dismiss()
        when (v.id) {
            R.id.alertCancel -> flagDialog.cancel()
            R.id.alertConfirm -> yesAction?.run()
        }
    }

    private fun flagPrivate() {
        callbacks.showLoading("")
        RequestService.flagPrivate(app, requestView!!.requestId)
    }

    private fun flagInappropriate() {
        callbacks.showLoading("")
        RequestService.flagInappropriate(app, requestView!!.requestId)
    }

    /**
     * Row 0 is the Facebook link share, row 1 the system share chooser, and any other row only
     * closes the menu.
     */
    fun onShareMenuClick(dialog: DialogInterface, which: Int) { //share facebook, share other
        when (which) {
            0 -> { // share facebook
                // Ensure static initialization
                FacebookSdk.sdkInitialize(activity.getApplicationContext())
                val shareDialog = ShareDialog(activity)
                // When the share dialog can't show link content, nothing is shared and the menu
                // still closes below.
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    // The content to share
                    val appLink = "https://www.civic-requests.example/request/${requestView.requestId}"
                    val contentTitle = app.cityAppName
                    // A missing title becomes "", so the builder never gets null
                    // text.
                    val contentDesc = if (!TextUtils.isEmpty(requestView.title)) requestView.title else ""
                    // An empty thumbnail falls back to a fixed logo image address, so the link
                    // always carries an image URL.
                    val thumbnail =
                        if (!TextUtils.isEmpty(requestView.imageThumbnail)) requestView.imageThumbnail else "http://www.civic-requests.example/static/img/small_logo/ps_icon.png"

                    // Building content
                    val contentBuilder = ShareLinkContent.Builder()
                    contentBuilder.setContentUrl(Uri.parse(appLink))
                    contentBuilder.setContentTitle(contentTitle)
                    contentBuilder.setContentDescription(contentDesc)
                    contentBuilder.setImageUrl(Uri.parse(thumbnail))
                    val content: ShareLinkContent = contentBuilder.build()

                    // Sharing
                    shareDialog.show(content) // Show with the default mode
                }
                dialog.dismiss()
            }
            1 -> {
                // share other
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    // Subject and body come from urlTitle and requestUrl.
                    putExtra(Intent.EXTRA_SUBJECT, requestView.urlTitle)
                    putExtra(Intent.EXTRA_TEXT, requestView.requestUrl)
                }

                // With no app able to handle the chooser, the error is logged (only if it has a
                // message) and the menu still closes.
                try {
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.shareRequest)))
                } catch (ex: ActivityNotFoundException) {
                    ex.message?.let { Log.e(logTag, it) }
                }
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }

    /**
     * For example, which = 1 maps to MENU_COMPLETED, and a Yes there opens the reason picker
     * rather than calling the server.
     */
    fun onMenuItemClick(dialog: DialogInterface, which: Int) {
        // A which with no entry gives null, matches no branch, and the menu simply closes.
        val menuName = menuOptions[which];
        if (menuName == menuInappropriate) {
            // If the user has already flagged the request, the confirmation still appears, but Yes
            // does nothing.
            val yesAction: Runnable? = if (!requestView!!.isUserFlagged) Runnable { flagInappropriate() } else null
            val confirmMsg = activity.getString(R.string.sureFlagRequest)
            showConfirmDialog(confirmMsg, yesAction)
        } else if (menuName == menuCompleted) {
            val confirmMsg = activity.getString(R.string.sureMarkCompleted)
            showConfirmDialog(confirmMsg, Runnable { showCompleteReasons() })
        } else if (menuName == menuPrivate) {
            val confirmMsg = activity.getString(R.string.sureMarkPrivate)
            showConfirmDialog(confirmMsg, Runnable { flagPrivate() })
        }
        // The menu closes right after the confirmation is shown; the confirmation lives on
        // independently.
        dialog.dismiss()
    }

    /**
     * Because the dialog is not cancelable, only its two buttons close it. One listener serves
     * both and branches on the view id.
     */
    private fun showConfirmDialog(confirmMessage: String, yesAction: Runnable?) {
        val flagDialog = CustomAlertDialog(this.activity!!,confirmMessage, "", activity.getString(R.string.yes), activity.getString(R.string.no))
        flagDialog.setCancelable(false)
        val onClickListener = View.OnClickListener { v ->
            this@RequestMenuHandler.onConfirmDialogClick(
                flagDialog, yesAction, v
            )
        }
        flagDialog.mAlertCancel.setOnClickListener(onClickListener)
        flagDialog.mAlertConfirm.setOnClickListener(onClickListener)
        flagDialog.show()
    }

    fun toggleFollow() {
        // Following needs a non-empty user API key. Without one, the login callback receives
        // followLoginRequestCode instead.
        if (!TextUtils.isEmpty(app?.getUserApiKey())) {
            // Starts the follow request on the server; the loading state is shown first.
            callbacks.showLoading("")
            RequestService.requestFollow(app, requestView.requestId)
        } else {
            callbacks.onLoginRequired(followLoginRequestCode)
        }
    }

    /**
     * Replacing the request also pushes its follow state to the callbacks, so menu visibility
     * matches the new request.
     */
    fun setRequestView(requestView:RequestView){
        this.requestView = requestView
        updateMenuVisibility()
    }

    /**
     * Takes the request id from a deep link (<app_scheme>://<package>/requests/show/<id>, see
     * UiUtils.linkifyRequestIds), else from the "request_id" extra.
     */
    fun handleDeeplinkRequestView(intent: Intent) {
        // For example, a link ending in /requests/show/42 gives 42; a missing or non-numeric last
        // segment gives null and falls through to the extra.
        val linkedId = intent.data?.lastPathSegment?.toIntOrNull()
        if (linkedId != null) {
            requestView.requestId = linkedId
        } else if (intent.hasExtra("request_id")) {
            // getIntExtra yields 0 if the extra is not stored as an int.
            requestView.requestId = intent.getIntExtra("request_id", 0)
        }
    }

    /**
     * The overflow menu is shown while the user follows the request.
     */
    fun updateMenuVisibility() {
        callbacks.onFollowChanged(requestView.isUserFollowing)
    }

    /**
     * Arguments of the activity feed fragment.
     */
    fun getFragmentArguments(requestView: RequestView, scrollToBottom: Boolean): Bundle {
        // Built from the requestView parameter, not the field. Status updates are copied into an
        // ArrayList so they can be stored as Serializable; when they are null, the key is left out
        // entirely.
        val arguments = Bundle()
        arguments.putInt("request_id", requestView.requestId)
        if (requestView.statusUpdates != null) {
            arguments.putSerializable("STATUS_UPDATE_KEY", ArrayList(requestView.statusUpdates))
        }
        arguments.putString("SUBMITTED_BY_KEY", requestView.user)
        arguments.putParcelable("request_view", requestView)
        arguments.putBoolean("SCROLL_BOTTOM_KEY", scrollToBottom)
        return arguments
    }

    /**
     * The rows are in the order of the menuOptions keys.
     */
    fun showPopMenu() {
        val actionsList = listOf(
            activity.getString(R.string.flagInappropriate),
            activity.getString(R.string.markCompleted),
            activity.getString(R.string.markPrivate)
        )
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        builder.setAdapter(ActionSheetAdapter(actionsList)) { dialog, which ->
            onMenuItemClick(dialog, which)
        }
        builder.setNegativeButton(activity.getString(R.string.cancel), CloseDialogListener.INSTANCE)
        builder.show()
    }

    /**
     * After a submit the screen opens with the extras of the submission and confirms it.
     */
    fun handleRequestSubmission(intent: Intent) {
        // Runs only when the caller extra equals "requestconfirmation"; a missing message becomes
        // "", and a missing privacy flag becomes false.
        if ("requestconfirmation" == intent.getStringExtra("callerActivity")) {
            UiUtils.showIssueSubmitted(activity, intent.getIntExtra("request_id", 0),
                intent.getStringExtra("request_type_message") ?: "",
                intent.getBooleanExtra("is_private", false), false)
        }
    }
}
