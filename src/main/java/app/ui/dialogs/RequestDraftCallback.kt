/*
 * Callback that receives a request draft once it is loaded.
 */
package app.ui.dialogs

import bundle.android.model.vo.RequestDraftVO

interface RequestDraftCallback {
    fun onDraftLoaded(draftVO:RequestDraftVO)
}
