/*
 * Flattens a Client's id and name into a Parcel and rebuilds it. The static write and read share
 * an IdentityCollection for one pass, so a Client met again is written only as its key and read
 * back as the same instance. writeToParcel and CREATOR each start a fresh collection. read must
 * take the values in the order write puts them: key, id, name.
 */
package bundle.android.network.mobileapi.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper that flattens a Client into a Parcel and rebuilds it. Parcels.wrap finds it by
 * its name, also for the clients of a wrapped list.
 */
public class Client$$Parcelable implements Parcelable, ParcelWrapper<Client> {
  public Client client;

  public static final Parcelable.Creator<Client$$Parcelable> CREATOR = new Creator<Client$$Parcelable>() {


    @Override
    public Client$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per parcel keeps keys from another pass from matching.
      return new Client$$Parcelable(Client$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Client$$Parcelable[] newArray(int size) {
      return new Client$$Parcelable[size];
    }
  };

  public Client$$Parcelable(Client client) {
    this.client = client;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(client, parcel, flags, new IdentityCollection());
  }

  public static void write(Client client, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A Client already written in this pass is written only as its identity key.
    int identity = identityMap.getKey(client);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // The key goes first, before the fields, so read can check it before reading anything else.
    parcel.writeInt(identityMap.put(client));
    parcel.writeInt(client.getId());
    parcel.writeString(client.getName());
  }

  public static Client read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already seen returns the instance built for it; a reserved one is still being built,
    // so reading stops.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Client) identityMap.get(identity);
    }
    Client client;
    // Reserved before the fields are read, so a loop back to this key hits the check above.
    int key = identityMap.reserve();

    client = new Client();

    identityMap.put(key, client);

    client.setId(parcel.readInt());
    client.setName(parcel.readString());
    // Recorded under the key read from the parcel, which later references to this Client carry.
    identityMap.put(identity, client);
    return client;
  }

  @Override
  public Client getParcel() {
    return client;
  }
}
