package request.callbacks

import bundle.android.network.legacy.models.request_type.RequestType

interface RequestEventListener {
    /**
     * addToBackStack tells whether the category's list goes on the back stack, and categoryTitle
     * may be null.
     */
    fun onRequestResult(categoryId:Int, addToBackStack:Boolean, categoryTitle:String?)
    fun onRequestTypeSelected(requestType: RequestType)
}
