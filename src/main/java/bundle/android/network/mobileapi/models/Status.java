/*
 * Holds an API status; success and failure are both judged from type, case-insensitively.
 */
package bundle.android.network.mobileapi.models;

import android.text.TextUtils;

public class Status {

    public static final String TYPE_SUCCESS = "success";
    public static final String TYPE_ERROR = "error";

    public int code;
    public String codeMessage;
    public String message;
    public String type;

    public int getCode() {
        return code;
    }

    public String getCodeMessage() {
        return codeMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    /**
     * Code 401 never counts as failure, e.g. code 401 with type "ERROR" gives false. An empty type
     * makes both this and isSuccessful false.
     */
    public boolean isFailure() {
        return (code != 401)
                && !TextUtils.isEmpty(type) && type.equalsIgnoreCase(TYPE_ERROR);
    }

    public boolean isSuccessful() {
        return !TextUtils.isEmpty(type)
                && type.equalsIgnoreCase(TYPE_SUCCESS);
    }

}
