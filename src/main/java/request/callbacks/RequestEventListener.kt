package request.callbacks

import bundle.android.network.legacy.models.request_type.RequestType

interface RequestEventListener {
    /**
     * resultCode is a success flag, and requestId may be null.
     */
    fun onRequestResult(requestCode:Int, resultCode:Boolean, requestId:String?)
    fun onRequestTypeSelected(requestType: RequestType)
}
