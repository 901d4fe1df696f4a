/*
 * Binder interface for delivering a result code and an optional Bundle across processes.
 * asInterface hands back the local Stub when the binder lives in this process, and otherwise a
 * Proxy that parcels the call. Proxy writes the descriptor, the code, a presence flag and the
 * bundle in that order, and Stub.onTransact reads them back in the same order, so both sides must
 * change together.
 */
package compat.support.os.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface
{
    void send(final int resultCode, final Bundle resultData) throws RemoteException;
    
    public abstract static class Stub extends Binder implements IResultReceiver
    {
        private static class Proxy implements IResultReceiver
        {
            /**
             * Fallback target consulted when transact reports failure.
             */
            public static IResultReceiver sDefaultImpl;
            private IBinder remote;
            
            Proxy(final IBinder remote) {
                this.remote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public void send(final int resultCode, final Bundle resultData) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    // The 1/0 flag lets the reader tell a null bundle from an empty one; a null
                    // bundle writes only the 0.
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // One-way call with transaction code 1
                    if (!this.remote.transact(1, data, null, 1) && getDefaultImpl() != null) {
                        getDefaultImpl().send(resultCode, resultData);
                    }
                }
                finally {
                    // Recycling in finally returns the Parcel to the pool even if transact throws.
                    data.recycle();
                }
            }
        }
        
        public Stub() {
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }
        
        public static IResultReceiver asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process binder returns its own Stub here, so calls skip parceling and run
            // directly.
            final IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (localInterface != null && localInterface instanceof IResultReceiver) {
                return (IResultReceiver)localInterface;
            }
            return new Proxy(binder);
        }
        
        public static IResultReceiver getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            if (code != 1) {
                if (code == IBinder.INTERFACE_TRANSACTION) {
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            else {
                // Throws SecurityException if the caller's token differs from this descriptor,
                // which rejects parcels written for another interface.
                data.enforceInterface("android.support.v4.os.IResultReceiver");
                // Arguments are evaluated left to right, so the code is read before the flag,
                // matching the Proxy's write order.
                this.send(data.readInt(), (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null);
                return true;
            }
        }
    }
}
