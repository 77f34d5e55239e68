package app.ui.dialogs

import android.os.Bundle
import bundle.android.model.vo.RequestDraftVO

interface RequestRouter {
    fun startRequestActivity(extras: Bundle, cls: Class<*>)
    fun openCreateRequest(extras: Bundle)
    fun showToast(message:String)
    fun showMessageRes(id:Int)
    /**
     * openDraftForResult requires a draft. openDraft accepts null, and so does the class here.
     */
    fun openDraftForResult(draftVO: RequestDraftVO, cls: Class<*>?)
    fun openDraft(draftVO: RequestDraftVO?)
    fun finishWithResult()
}
