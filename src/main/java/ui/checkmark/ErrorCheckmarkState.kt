package ui.checkmark

import app.map.icons.CheckmarkState
import com.google.android.material.snackbar.Snackbar
import com.publicstuff.palo_alto.R

class ErrorCheckmarkState:CheckmarkState() {
    override fun getDuration() = Snackbar.LENGTH_LONG
    /**
     * These return resource ids: the error glyph string, then its color.
     */
    override fun getIconText() = R.string.accelicons_checkmark_error
    override fun getBackgroundColor() = R.color.ps_pink_on_light
}
