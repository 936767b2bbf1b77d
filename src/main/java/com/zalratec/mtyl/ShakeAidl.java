package com.zalratec.mtyl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of ShakeService (alarm vibration and ringtone, online-state heartbeat), in
 * the form the aidl tool generates: a Stub for the service side and a Proxy for a caller in another
 * process; a caller in the same process gets the Stub itself from asInterface.
 */
public interface ShakeAidl extends IInterface {

    void notifyEvent(int eventID, long messageID, boolean isBackground, float x, double y, String z) throws RemoteException;

    /** Starts the alarm: vibration and ringtone once a minute. */
    void start() throws RemoteException;

    void stop() throws RemoteException;

    /** Starts the heartbeat that keeps the doctor's online state. */
    void startMaintain(String userId, String userType) throws RemoteException;

    /** 0 pauses the heartbeat requests, any other value resumes them. */
    void setMode(int mode) throws RemoteException;

    abstract class ShakeAidlStub extends Binder implements ShakeAidl {
        private static final String DESCRIPTOR = "com.zalratec.mtyl.ShakeAidl";
        static final int TRANSACTION_notifyEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_startMaintain = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setMode = IBinder.FIRST_CALL_TRANSACTION + 4;

        public ShakeAidlStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ShakeAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ShakeAidl) {
                return (ShakeAidl) local;
            }
            return new Proxy(obj);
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
            if (code < TRANSACTION_notifyEvent || code > TRANSACTION_setMode) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_notifyEvent:
                    notifyEvent(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    break;
                case TRANSACTION_start:
                    start();
                    break;
                case TRANSACTION_stop:
                    stop();
                    break;
                case TRANSACTION_startMaintain:
                    startMaintain(data.readString(), data.readString());
                    break;
                default:
                    setMode(data.readInt());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ShakeAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void notifyEvent(int eventID, long messageID, boolean isBackground, float x, double y, String z) throws RemoteException {
                Parcel data = request();
                data.writeInt(eventID);
                data.writeLong(messageID);
                data.writeInt(isBackground ? 1 : 0);
                data.writeFloat(x);
                data.writeDouble(y);
                data.writeString(z);
                call(TRANSACTION_notifyEvent, data);
            }

            @Override
            public void start() throws RemoteException {
                call(TRANSACTION_start, request());
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop, request());
            }

            @Override
            public void startMaintain(String userId, String userType) throws RemoteException {
                Parcel data = request();
                data.writeString(userId);
                data.writeString(userType);
                call(TRANSACTION_startMaintain, data);
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                Parcel data = request();
                data.writeInt(mode);
                call(TRANSACTION_setMode, data);
            }
        }
    }
}
