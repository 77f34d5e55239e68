package app.ui.dialogs

import android.os.Bundle
import bundle.android.model.vo.RequestDraftVO

interface RequestRouter {
    fun startRequestActivity(extras: Bundle, cls: Class<*>)
    fun openCreateRequest(extras: Bundle)
    fun showToast(message:String)
    fun showMessageRes(id:Int)
    /**
     * openRegistrationForResult requires a draft. confirmDeleteDraft accepts null, and so does the
     * class here.
     */
    fun openRegistrationForResult(draftVO: RequestDraftVO, cls: Class<*>?)
    fun confirmDeleteDraft(draftVO: RequestDraftVO?)
    fun finishWithResult()
}
