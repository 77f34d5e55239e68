/*
 * Navigation a request screen offers: start screens, with or without results, go back, refresh,
 * finish.
 */
package app.ui.dialogs

import android.os.Bundle

interface RequestNavigator {
    fun navigateTo(resultName: String, extras: Bundle, cls: Class<*>)
    fun navigateForResult(requestCode: Int, resultName: String, extras: Bundle, cls: Class<*>)
    fun goBack()
    fun refresh()
    fun finish()
}
