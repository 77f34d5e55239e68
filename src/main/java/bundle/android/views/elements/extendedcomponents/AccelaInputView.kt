/*
 * Edit text that tints its background, shows a 13dp clear icon at its end while focused and
 * non-empty, and replaces the standard error popup with a pink background tint. The constructor
 * wires an InputValidationWatcher, a touch listener that clears the text when the icon strip is
 * tapped, and a focus listener that tints with the city's base colour on focus and removes the
 * tint on blur. Error and focus both set or clear the same background colour filter, so whichever
 * ran last decides the tint.
 */
package bundle.android.views.elements.extendedcomponents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import app.ui.util.UiUtils
import app.ui.watchers.InputValidationWatcher

import bundle.android.PublicStuffApplication

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.publicstuff.palo_alto.R

/**
 * This element contains a text field which displays a text clear button when focused
 * and tints its background when an error is set
 */


class AccelaInputView(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    private lateinit var clearButtonImage: Drawable
    /**
     * Written only by setError; since the base setError is not called, no popup appears and this
     * field is where the message is kept.
     */
    var errorText: CharSequence? = null

    init {
        gravity = Gravity.TOP
        compoundDrawablePadding = 12

        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        background.mutate().setTint(context.resources.getColor(R.color.ps_bg))
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        val app = (context as AppCompatActivity).applicationContext as PublicStuffApplication

        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_cancel)!!
        // The cast requires the cancel icon to be a bitmap drawable; it is then rescaled with
        // filtering to 13dp on each side.
        val bitmap = (drawable as BitmapDrawable).bitmap

        this.clearButtonImage = BitmapDrawable(this.resources,
                Bitmap.createScaledBitmap(bitmap, UiUtils.dpToPx(context, 13), UiUtils
                        .dpToPx(context, 13), true))

        clearButtonImage.setTint(resources.getColor(R.color.ps_text))

        addTextChangedListener(InputValidationWatcher(this@AccelaInputView, app))
        setOnTouchListener({ v, event -> onClearTouch(this, v, event) })

        setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(this, app, v, hasFocus)
        })
    }

    companion object {
        @JvmStatic
        fun toggleClearButton(inputview: AccelaInputView, isVisible: Boolean) {
            inputview.showClearButton(isVisible)
        }

        @JvmStatic
        fun onClearTouch(inputview: AccelaInputView, v: View, event: MotionEvent): Boolean {

            if (event.action == MotionEvent.ACTION_UP) {
                // Same hit test as the autocomplete view: a lift at or right of right minus the
                // right compound padding clears the text and keeps focus here.
                if (event.rawX >= (inputview.right - inputview.compoundPaddingRight)) {
                    inputview.setText("")
                    inputview.requestFocus()

                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun onFocusChanged(inputview: AccelaInputView, app: PublicStuffApplication, v: View, hasFocus: Boolean) {

            if (hasFocus) {
                // Gaining focus with empty text shows no icon.
                if (inputview.text.toString().isNotEmpty()) {
                    inputview.showClearButton(true)
                }
                // getCityBaseColor must return a string Color.parseColor accepts, such as #RRGGBB,
                // or this throws IllegalArgumentException.
                inputview.background.setColorFilter(Color.parseColor(app.getCityBaseColor()), PorterDuff.Mode.SRC_ATOP)
            } else {
                // Losing focus always hides the icon and removes any filter, including a pink
                // error tint set by setError.
                inputview.showClearButton(false)
                inputview.background.clearColorFilter()
            }
        }
    }

    private fun showClearButton(show: Boolean) {

        val compoundDrawables = compoundDrawables

        if (show)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawables[0], null, clearButtonImage, null)
        else
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawables[0], null, null, null)
    }


    /**
     * A non-null error stores the text and tints the background pink; null clears both.
     */
    override fun setError(error: CharSequence?) {

        if (error != null) {
            errorText = error

            this.background.setColorFilter(resources.getColor(R.color.ps_pink_on_light), PorterDuff.Mode.SRC_ATOP)
        } else {
            errorText = null

            this.background.clearColorFilter()
        }
    }
}
