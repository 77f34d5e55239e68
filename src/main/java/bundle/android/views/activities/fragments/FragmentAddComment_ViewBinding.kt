/*
 * Binds the views of the add-comment layout onto FragmentAddComment fields and routes clicks,
 * focus changes and text edits to the fragment's handler methods. The constructor looks up each
 * required view by id and checks its type. It stores the view on the target and keeps its own
 * reference to every view that received a listener. unbind reverses this: it nulls the target's
 * fields and detaches each listener using those references. It can run only once, because the
 * cleared target field makes a second call throw.
 */
package bundle.android.views.activities.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import bundle.android.views.elements.extendedcomponents.AccelaInputView
import bundle.android.views.elements.extendedviews.AccelaIcon
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.publicstuff.palo_alto.R

class FragmentAddComment_ViewBinding(target: FragmentAddComment, view: View) : Unbinder {
    /**
     * Nullable so unbind can clear it; a null value marks the bindings as already released.
     */
    var target: FragmentAddComment? = null

    /**
     * Views that carry listeners are held here only so unbind can detach them, separately from the
     * target's own view fields.
     */
    var postView: View? = null

    var inputView: View? = null

    /**
     * The same watcher instance must be handed to removeTextChangedListener, so it is kept rather
     * than recreated.
     */
    var textWatcher: TextWatcher? = null

    var imageView: View? = null

    var cameraView: View? = null

    init {
        this.target = target

        view.run {
            target.mainLayout = Utils.findRequiredViewAsType(this, R.id.fragment_add_comment_layout, "field 'mainLayout'", ConstraintLayout::class.java)
            target.username = Utils.findRequiredViewAsType(this, R.id.fragment_add_comment_username, "field 'username'", TextView::class.java)

            // The view is looked up untyped first so one reference can be cast for the field and
            // also receive the listener. The quoted description names the field and method in the
            // error raised when the id is missing.
            var view = Utils.findRequiredView(this, R.id.fragment_add_comment_post, "field 'postTV' and method 'onPostButtonClicked\$PublicStuff_palo_altoRelease'")
            target.postTV = Utils.castView(view, R.id.fragment_add_comment_post, "field 'postTV'", TextView::class.java)
            postView = view

            // The debouncing listener drops rapid repeated taps, so a double tap sends one post
            // request to the fragment.
            view.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View?) {
                    target.onPostButtonClicked()
                }
            })

            view = Utils.findRequiredView(this, R.id.fragment_add_comment_input, "field 'commentInput', method 'onInputClicked\$PublicStuff_palo_altoRelease', method 'onInputFocusChanged\$PublicStuff_palo_altoRelease', and method 'onInputFieldTextChanged\$PublicStuff_palo_altoRelease'")
            target.commentInput = Utils.castView(view, R.id.fragment_add_comment_input, "field 'commentInput'", AccelaInputView::class.java)
            inputView = view

            view.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View?) {
                    target.onInputClicked()
                }
            })

            // Focus changes are forwarded directly with no debouncing, passing the view and the
            // new focus state.
            view.setOnFocusChangeListener { v, hasFocus -> target.onInputFocusChanged(v, hasFocus) }

            // Only afterTextChanged is forwarded, so the fragment sees the final text once per
            // edit; the other two callbacks do nothing.
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    target.onInputFieldTextChanged(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }

            // The qualified this is needed because inside view.run a bare this is the root view,
            // not the binding.
            this@FragmentAddComment_ViewBinding.textWatcher = watcher
            (view as TextView).addTextChangedListener(watcher)

            view = Utils.findRequiredView(this, R.id.fragment_add_comment_image, "field 'commentImage' and method 'onImageViewClicked\$PublicStuff_palo_altoRelease'")
            target.commentImage = Utils.castView(view, R.id.fragment_add_comment_image, "field 'commentImage'", ImageView::class.java)
            imageView = view

            view.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View?) {
                    target.onImageViewClicked(v)
                }
            })

            target.thumbnailGroup = Utils.findRequiredViewAsType(this, R.id.fragment_add_comment_thumbnail_group, "field 'thumbnailGroup'", Group::class.java)

            view = Utils.findRequiredView(this, R.id.fragment_add_comment_camera, "field 'cameraIcon' and method 'onCameraIconClicked\$PublicStuff_palo_altoRelease'")
            // The cast only verifies that the view is an AccelaIcon; the result goes to no target
            // field, so unbind has only the camera view's listener to remove.
            Utils.castView(view, R.id.fragment_add_comment_camera, "field 'cameraIcon'", AccelaIcon::class.java)
            cameraView = view

            view.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View?) {
                    target.onCameraIconClicked(v)
                }
            })

            // The divider is bound as a plain View, so no type cast is needed.
            target.horizontalDivider = Utils.findRequiredView(this, R.id.fragment_add_comment_horizontal_divider, "field 'horizontalDivider'")
        }
    }

    override fun unbind() {
        // Throws on a second unbind, since the first call nulls target.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null

        target.mainLayout = null
        target.username = null
        target.postTV = null
        target.commentInput = null
        target.commentImage = null
        target.thumbnailGroup = null
        target.horizontalDivider = null

        postView?.setOnClickListener(null)
        postView = null

        inputView?.setOnClickListener(null)
        // The focus listener is cleared through the property setter. The watcher removal below
        // casts inputView, so it relies on the constructor having set that field.
        inputView?.onFocusChangeListener = null
        (inputView as TextView).removeTextChangedListener(textWatcher)
        textWatcher = null
        inputView = null

        imageView?.setOnClickListener(null)
        imageView = null

        cameraView?.setOnClickListener(null)
        cameraView = null
    }
}
