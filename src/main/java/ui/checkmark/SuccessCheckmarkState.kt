/*
 * Success checkmark state: a short snackbar, with the success glyph string and the success color
 * resources.
 */
package ui.checkmark

import app.map.icons.CheckmarkState
import com.google.android.material.snackbar.Snackbar
import com.publicstuff.palo_alto.R

class SuccessCheckmarkState :CheckmarkState() {
    override fun getDuration() = Snackbar.LENGTH_SHORT
    override fun getIconText() = R.string.accelicons_checkmark_success
    override fun getBackgroundColor() = R.color.ps_success_green
}
