/*
 * Unwraps one entry whose FileRef sits under the attachment key.
 */
package bundle.android.network.legacy.models;

import bundle.android.network.mobileapi.models.FileRef;

public class FileRefWrapper {
    public FileRef attachment;
}
