/*
 * Shows one service request's details. onCreate shows a blocking progress dialog and asks
 * RequestService to load the request by id. When a RequestViewEvent arrives on the EventBus, the
 * handler fills the title, status, id and follow icon and loads four child fragments: image
 * slider, description, additional details and activity feed. RequestMenuHandler (presenter) holds
 * the current RequestView and drives the menu, follow toggling and login. Results return as
 * RequestActionEvents, whose handler flips local flags and passes the updated view back with
 * setRequestView. Attachment picker callbacks go to the activity feed's comment fragment, and a
 * posted comment rebuilds the feed scrolled to the bottom.
 */
package bundle.android.views.activity.base

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import app.event.AuthEvent
import app.event.CommentEvent
import app.event.RequestActionEvent
import app.event.RequestViewEvent
import app.ui.dialogs.RequestMenuHandler
import app.ui.listeners.BaseActivity
import app.attach.dialog.AttachDialog.AttachListener
import app.ui.util.FileUtils
import app.ui.util.UiUtils
import app.map.requests.StaticMapUrls

import bundle.android.network.legacy.models.request_view.RequestView
import bundle.android.network.legacy.services.RequestService
import bundle.android.views.activities.fragments.FragmentDetailAdditionalDetail
import bundle.android.views.activities.fragments.FragmentRequestDescription
import bundle.android.views.activities.fragments.FragmentRequestDetailsActivityFeed
import bundle.android.views.activities.fragments.FragmentRequestDetailsImageSlider
import bundle.android.views.dialogs.CustomProgressDialog
import bundle.android.views.elements.extendedviews.AccelaIcon

import butterknife.BindView
import butterknife.ButterKnife

import com.publicstuff.palo_alto.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RequestDetailsActivityV4: BaseActivity(), AttachListener, RequestMenuHandler.RequestMenuCallbacks {
  /**
   * Covers only the initial load: it is dismissed by the first RequestViewEvent, by onPause, or by
   * the back key, which also closes the activity.
   */
  lateinit var loadingDialog: CustomProgressDialog
  /**
   * Shown through showLoading while a menu action runs, and dismissed by the next
   * RequestActionEvent, by an unauthorized AuthEvent or by onPause.
   */
  lateinit var flagLoadingDialog: CustomProgressDialog
  @BindView(R.id.requestDetailDescriptionFrame)
  lateinit var descriptionFrame: FrameLayout
  @BindView(R.id.requestDetailImageSliderFrame)
  lateinit var imageSliderFrame: FrameLayout
  @BindView(R.id.requestDetailTitle)
  lateinit var requestTitle: TextView
  @BindView(R.id.requestDetailId)
  lateinit var requestId: TextView
  @BindView(R.id.requestDetailStatus)
  lateinit var requestStatus: TextView
  @BindView(R.id.requestDetailFollowIcon)
  lateinit var followIcon: AccelaIcon
  @BindView(R.id.requestDetailScrollview)
  lateinit var scrollview: ScrollView
  @BindView(R.id.requestDetailAdditionalInfoFrame)
  lateinit var customFieldFrame: FrameLayout

  /**
   * Shares the request state with this activity, so every handler that changes requestView calls
   * presenter.setRequestView afterwards to keep the two in step.
   */
  lateinit var presenter: RequestMenuHandler

  /**
   * Read only by onCreateOptionsMenu; onFollowChanged sets it and then calls invalidateOptionsMenu
   * so the menu is built again.
   */
  var menuVisible = false
  /**
   * Until the success event replaces it, this placeholder carries only the id taken from the
   * intent.
   */
  var requestView = RequestView()
  /**
   * The description and additional-detail fragments are reused on every bind, while the slider and
   * feed fragments are replaced by fresh instances when they are rebuilt later.
   */
  var descriptionFragment = FragmentRequestDescription()
  var imageSliderFragment = FragmentRequestDetailsImageSlider()
  var additionalDetailFragment = FragmentDetailAdditionalDetail()
  var activityFeedFragment = FragmentRequestDetailsActivityFeed()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.v4requestdetails)
    ButterKnife.bind(this)

    loadingDialog = CustomProgressDialog(this, getString(R.string.requestDetails))
    // A back press during the load closes the whole screen, not just the dialog.
    loadingDialog.setOnKeyListener(handleBackKey(this))
    loadingDialog.show()

    flagLoadingDialog = CustomProgressDialog(this, getString(R.string.loadingDialog))

    val actionBar = supportActionBar
    actionBar!!.setTitle(getString(R.string.requestdetails))
    actionBar.setDisplayHomeAsUpEnabled(true)
    // Without the extra, requestId keeps the RequestView default.
    if (intent.hasExtra("request_id")) {
      requestView.requestId = intent.getIntExtra("request_id", 0)
    }
    val modelListIndex = if (intent.hasExtra("model_list_index")) intent.getIntExtra("model_list_index", -1)
                          else -1

    // The presenter sees the intent before RequestService is called, and the result comes back
    // asynchronously as a RequestViewEvent, not as a return value.
    presenter = RequestMenuHandler(requestView, this, this)
    presenter.handleDeeplinkRequestView(intent)
    RequestService.getRequestView(application, requestView.requestId)
    presenter.updateMenuVisibility()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // While not following, nothing is inflated, so the more-actions item is absent.
    if (menuVisible){
      menuInflater.inflate(R.menu.requestdetailsmenu, menu)
    }
    return true
  }

  fun showActivityFeed(requestView: RequestView, scrollToBottom: Boolean) {
    // The presenter builds the feed's arguments, and scrollToBottom is passed through to it.
    // Replacing the fragment in requestDetailActivityFrame discards the previous feed.
    activityFeedFragment.arguments = presenter.getFragmentArguments(requestView, scrollToBottom)
    supportFragmentManager.beginTransaction().replace(R.id.requestDetailActivityFrame, activityFeedFragment).commit()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    // Up navigation behaves like back, and action_more opens the presenter's popup. Every item is
    // reported as handled.
    if (id == android.R.id.home) {
      onBackPressed()
    } else if (id == R.id.action_more) {
      presenter.showPopMenu()
    }
    return true
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: RequestViewEvent) {
    // Skips events that arrive while the activity is closing, so no view or fragment work is done
    // on a dying screen.
    if (isFinishing) {
      return
    }
    if (loadingDialog.isShowing){
      loadingDialog.dismiss()
    }
    // Any result other than success shows a toast and closes the screen. A success with a null
    // RequestView leaves the screen empty.
    if (event.type === RequestViewEvent.Type.REQUEST_VIEW_SUCCESS) {
      val requestView = event.requestView
      this.requestView = requestView
      if (requestView != null) {
        presenter.setRequestView(requestView)
        requestTitle.text = requestView.title
        val statusUpdates = requestView.statusUpdates
        // The last entry of statusUpdates supplies the status text. A null or empty list leaves the
        // status view null.
        val updateStatusDisplay = statusUpdates?.lastOrNull()
        var status = updateStatusDisplay?.status_to
        // For example "open" becomes "Open". A null status_to leaves the status view empty.
        if (status != null) status = status.capitalize()
        requestStatus.text = status
        // Id 42 is shown as "#42".
        requestId.text = "#" + requestView.requestId
        updateFollowIcon(followIcon, requestView.isUserFollowing)

        val sliderArgs = Bundle()
        // Static map preview only when the request has coordinates
        val staticMapUrl = if ((requestView.lat != 0.0 && requestView.lon != 0.0)) StaticMapUrls.buildStaticMapUrl(
          imageSliderFrame.width, imageSliderFrame.height, requestView.lat, requestView.lon, requestView.requestStatus, getString(R.string.placeskey))
        else null
        // Null wrappers or attachments are skipped. An image whose urlLarge is non-empty and not
        // the literal string "null" uses urlLarge with no placeholder. Every other attachment uses
        // url with a placeholder icon picked by content type.
        val imageList = ArrayList<FragmentRequestDetailsImageSlider.SliderImage>()
        if (requestView.attachments != null && !requestView.attachments.isEmpty()) {
          for (attachmentWrapper in requestView.attachments) {
            if (attachmentWrapper != null) {
              val attachment = attachmentWrapper.attachment
              if (attachment != null) {
                val imageUrl: String
                var placeholderIcon: Int
                if (FileUtils.isImageMimeType(attachment.contentType)
                  && !TextUtils.isEmpty(attachment.urlLarge)) {
                  if (!attachment.urlLarge.contentEquals("null")) {
                    imageUrl = attachment.urlLarge
                    placeholderIcon = 0
                  } else {
                    imageUrl = attachment.url
                    placeholderIcon = FileUtils.getPlaceholderIcon(attachment.contentType, false)
                  }
                } else {
                  imageUrl = attachment.url
                  placeholderIcon = FileUtils.getPlaceholderIcon(attachment.contentType, false)
                }
                imageList.add(FragmentRequestDetailsImageSlider.SliderImage(imageUrl, attachment.contentType, placeholderIcon))
              }
            }
          }
        }
        // The map is appended after all attachments, so it is the last slide; updateImageSlider
        // relies on this to insert new images before it.
        if (!TextUtils.isEmpty(staticMapUrl)) {
          imageList.add(FragmentRequestDetailsImageSlider.SliderImage(staticMapUrl, null, 0))
        }
        sliderArgs.putSerializable("networkImageUrls", imageList)

        // Address "12 Oak St", location "Unit 3" and zip "94301" give "12 Oak St\nUnit 3, 94301".
        // Without a location, the zip follows the address on the same line. An empty address, or
        // one equal to "null" in any case, yields noLocationProvided even when location and zip
        // are set.
        var locationText: String
        if (!TextUtils.isEmpty(requestView.address) && !requestView.address.equals("null",
            ignoreCase = true)) {
          locationText = requestView.address
          if (!TextUtils.isEmpty(requestView.location) && !requestView.location.equals("null",
              ignoreCase = true)) {
            locationText += "\n" + requestView.location
          }
          if (!TextUtils.isEmpty(requestView.zipcode) && !requestView.zipcode.equals("null",
              ignoreCase = true)) {
            locationText += ", " + requestView.zipcode
          }
        } else {
          locationText = getString(R.string.noLocationProvided)
        }

        sliderArgs.putString("sliderAddress", locationText)
        sliderArgs.putString("sliderRequestStatus", requestView.requestStatus)
        // The frame is hidden, but the fragment is still attached with the address and status.
        if (imageList.isEmpty()) {
          imageSliderFrame.visibility = View.GONE
        }
        imageSliderFragment.arguments = sliderArgs
        supportFragmentManager.beginTransaction().replace(R.id.requestDetailImageSliderFrame, imageSliderFragment).commit()

        // As with the slider, the frame is hidden when there is no description, but the fragment
        // is still attached.
        if (requestView.description.isNullOrEmpty()) {
          descriptionFrame.visibility = View.GONE
        }
        val descriptionArgs = Bundle()
        descriptionArgs.putString("DESCRIPTION_KEY", requestView.description)
        descriptionFragment.arguments = descriptionArgs
        supportFragmentManager.beginTransaction().replace(R.id.requestDetailDescriptionFrame, descriptionFragment).commit()

        if (requestView.customFields == null) {
          customFieldFrame.visibility = View.GONE
        }
        val additionalArgs = Bundle()
        additionalArgs.putParcelable(FragmentDetailAdditionalDetail.requestViewKey(), requestView)
        additionalDetailFragment.arguments = additionalArgs
        supportFragmentManager.beginTransaction()
          .replace(R.id.requestDetailAdditionalInfoFrame, additionalDetailFragment)
          .commit()

        // The first feed is shown without scrolling; only a posted comment rebuilds it scrolled to
        // the bottom.
        showActivityFeed(requestView, false)
        presenter.handleRequestSubmission(intent)
        // Opened from a list row's follow icon: follow unless already following.
        if (intent.getBooleanExtra(getAutoFollowRequestKey(), false) && !requestView.isUserFollowing) {
          presenter.toggleFollow()
        }
        // Opened from a list row's comment icon: open the comment bar as its row would.
        if (intent.getBooleanExtra(getOpenCommentBarKey(), false)) {
          // Commits are asynchronous, so without this the feed fragment's view could still be null
          // and the click would be silently skipped.
          supportFragmentManager.executePendingTransactions()
          activityFeedFragment.view?.findViewById<View>(R.id.addCommentLinearLayout)?.performClick()
        }
      }
    } else {
      Toast.makeText(getApplication(), getString(R.string.an_error_occured),
        Toast.LENGTH_SHORT).show()
      finish()
    }
  }

  fun updateFollowIcon(followIcon: AccelaIcon, isFollowing: Boolean) {
    // A hollow icon means not following, and a filled one means following.
    if (!isFollowing) {
      followIcon.text = getString(R.string.accelicons_follow_hollow)
    } else {
      followIcon.text = getString(R.string.accelicons_follow_filled)
    }
  }

  override fun onFollowChanged(following: Boolean) {
    // The overflow menu is available only while the user follows the request.
    menuVisible = following
    invalidateOptionsMenu()
  }

  override fun onLoginRequired(requestCode: Int) {
    // The result comes back to onActivityResult with the same requestCode.
    startActivityForResult(Intent(this, RegistrationLauncherV3::class.java), requestCode)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Back from the login that following needed: the follow is done now, unless the login was skipped.
    if (requestCode == presenter.followLoginRequestCode && resultCode == RESULT_OK && !TextUtils.isEmpty(application.userApiKey)) {
      presenter.toggleFollow()
    }
  }

  /**
   * Adds comment attachments to the slider, before the map preview, which stays the last slide.
   */
  fun updateImageSlider(imageUrls: List<FragmentRequestDetailsImageSlider.SliderImage>) {
    // Copies the current arguments so the fragment being replaced keeps its own bundle; a missing
    // bundle starts an empty list.
    val sliderArgs = Bundle(imageSliderFragment.arguments ?: Bundle())
    @Suppress("UNCHECKED_CAST")
    val imageList = ArrayList(sliderArgs.getSerializable("networkImageUrls") as? List<FragmentRequestDetailsImageSlider.SliderImage> ?: emptyList())
    // Images already present, as judged by contains, are dropped; if none remain, the slider is
    // left untouched.
    val newImages = imageUrls.filter { !imageList.contains(it) }
    if (newImages.isEmpty()) return
    // With slides [a, b, map] and new [c], mapIndex is 2 and the list becomes [a, b, c, map]. With
    // no map slide, the index is -1 and the images are appended at the end.
    val mapIndex = imageList.indexOfFirst { it.url?.contains(StaticMapUrls.STATIC_MAPS_BASE_URL) == true }
    imageList.addAll(if (mapIndex < 0) imageList.size else mapIndex, newImages)
    sliderArgs.putSerializable("networkImageUrls", imageList)
    imageSliderFrame.visibility = View.VISIBLE
    // A fresh fragment takes the new arguments, and replace swaps it in for the one already shown.
    imageSliderFragment = FragmentRequestDetailsImageSlider()
    imageSliderFragment.arguments = sliderArgs
    supportFragmentManager.beginTransaction().replace(R.id.requestDetailImageSliderFrame, imageSliderFragment).commit()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  internal fun onEventMainThread(event: RequestActionEvent) {
    // Every action result first clears the action progress dialog, then updates local state
    // without reloading the request.
    if (isFinishing) return
    if (flagLoadingDialog.isShowing) flagLoadingDialog.dismiss()

    when (event.type) {
      RequestActionEvent.Type.REQUEST_FOLLOW -> {
        // The follow state is flipped locally rather than re-read, so each REQUEST_FOLLOW event
        // must correspond to one real toggle.
        requestView.isUserFollowing = !requestView.isUserFollowing
        updateFollowIcon(followIcon, requestView.isUserFollowing)
        presenter.setRequestView(requestView)
      }

      RequestActionEvent.Type.REQUEST_FLAG_INAPPROPRIATE -> {
        requestView.isUserFlagged = !requestView.isUserFlagged
        presenter.setRequestView(requestView)
      }

      RequestActionEvent.Type.REQUEST_FLAG_PRIVATE -> {
        requestView.isVisible = !requestView.isVisible
        presenter.setRequestView(requestView)
      }

      RequestActionEvent.Type.REQUEST_FLAG_COMPLETED -> {
        // Only the raw status and its label change; the static map URL built from the old status
        // is not rebuilt.
        requestView.requestStatus = "completed"
        requestStatus.text = getString(R.string.statusCompleted)
        presenter.setRequestView(requestView)
      }
      else -> UiUtils.showSignUpError(this)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  internal fun onCommentEvent(event: CommentEvent) {
    if (event.type === CommentEvent.Type.COMMENT_POST_SUCCESS) {
      // A new feed instance, shown with scrollToBottom true, makes the newly posted comment
      // visible.
      activityFeedFragment = FragmentRequestDetailsActivityFeed()
      showActivityFeed(requestView, true)
    }
  }

  override fun onPause() {
    super.onPause()
    // Dismisses both dialogs so none stays open while the activity is paused.
    if (loadingDialog.isShowing) {
      loadingDialog.dismiss()
    }
    if (flagLoadingDialog.isShowing) {
      flagLoadingDialog.dismiss()
    }
  }

  override fun showLoading(message: String) {
    // A second call while the dialog is up is ignored. An empty message keeps the dialog's
    // previous title.
    if (flagLoadingDialog.isShowing) return
    if (!message.isEmpty()) {
      flagLoadingDialog.setTitleMessage(message)
    }
    flagLoadingDialog.show()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: AuthEvent) {
    // Clearing the api key makes the onActivityResult check treat the user as logged out.
    if (event.type === AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED && !isFinishing){
        if (flagLoadingDialog.isShowing) flagLoadingDialog.dismiss()
        application.userApiKey = ""
    }
  }

  override fun onAttachPhoto(attach: DialogFragment) {
    // Every picker callback is forwarded to the comment fragment of whichever feed instance is
    // current, so it must exist by the time the picker reports back.
    activityFeedFragment.addCommentFragment.onAttachPhoto(attach)
  }

  override fun onTakePhoto(attach: DialogFragment) {
    activityFeedFragment.addCommentFragment.onTakePhoto(attach)
  }

  override fun onAttachFile(attach: DialogFragment) {
    activityFeedFragment.addCommentFragment.onAttachFile(attach)
  }

  override fun onTakeVideo(attach: DialogFragment) {
    activityFeedFragment.addCommentFragment.onTakeVideo(attach)
  }

  override fun onCancel(attach: DialogFragment) {
    activityFeedFragment.addCommentFragment.pickerDialog?.dismiss()
  }

  override fun onRemoveAttachment(attach: DialogFragment) {
    activityFeedFragment.addCommentFragment.onRemoveAttachment(attach)
  }

  override fun onRequestUpdated() {
    // The screen closes rather than reloading after the presenter reports an update.
    finish()
  }

    /**
     * Posts a comment-cancel event on every touch, then dispatches the touch normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        EventBus.getDefault().post(CommentEvent(CommentEvent.Type.COMMENT_POST_CANCEL, ev))
        return super.dispatchTouchEvent(ev)
    }
    companion object {

        /**
         * Consumes only the back key; every other key returns false and reaches the dialog's
         * default handling.
         */
        fun handleBackKey(activity: RequestDetailsActivityV4): DialogInterface.OnKeyListener {
            return DialogInterface.OnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.loadingDialog.dismiss()
                    activity.finish()
                    return@OnKeyListener true
                }
                false
            }
        }

        fun scrollToBottom(activity: RequestDetailsActivityV4) {
            // Scrolls the outer scrollview to its end; the activity's views must already be bound.
            activity.scrollview.fullScroll(ScrollView.FOCUS_DOWN)
        }

        /**
         * Intent extra key read in the success handler to open the comment bar once the feed is
         * shown.
         */
        @JvmStatic fun getOpenCommentBarKey(): String {
            return "OPEN_COMMENT_BAR_KEY"
        }

        /**
         * Intent extra key read in the success handler to follow the request automatically if the
         * user is not already following it.
         */
        @JvmStatic fun getAutoFollowRequestKey(): String {
            return "AUTO_FOLLOW_REQUEST_KEY"
        }
    }
}
