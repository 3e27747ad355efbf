/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Written by hand in the form the AIDL compiler gives for IVpnControl (the project has no .aidl file).
 */
package com.example.ornet.vpn.ipc;
/**
 * Binder contract for a service driven across processes. Stub receives transactions in onTransact
 * and calls the implementing object, and Proxy turns each method call into a transaction on a
 * remote binder. The two sides agree only through DESCRIPTOR, the transaction codes and the order
 * in which each method writes and reads its parcels. A change to any of these must therefore be
 * made on both sides together.
 */
public interface IVpnControl extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.example.ornet.vpn.ipc.IVpnControl
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // attachInterface makes queryLocalInterface(DESCRIPTOR) return this object, which lets
      // asInterface in the same process hand back the object itself instead of a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.example.ornet.vpn.ipc.IVpnControl interface,
     * generating a proxy if needed.
     */
    public static com.example.ornet.vpn.ipc.IVpnControl asInterface(android.os.IBinder obj)
    {
      // A null binder gives null, so callers must check the result before use.
      if ((obj==null)) {
        return null;
      }
      // A binder from the same process answers with its local object; a binder from another
      // process answers null and falls through to the Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.example.ornet.vpn.ipc.IVpnControl))) {
        // Same-process calls then run as plain method calls, with no parceling.
        return ((com.example.ornet.vpn.ipc.IVpnControl)iin);
      }
      return new com.example.ornet.vpn.ipc.IVpnControl.Stub.Proxy(obj);
    }
    /**
     * The stub is its own binder, so passing it to another process exposes this object.
     */
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only calls in the user range are checked: enforceInterface reads the token the Proxy wrote
      // with writeInterfaceToken and throws SecurityException when it names another interface.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // INTERFACE_TRANSACTION lies outside that range and is answered with the descriptor, so a
        // caller can ask which interface this binder serves.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_currentState:
        {
          int _result = this.currentState();
          // The reply header comes before the result because the Proxy calls readException first
          // and only then reads the value.
          reply.writeNoException();
          reply.writeInt(_result);
          break;
        }
        case TRANSACTION_isRunning:
        {
          boolean _result = this.isRunning();
          reply.writeNoException();
          // Booleans travel as an int, 1 or 0; the Proxy reads any nonzero value as true.
          reply.writeInt(((_result)?(1):(0)));
          break;
        }
        case TRANSACTION_runningServerName:
        {
          java.lang.String _result = this.runningServerName();
          reply.writeNoException();
          // writeString also carries null, which the Proxy's readString returns as null.
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_connect:
        {
          java.lang.String _arg0;
          // Arguments are read in the order the Proxy wrote them after the interface token; here
          // that is the single string.
          _arg0 = data.readString();
          this.connect(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_disconnect:
        {
          this.disconnect();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_switchServer:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.switchServer(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onPermissionGranted:
        {
          this.onPermissionGranted();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registerCallback:
        {
          com.example.ornet.vpn.ipc.IVpnStatusCallback _arg0;
          // The callback arrives as a binder. asInterface returns the local object when the caller
          // shares this process, a new Proxy when it does not, and null for a null binder.
          _arg0 = com.example.ornet.vpn.ipc.IVpnStatusCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unregisterCallback:
        {
          com.example.ornet.vpn.ipc.IVpnStatusCallback _arg0;
          // For a remote caller this is a fresh Proxy object, not the one passed to
          // registerCallback. Matching it to its registration therefore has to compare asBinder()
          // results rather than the callback objects.
          _arg0 = com.example.ornet.vpn.ipc.IVpnStatusCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells Binder the transaction was handled and the reply may be sent.
      return true;
    }
    /**
     * Caller side: each method writes the descriptor token and its arguments, then sends the
     * transaction with flags 0, so the call blocks until the other process replies. It then reads
     * the exception header and any result.
     */
    private static class Proxy implements com.example.ornet.vpn.ipc.IVpnControl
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
      @Override public int currentState() throws android.os.RemoteException
      {
        // Both parcels come from the pool and go back in the finally block, so they are recycled
        // even when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_currentState, _data, _reply, 0);
          // readException rethrows an exception recorded in the reply, before any result is read.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isRunning() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isRunning, _data, _reply, 0);
          _reply.readException();
          // Any nonzero int becomes true, matching the 1 or 0 written by the Stub.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String runningServerName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_runningServerName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void connect(java.lang.String configBase64) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The argument follows the token, the order in which the Stub reads it back.
          _data.writeString(configBase64);
          boolean _status = mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void disconnect() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void switchServer(java.lang.String configBase64) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(configBase64);
          boolean _status = mRemote.transact(Stub.TRANSACTION_switchServer, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onPermissionGranted() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPermissionGranted, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerCallback(com.example.ornet.vpn.ipc.IVpnStatusCallback cb) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the callback's binder crosses; a null callback is sent as a null binder, which
          // the Stub turns back into a null argument.
          _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterCallback(com.example.ornet.vpn.ipc.IVpnStatusCallback cb) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order. Inserting or reordering
     * a method shifts every later code, and a peer using a different numbering would run the wrong
     * method.
     */
    static final int TRANSACTION_currentState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_isRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_runningServerName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_switchServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onPermissionGranted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
  }
  /**
   * This token is written by every Proxy call and checked by the Stub; both processes must use the
   * same string.
   */
  public static final java.lang.String DESCRIPTOR = "com.example.ornet.vpn.ipc.IVpnControl";
  public int currentState() throws android.os.RemoteException;
  public boolean isRunning() throws android.os.RemoteException;
  public java.lang.String runningServerName() throws android.os.RemoteException;
  public void connect(java.lang.String configBase64) throws android.os.RemoteException;
  public void disconnect() throws android.os.RemoteException;
  public void switchServer(java.lang.String configBase64) throws android.os.RemoteException;
  public void onPermissionGranted() throws android.os.RemoteException;
  public void registerCallback(com.example.ornet.vpn.ipc.IVpnStatusCallback cb) throws android.os.RemoteException;
  public void unregisterCallback(com.example.ornet.vpn.ipc.IVpnStatusCallback cb) throws android.os.RemoteException;
}
