/*
 * Reply status holder. Both checks compare type to "success" or "error" ignoring case, and a null
 * or empty type counts as neither.
 */
package bundle.android.network.legacy.models;

import android.text.TextUtils;

public class Status {
    public final static String TYPE_SUCCESS = "success";
    public final static String TYPE_ERROR = "error";

    public String type;
    public String message;
    public String code_message;

    public int code;

    public boolean isFailure() {
        // A 401 code is never reported as a failure, even when type is "error".
        return (code != 401) && !TextUtils.isEmpty(type) && type.equalsIgnoreCase(TYPE_ERROR);
    }

    public boolean isSuccessful() {
        return !TextUtils.isEmpty(type) && type.equalsIgnoreCase(TYPE_SUCCESS);
    }
}
