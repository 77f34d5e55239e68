/*
 * Watches an input's text and toggles its clear button by emptiness and focus. While the input
 * shows error text, each change recolours its background with the city base colour.
 */
package app.ui.watchers

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import bundle.android.PublicStuffApplication
import bundle.android.views.elements.extendedcomponents.AccelaInputView

class InputValidationWatcher(private val inputView: AccelaInputView,
                             private val application: PublicStuffApplication) : TextWatcher {

	override fun afterTextChanged(editable: Editable?) {
		// Empty text always hides the clear button; non-empty text shows it only while focused and
		// otherwise leaves it as is.
		if (editable?.isEmpty()!!) {
			AccelaInputView.toggleClearButton(inputView, false)
		} else if (inputView.isFocused) {
			AccelaInputView.toggleClearButton(inputView, true)
		}
	}

	override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
		if (inputView.errorText != null) {
			inputView.background.setColorFilter(Color.parseColor(application.getCityBaseColor()), PorterDuff.Mode.SRC_ATOP)
		}
	}

	override fun beforeTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) { }
}
