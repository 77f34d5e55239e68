package bundle.android.network.mobileapi.models;

import java.io.Serializable;

/**
 * Base of the mobile API's models. Serializable, because models travel inside Serializable
 * drafts and are written with Parcel.writeSerializable.
 */
public abstract class AbstractModel implements Serializable {
}
