/*
 * Writes a UserIONView into an Android Parcel and rebuilds it, tagging each object with an integer
 * key in a shared IdentityCollection so a repeat is written as its key alone. Only the interests
 * list is stored: a count, then each interest through Java serialization.
 */
package bundle.android.network.mobileapi.models.ion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserIONView$$Parcelable implements Parcelable, ParcelWrapper<UserIONView> {
  public UserIONView userIONView;

  public static final Parcelable.Creator<UserIONView$$Parcelable> CREATOR = new Creator<UserIONView$$Parcelable>() {


    @Override
    public UserIONView$$Parcelable createFromParcel(Parcel parcel) {
      return new UserIONView$$Parcelable(UserIONView$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UserIONView$$Parcelable[] newArray(int size) {
      return new UserIONView$$Parcelable[size];
    }
  };

  public UserIONView$$Parcelable(UserIONView userIONView) {
    this.userIONView = userIONView;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userIONView, parcel, flags, new IdentityCollection());
  }

  public static void write(UserIONView userIONView, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(userIONView);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(userIONView));
    // The count -1 marks a null list, so read can tell null from empty. A null list writes -1 and
    // comes back null, an empty list writes 0 and comes back as an empty ArrayList, and two
    // interests write 2 and then two entries.
    if (userIONView.getInterests() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(userIONView.getInterests().size());
      for (IONInterest ionInterest : userIONView.getInterests()) {
        // Each interest is serialized on its own, so an interest listed twice comes back as two
        // separate objects.
        parcel.writeSerializable(ionInterest);
      }
    }
  }

  public static UserIONView read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserIONView) identityMap.get(identity);
    }
    UserIONView userIONView;
    int key = identityMap.reserve();

    userIONView = new UserIONView();

    identityMap.put(key, userIONView);

    ArrayList<IONInterest> arrayList;
    int count = parcel.readInt();
    // Any negative count, not only -1, reads as null.
    if (count < 0) {
      arrayList = null;
    } else {
      // The count sizes the list up front and bounds the loop, so it must match what write stored.
      arrayList = new ArrayList<IONInterest>(count);
      for (int i = 0; i < count; i++) {
        arrayList.add((IONInterest) parcel.readSerializable());
      }
    }
    userIONView.setInterests(arrayList);
    identityMap.put(identity, userIONView);
    return userIONView;
  }

  @Override
  public UserIONView getParcel() {
    return userIONView;
  }
}
