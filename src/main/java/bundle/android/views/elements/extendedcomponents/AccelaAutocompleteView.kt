/*
 * Autocomplete text field that shows a clear icon at its end while it holds text and empties
 * itself when that icon area is tapped. A TextWatcher toggles the icon after every edit, and a
 * touch listener checks where a finger is lifted. The companion helpers do the work as static
 * methods callable from Java. The start drawable is kept whenever the end icon changes.
 */
package bundle.android.views.elements.extendedcomponents

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView

import androidx.core.content.ContextCompat

import com.publicstuff.palo_alto.R

/**
 * This element contains a text field which displays a text clear button
 */


class AccelaAutocompleteView(context: Context, attrs: AttributeSet?) : AutoCompleteTextView(
        context, attrs) {

    /**
     * Loaded once in setupView and tinted with ps_text.
     */
    private lateinit var clearButtonImage: Drawable

    companion object {
        @JvmStatic
        fun toggleClearButton(autocompleteView: AccelaAutocompleteView, isVisible: Boolean) {
            autocompleteView.showClearButton(isVisible)
        }

        @JvmStatic
        fun onClearTouch(autoCompleteView: AccelaAutocompleteView, v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                // Counts a lift as on the icon when its raw X is at or past right minus the right
                // compound padding; e.g. right 500 and padding 80 means any X of 420 or more
                // clears the text.
                if (event.rawX >= (autoCompleteView.right - autoCompleteView.compoundPaddingRight)) {
                    autoCompleteView.setText("")
                    autoCompleteView.requestFocus()
                    // Only a lift on the icon is consumed; every other touch returns false and
                    // falls through to normal editing.
                    return true
                }
            }
            return false
        }
    }

    init {
        setupView(context)

    }

    private fun setupView(context: Context) {

        setCompoundDrawablePadding(32)

        clearButtonImage = ContextCompat.getDrawable(context, R.drawable.accela_cancel_icon)!!
        clearButtonImage.setTint(resources.getColor(R.color.ps_text))

        // Text already present from XML gets its icon here, since the watcher below is added
        // afterwards and only reacts to later edits.
        if (text.toString().isNotEmpty())
            showClearButton(true)

        addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val isEmpty = s?.isEmpty()!!
                if (isEmpty) {

                    toggleClearButton(this@AccelaAutocompleteView, false)
                } else {

                    toggleClearButton(this@AccelaAutocompleteView, true)

                }
            }
        })

        setOnTouchListener(View.OnTouchListener { v, event -> onClearTouch(this, v, event) })
    }

    private fun showClearButton(show: Boolean) {
        // Index 0 is the left drawable, reapplied as the start one so only the end slot changes;
        // top and bottom are set to null.
        val compoundDrawables = compoundDrawables

        if (show)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawables[0], null, clearButtonImage, null)
        else
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawables[0], null, null, null)


    }
}
