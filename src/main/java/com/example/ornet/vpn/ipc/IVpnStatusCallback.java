/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Written by hand in the form the AIDL compiler gives for IVpnStatusCallback (the project has no .aidl file).
 */
package com.example.ornet.vpn.ipc;
/**
 * Binder contract for calls made to an object passed through IVpnControl.registerCallback: the
 * caller holds a Proxy, and the receiver implements Stub. Every method is one-way, so the caller
 * never waits for the receiver, gets no reply parcel and sees none of the receiver's exceptions.
 */
public interface IVpnStatusCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.example.ornet.vpn.ipc.IVpnStatusCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // attachInterface lets asInterface in the same process return this object itself instead of
      // wrapping it in a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.example.ornet.vpn.ipc.IVpnStatusCallback interface,
     * generating a proxy if needed.
     */
    public static com.example.ornet.vpn.ipc.IVpnStatusCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Only a local binder answers queryLocalInterface; a binder from another process gets a new
      // Proxy on every call.
      if (((iin!=null)&&(iin instanceof com.example.ornet.vpn.ipc.IVpnStatusCallback))) {
        return ((com.example.ornet.vpn.ipc.IVpnStatusCallback)iin);
      }
      return new com.example.ornet.vpn.ipc.IVpnStatusCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // enforceInterface rejects a user-range call whose token names another interface, throwing
      // SecurityException.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // INTERFACE_TRANSACTION, outside the checked range, returns the descriptor to whoever
          // asks which interface this binder serves.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onStatus:
        {
          int _arg0;
          // Arguments are read in the order the Proxy wrote them: the int, then the string.
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onStatus(_arg0, _arg1);
          // Nothing goes into reply: the Proxy sends these calls one-way and reads no answer.
          break;
        }
        case TRANSACTION_onServerDown:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onServerDown(_arg0);
          break;
        }
        case TRANSACTION_onPushLog:
        {
          android.os.Bundle _arg0;
          // A leading int marks the Bundle: nonzero means a Bundle follows and 0 means null,
          // mirroring the 1 or 0 the Proxy writes.
          if ((0!=data.readInt())) {
            _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onPushLog(_arg0);
          break;
        }
        case TRANSACTION_onPermissionDenied:
        {
          this.onPermissionDenied();
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.example.ornet.vpn.ipc.IVpnStatusCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onStatus(int state, java.lang.String message) throws android.os.RemoteException
      {
        // Only a data parcel is obtained, since a one-way call has no reply; the parcel is
        // recycled in finally even if transact throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(state);
          _data.writeString(message);
          // FLAG_ONEWAY makes transact return without waiting for onStatus to run on the other
          // side.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public void onServerDown(java.lang.String serverName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(serverName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onServerDown, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public void onPushLog(android.os.Bundle log) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The marker int lets a null Bundle cross: 1 is followed by the Bundle's contents, and 0
          // by nothing.
          if ((log!=null)) {
            _data.writeInt(1);
            log.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPushLog, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public void onPermissionDenied() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPermissionDenied, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    /**
     * Codes follow declaration order from FIRST_CALL_TRANSACTION; caller and receiver must number
     * the methods the same way, or calls reach the wrong method.
     */
    static final int TRANSACTION_onStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onServerDown = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onPushLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onPermissionDenied = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  /**
   * Each Proxy call writes this token and the Stub checks it, so it must match on both sides.
   */
  public static final java.lang.String DESCRIPTOR = "com.example.ornet.vpn.ipc.IVpnStatusCallback";
  public void onStatus(int state, java.lang.String message) throws android.os.RemoteException;
  public void onServerDown(java.lang.String serverName) throws android.os.RemoteException;
  public void onPushLog(android.os.Bundle log) throws android.os.RemoteException;
  public void onPermissionDenied() throws android.os.RemoteException;
}
