package ui.checkmark

import app.map.icons.MapIconMetrics
import com.publicstuff.palo_alto.R

class ErrorCheckmarkState:MapIconMetrics() {
    override fun getIconAnchor() = 0
    /**
     * These return resource ids, not sizes: the error glyph string, then its color.
     */
    override fun getIconWidth() = R.string.accelicons_checkmark_error
    override fun getIconHeight() = R.color.ps_pink_on_light
}
