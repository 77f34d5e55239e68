/*
 * Writes a FileRef into an Android Parcel and rebuilds it, through the Parcelable CREATOR and the
 * static write and read methods that other wrappers also call for nested FileRefs. A shared
 * IdentityCollection tags each object with an integer key. An object met again in the same parcel
 * is written as its key alone and read back as the same instance.
 */
package bundle.android.network.mobileapi.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FileRef$$Parcelable implements Parcelable, ParcelWrapper<FileRef> {
  public FileRef fileRef;

  public static final Parcelable.Creator<FileRef$$Parcelable> CREATOR = new Creator<FileRef$$Parcelable>() {


    @Override
    public FileRef$$Parcelable createFromParcel(Parcel parcel) {
      return new FileRef$$Parcelable(FileRef$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public FileRef$$Parcelable[] newArray(int size) {
      return new FileRef$$Parcelable[size];
    }
  };

  public FileRef$$Parcelable(FileRef fileRef) {
    this.fileRef = fileRef;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(fileRef, parcel, flags, new IdentityCollection());
  }

  public static void write(FileRef fileRef, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(fileRef);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // A new object writes its fresh key first, then its fields. read must consume them in exactly
    // this order and type, so any change here must be mirrored there.
    parcel.writeInt(identityMap.put(fileRef));
    parcel.writeString(fileRef.getExtension());
    // The sized URL getters may fall back to the versions map, so the resolved value is what gets
    // written, and the read copy holds it in the field itself.
    parcel.writeString(fileRef.getUrlLarge());
    parcel.writeString(fileRef.getUrlMedium());
    parcel.writeString(fileRef.getUrlSmall());
    parcel.writeInt(fileRef.getId());
    parcel.writeString(fileRef.getContentType());
    parcel.writeString(fileRef.getUrl());
  }

  public static FileRef read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object whose read has not finished, so it cannot be returned.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FileRef) identityMap.get(identity);
    }
    FileRef fileRef;
    int key = identityMap.reserve();

    fileRef = new FileRef();

    // The empty instance is stored under the reserved key before any of its fields are read.
    identityMap.put(key, fileRef);

    fileRef.setExtension(parcel.readString());
    fileRef.setUrlLarge(parcel.readString());
    fileRef.setUrlMedium(parcel.readString());
    fileRef.setUrlSmall(parcel.readString());
    fileRef.setId(parcel.readInt());
    fileRef.setContentType(parcel.readString());
    fileRef.setUrl(parcel.readString());
    identityMap.put(identity, fileRef);
    return fileRef;
  }

  @Override
  public FileRef getParcel() {
    return fileRef;
  }
}
