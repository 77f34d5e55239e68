package ui.checkmark

import app.map.icons.MapIconMetrics
import com.publicstuff.palo_alto.R

class SuccessCheckmarkState :MapIconMetrics() {
    override fun getIconAnchor() = -1
    /**
     * As in the error state, these return the glyph string and color resource ids.
     */
    override fun getIconWidth() = R.string.accelicons_checkmark_success
    override fun getIconHeight() = R.color.ps_success_green
}
