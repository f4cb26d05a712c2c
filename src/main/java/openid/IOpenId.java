/*
 * A Binder client for a remote service that returns a string for a package name, app ID and
 * request type. asInterface hands back an in-process implementation when one exists, and otherwise
 * wraps the binder in a Proxy that sends the three strings as transaction code 1.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    public abstract static class Stub extends Binder implements IOpenId {
        public static IOpenId asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when the binder's object lives in this
            // process, so the direct cast skips parcel marshalling.
            IInterface iin = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin != null && (iin instanceof IOpenId)) {
                return (IOpenId) iin;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getOpenId(String packageName, String appId, String requestType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The service reads the token and strings in this order, so writes must keep
                    // it.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(appId);
                    data.writeString(requestType);
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, before the result
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Runs even when transact throws, so both pooled parcels are always recycled.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
