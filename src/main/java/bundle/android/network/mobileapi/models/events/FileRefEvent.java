/*
 * Event typed for a single FileRef model.
 */
package bundle.android.network.mobileapi.models.events;

import bundle.android.network.mobileapi.models.FileRef;

public class FileRefEvent extends AbstractEvent<FileRef> {
}
