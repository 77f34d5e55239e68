package app.customtabs.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which a result code and its data are sent back, one way.
 */
public interface ResultCallback extends IInterface {

    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
    int TRANSACTION_onCallback = IBinder.FIRST_CALL_TRANSACTION;

    void onCallback(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ResultCallback {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object for a binder of this process, and
         * otherwise a proxy that sends each call as a one-way transaction.
         */
        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResultCallback) {
                return (ResultCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onCallback) {
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onCallback(resultCode, resultData);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ResultCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCallback(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onCallback, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
