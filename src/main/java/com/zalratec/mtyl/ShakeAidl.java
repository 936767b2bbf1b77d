/*
 * Declares the calls a shake and heartbeat service offers its binder clients. It also provides a
 * stub base that registers itself under DESCRIPTOR, so a client can get the object back from its
 * IBinder.
 */
package com.zalratec.mtyl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 震动响铃与心跳服务（ShakeService）的绑定接口：ShakeService 实现 ShakeAidlStub，
 * ImManager 绑定后用 asInterface 取回。服务与应用同一进程，取回的就是服务里的对象。
 */
public interface ShakeAidl extends IInterface {

    String DESCRIPTOR = "com.zalratec.mtyl.ShakeAidl";

    void notifyEvent(int eventID, long messageID, boolean isBackground, float x, double y, String z) throws RemoteException;

    void startShake() throws RemoteException;

    void stopShake() throws RemoteException;

    void startHeartbeat(String token, String refreshToken) throws RemoteException;

    void setHeartbeatEnabled(int enabled) throws RemoteException;

    abstract class ShakeAidlStub extends Binder implements ShakeAidl {

        public ShakeAidlStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ShakeAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface hands back the attached object only when the binder lives in
            // this process under DESCRIPTOR. Otherwise the result is null, since no remote proxy
            // is built.
            return (ShakeAidl) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
