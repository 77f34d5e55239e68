/*
 * Declares a binder interface with three boolean calls, plus the client side that turns those
 * calls into transactions. asInterface either returns an object that lives in the caller's process
 * as is, or wraps the binder in a Proxy that marshals each call into a Parcel and sends it to the
 * remote binder. Every Proxy call writes the interface token first and then its arguments in a
 * fixed order, which the receiving side must read in the same order. It then waits for the reply,
 * rethrows any exception the reply carries, and reads the result as an int where nonzero means
 * true.
 */
package app.customtabs.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of a custom tabs service.
 */
public interface CustomTabsService extends IInterface {
    boolean warmup(long flags) throws RemoteException;

    boolean prefetchUrl(
            CustomTabsCallback sessionId, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean registerCallback(CustomTabsCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsService {
        /**
         * A null binder gives null. queryLocalInterface finds an object only when the binder was
         * created in this process under the same descriptor, so in-process callers skip
         * marshalling. Any other binder gets a new Proxy on each call.
         */
        public static CustomTabsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // The instanceof check keeps a local object registered under this descriptor from
            // being returned when it does not implement this interface.
            if (iin != null && iin instanceof CustomTabsService) {
                return (CustomTabsService) iin;
            }
            return new Proxy(binder);
        }

        // Forwards calls to a remote binder as transactions 2 (warmup), 3 (registerCallback) and 4 (prefetchUrl).
        public static class Proxy implements CustomTabsService {
            /**
             * The binder that every transaction goes to; asBinder also returns it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    // Flags 0 makes this a two-way call, so the calling thread blocks until the
                    // service replies.
                    this.remote.transact(2, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply before the
                    // result is read, so a failed call ends in an exception rather than a false
                    // result.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean prefetchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }
                    // A null callback is written as a null binder instead of failing.
                    _data.writeStrongBinder(callbackBinder);
                    // Each nullable parcelable is preceded by a presence flag, either 1 followed
                    // by its contents or 0 alone, and the reader checks the flag before
                    // unparcelling. For example, a null url and non-null extras write 0, then 1
                    // and the bundle.
                    if (url != null) {
                        _data.writeInt(1);
                        url.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The bundles follow as a typed list, in list order, after the two flagged
                    // parcelables.
                    _data.writeTypedList(otherLikelyBundles);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean registerCallback(CustomTabsCallback callback) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Unlike prefetchUrl, this dereferences callback without a null check, so a
                    // null callback throws NullPointerException before anything is sent.
                    _data.writeStrongBinder(callback.asBinder());
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }
}
