/*
 * Defines the cross-process contract for the IM channel service and carries it over Android
 * Binder. A caller gets an IIMChannelService from Stub.asInterface. Inside the same process that
 * is the Stub implementation itself. Otherwise it is a Proxy that packs each call's arguments into
 * a Parcel, tagged with DESCRIPTOR and one of the TRANSACTION_ codes. On the service side,
 * Stub.onTransact checks the tag, unpacks the arguments in the same order, calls the concrete
 * method and writes the outcome back. Proxy and Stub must agree on the codes and on the order and
 * encoding of every argument, because the Parcel carries no field names.
 */
package veldatia.channel.iot.ss.channel.im;

import android.os.Messenger;
import android.os.RemoteException;

public interface IIMChannelService extends android.os.IInterface {


    void reset(String sid, String ticket) throws android.os.RemoteException;

    /**
     * tags travels through Parcel.writeMap, so its keys and values must be types a Parcel can
     * write, and the service side receives it as a HashMap.
     */
    void resetEvn(String sid, String ticket, String evn, String clientId, java.util.Map tags) throws android.os.RemoteException;

    void resetSidAndUserId(String sid, String userId, String chainId) throws android.os.RemoteException;

    /**
     * reply is a Messenger, itself parcelable, through which the service can post messages back to
     * the caller; the Binder call returns once the service's send method returns.
     */
    void send(veldatia.channel.iot.ss.channel.im.IMMessage req, android.os.Messenger reply) throws android.os.RemoteException;

    void sendBroadCast(veldatia.channel.iot.ss.channel.im.IMMessage req, android.os.Messenger reply) throws android.os.RemoteException;

    /**
     * Unlike send, this returns a ParcelableObject, or null when the service returns none; timeout
     * is passed through unchanged as a long, and its meaning lies with the implementation.
     */
    veldatia.channel.iot.utils.ipc.ParcelableObject sendSync(veldatia.channel.iot.ss.channel.im.IMMessage req, android.os.Messenger reply, long timeout) throws android.os.RemoteException;

    String fileService(String url) throws android.os.RemoteException;

    void sendBle(String data) throws android.os.RemoteException;

    void setBleCallBack(android.os.Messenger reply) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IIMChannelService {
        /**
         * Interface token written first into each request and checked by enforceInterface; it also
         * keys the local lookup in asInterface, so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "veldatia.channel.iot.ss.channel.im.IIMChannelService";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so send gets the first user code; Proxy
         * and Stub share these constants, and a peer numbered differently would have its calls
         * dispatched to the wrong case.
         */
        static final int TRANSACTION_send = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_sendBroadCast = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_fileService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_resetSidAndUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_resetEvn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_sendBle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setBleCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        public Stub() {
            // attachInterface registers this object under DESCRIPTOR, which is what lets
            // queryLocalInterface in asInterface find it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder that holds a local object of this interface is
         * returned as is, so its calls run directly without any parceling. Any other binder is
         * wrapped in a Proxy that marshals each call.
         */
        public static IIMChannelService asInterface(android.os.IBinder iBinder) {
            if ((iBinder == null)) {
                return null;
            }

            android.os.IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IIMChannelService))) {
                return ((IIMChannelService) iin);
            }

            return new Proxy(iBinder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Dispatches on the transaction code; each handled case returns true, and the read
            // order in every case mirrors the write order in the matching Proxy method.
            switch (code) {
                // INTERFACE_TRANSACTION lets a peer ask which interface this binder implements,
                // answered with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_send: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // if it is not DESCRIPTOR, so a request meant for another interface is not
                    // parsed as this one.
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    veldatia.channel.iot.ss.channel.im.IMMessage req;
                    // Each nullable parcelable is preceded by an int flag: 0 means null and
                    // nothing follows, any other value means the object follows. For example,
                    // send(null, m) arrives as 0, then 1 and m's data, so req becomes null and
                    // reply0 becomes m.
                    if ((0 != data.readInt())) {
                        req = veldatia.channel.iot.ss.channel.im.IMMessage.CREATOR.createFromParcel(data);
                    } else {
                        req = null;
                    }

                    android.os.Messenger reply0;
                    if ((0 != data.readInt())) {
                        reply0 = android.os.Messenger.CREATOR.createFromParcel(data);
                    } else {
                        reply0 = null;
                    }
                    this.send(req, reply0);
                    // writeNoException puts the success marker that Proxy's readException consumes
                    // before it reads anything else from the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendBle: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    String req;
                    // Strings need no flag, since readString returns null when the sender wrote
                    // null.
                    req = data.readString();
                    this.sendBle(req);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBleCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    android.os.Messenger reply0;
                    if ((0 != data.readInt())) {
                        reply0 = android.os.Messenger.CREATOR.createFromParcel(data);
                    } else {
                        reply0 = null;
                    }
                    this.setBleCallBack(reply0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendSync: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    veldatia.channel.iot.ss.channel.im.IMMessage req;
                    if ((0 != data.readInt())) {
                        req = veldatia.channel.iot.ss.channel.im.IMMessage.CREATOR.createFromParcel(data);
                    } else {
                        req = null;
                    }

                    android.os.Messenger reply0;
                    if ((0 != data.readInt())) {
                        reply0 = android.os.Messenger.CREATOR.createFromParcel(data);
                    } else {
                        reply0 = null;
                    }

                    // timeout is read after both flagged objects because Proxy writes it last.
                    long timeout = data.readLong();
                    veldatia.channel.iot.utils.ipc.ParcelableObject _result = this.sendSync(req, reply0, timeout);
                    reply.writeNoException();
                    // The result follows the success marker with the same flag convention: 1 and
                    // then its data, or 0 alone for null. PARCELABLE_WRITE_RETURN_VALUE tells
                    // writeToParcel that the object is a return value.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_sendBroadCast: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    veldatia.channel.iot.ss.channel.im.IMMessage req;
                    if ((0 != data.readInt())) {
                        req = veldatia.channel.iot.ss.channel.im.IMMessage.CREATOR.createFromParcel(data);
                    } else {
                        req = null;
                    }

                    android.os.Messenger reply0;
                    if ((0 != data.readInt())) {
                        reply0 = android.os.Messenger.CREATOR.createFromParcel(data);
                    } else {
                        reply0 = null;
                    }
                    this.sendBroadCast(req, reply0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    String sid;
                    sid = data.readString();
                    //arg1
                    String ticket;
                    ticket = data.readString();
                    this.reset(sid, ticket);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetSidAndUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    String sid;
                    sid = data.readString();
                    //arg1
                    String userId;
                    userId = data.readString();
                    //arg2
                    String chainId;
                    chainId = data.readString();
                    this.resetSidAndUserId(sid, userId, chainId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetEvn: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    String sid;
                    sid = data.readString();
                    //arg1
                    String ticket;
                    ticket = data.readString();
                    //arg2
                    String evn;
                    evn = data.readString();
                    //arg3
                    String clientId;
                    clientId = data.readString();
                    //arg4
                    java.util.Map tags;
                    // readHashMap needs a class loader to rebuild Parcelable or Serializable
                    // values in the map; the Stub's own loader is used, so those value classes
                    // must be reachable from it.
                    tags = data.readHashMap(getClass().getClassLoader());
                    this.resetEvn(sid, ticket, evn, clientId, tags);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_fileService: {
                    data.enforceInterface(DESCRIPTOR);
                    //arg0
                    String url;
                    url = data.readString();
                    // The String result is written after the success marker, matching Proxy's
                    // readException followed by readString.
                    String _result = this.fileService(url);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }

            // Codes not handled above fall back to Binder.onTransact, which handles the system
            // codes and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }


        /**
         * Client side, used when the binder is not a local object. Each method writes the token
         * and arguments into a request Parcel, calls transact, and reads the outcome from the
         * reply Parcel.
         */
        private static class Proxy implements veldatia.channel.iot.ss.channel.im.IIMChannelService {
            /**
             * Binder of the service end; every call goes through its transact.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public String fileService(String url) throws RemoteException {
                // Parcels come from a pool through obtain and are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    // Flags 0 makes this a blocking two-way call: the thread waits until the
                    // service's onTransact finishes and the reply is filled.
                    mRemote.transact(TRANSACTION_fileService, data, reply, 0);
                    // readException rethrows any exception the service reported; the result is
                    // read only after it returns normally.
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reset(String sid, String ticket) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    data.writeString(sid);
                    //arg1
                    data.writeString(ticket);
                    mRemote.transact(TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resetEvn(String sid, String ticket, String evn, String clientId, java.util.Map tags) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    data.writeString(sid);
                    //arg1
                    data.writeString(ticket);
                    //arg2
                    data.writeString(evn);
                    //arg3
                    data.writeString(clientId);
                    //arg4
                    data.writeMap(tags);
                    // writeMap stores the map so the Stub can rebuild it with readHashMap; the
                    // argument order here must match the five reads in the TRANSACTION_resetEvn
                    // case.
                    mRemote.transact(TRANSACTION_resetEvn, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resetSidAndUserId(String sid, String userId, String chainId) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    data.writeString(sid);
                    //arg1
                    data.writeString(userId);
                    //arg2
                    data.writeString(chainId);
                    mRemote.transact(TRANSACTION_resetSidAndUserId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void send(veldatia.channel.iot.ss.channel.im.IMMessage req, android.os.Messenger reply) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    if ((req != null)) {
                        data.writeInt(1);
                        req.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    //arg1
                    if ((reply != null)) {
                        data.writeInt(1);
                        reply.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_send, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendBle(String data) throws android.os.RemoteException {
                // Named data_ because the parameter data holds the string being sent.
                android.os.Parcel data_ = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    data_.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    data_.writeString(data);
                    mRemote.transact(TRANSACTION_sendBle, data_, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data_.recycle();
                }
            }

            @Override
            public void setBleCallBack(Messenger reply) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    if ((reply != null)) {
                        data.writeInt(1);
                        reply.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setBleCallBack, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendBroadCast(veldatia.channel.iot.ss.channel.im.IMMessage req, android.os.Messenger reply) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    if ((req != null)) {
                        data.writeInt(1);
                        req.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    //arg1
                    if ((reply != null)) {
                        data.writeInt(1);
                        reply.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_sendBroadCast, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public veldatia.channel.iot.utils.ipc.ParcelableObject sendSync(veldatia.channel.iot.ss.channel.im.IMMessage req, android.os.Messenger reply, long timeout) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                veldatia.channel.iot.utils.ipc.ParcelableObject _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    //arg0
                    if ((req != null)) {
                        data.writeInt(1);
                        req.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    //arg1
                    if ((reply != null)) {
                        data.writeInt(1);
                        reply.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // timeout goes last, after the two flagged objects, matching the read order in
                    // onTransact.
                    data.writeLong(timeout);
                    mRemote.transact(TRANSACTION_sendSync, data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means the service returned null.
                    if ((0 != _reply.readInt())) {
                        _result = veldatia.channel.iot.utils.ipc.ParcelableObject.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }

                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder rather than the Proxy, so passing this interface on
                // hands over the underlying connection.
                return mRemote;
            }


            /**
             * Reports DESCRIPTOR, the same token written at the start of every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
