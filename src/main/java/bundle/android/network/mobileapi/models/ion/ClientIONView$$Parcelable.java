/*
 * Writes a ClientIONView into an Android Parcel and rebuilds it, tagging each object with an
 * integer key in a shared IdentityCollection so a repeat is written as its key alone. The image
 * goes to FileRef$$Parcelable with the same collection. One FileRef shared by several objects in a
 * parcel therefore comes back as one instance.
 */
package bundle.android.network.mobileapi.models.ion;

import android.os.Parcel;
import android.os.Parcelable;

import bundle.android.network.mobileapi.models.FileRef$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClientIONView$$Parcelable implements Parcelable, ParcelWrapper<ClientIONView> {
  public ClientIONView clientIONView;

  public static final Parcelable.Creator<ClientIONView$$Parcelable> CREATOR = new Creator<ClientIONView$$Parcelable>() {

    @Override
    public ClientIONView$$Parcelable createFromParcel(Parcel parcel) {
      return new ClientIONView$$Parcelable(ClientIONView$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public ClientIONView$$Parcelable[] newArray(int size) {
      return new ClientIONView$$Parcelable[size];
    }
  };

  public ClientIONView$$Parcelable(ClientIONView clientIONView) {
    this.clientIONView = clientIONView;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(clientIONView, parcel, flags, new IdentityCollection());
  }

  public static void write(ClientIONView clientIONView, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(clientIONView);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // The field order here must match read exactly: iconId, image, clientId, imageId,
    // interestTree, name, description, id.
    parcel.writeInt(identityMap.put(clientIONView));
    parcel.writeString(clientIONView.getIconId());
    // Passing identityMap along keeps the keys unique across both types within one parcel.
    FileRef$$Parcelable.write(clientIONView.getImage(), parcel, flags, identityMap);
    parcel.writeInt(clientIONView.getClientId());
    parcel.writeString(clientIONView.getImageId());
    // The interest tree goes through Java serialization, so it is copied whole and takes no part
    // in the key scheme.
    parcel.writeSerializable(clientIONView.getInterestTree());
    parcel.writeString(clientIONView.getName());
    parcel.writeString(clientIONView.getDescription());
    parcel.writeInt(clientIONView.getId());
  }

  public static ClientIONView read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ClientIONView) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    ClientIONView clientIONView;
    clientIONView = new ClientIONView();

    // The instance is stored under the reserved key before any field, including the nested image,
    // is read.
    identityMap.put(key, clientIONView);

    clientIONView.setIconId(parcel.readString());
    clientIONView.setImage(FileRef$$Parcelable.read(parcel, identityMap));
    clientIONView.setClientId(parcel.readInt());
    clientIONView.setImageId(parcel.readString());
    // The cast holds because write stores a serialized IONTree at this position.
    clientIONView.setInterestTree((IONTree) parcel.readSerializable());
    clientIONView.setName(parcel.readString());
    clientIONView.setDescription(parcel.readString());
    clientIONView.setId(parcel.readInt());
    identityMap.put(identity, clientIONView);
    return clientIONView;
  }

  @Override
  public ClientIONView getParcel() {
    return clientIONView;
  }
}
