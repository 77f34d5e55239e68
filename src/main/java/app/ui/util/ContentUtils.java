package app.ui.util;

import java.io.File;
import java.net.URLConnection;

public class ContentUtils {

    /**
     * @return the MIME type that the file's name tells, or "" when it tells none.
     */
    public static String getMimeType(File file) {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        return mimeType != null ? mimeType : "";
    }
}
