/*
 * Defines a cross-process Binder interface for a cloud file store: querying a range of files,
 * adding, updating, marking and removing files, and registering CloudListener objects. Stub is the
 * receiving side that an implementation extends; Proxy is the sending side that asInterface hands
 * to a caller in another process. Each Proxy method writes the interface token and its arguments
 * into a Parcel and sends a numbered transaction. Stub.onTransact picks the method by that number
 * and reads the arguments back in the same order. Both sides must agree on codes 1 to 9 and on
 * argument order, or calls reach the wrong method or misread their data.
 */
package cloud.velsania;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public interface CloudContent extends IInterface {

   /**
    * Every method returns void, so nothing but the exception marker comes back in the reply
    * Parcel.
    */
   void query(int start, int count, String filter) throws RemoteException;
   void unregisterListener(CloudListener cloudListener) throws RemoteException;
   void removeFiles(List<FileData> list) throws RemoteException;
   void addFiles(List<FileData> list) throws RemoteException;
   void removeFile(FileData fileData) throws RemoteException;
   void updateFile(FileData fileData, String extra) throws RemoteException;
   void addFile(FileData fileData) throws RemoteException;
   void markFile(FileData fileData, boolean mark) throws RemoteException;
   void registerListener(CloudListener cloudListener) throws RemoteException;

   abstract class Stub extends Binder implements CloudContent {
      /**
       * Client-side implementation: each method marshals its arguments and forwards them over the
       * wrapped IBinder.
       */
      private static class Proxy implements CloudContent {
         /**
          * Static fallback shared by all Proxy objects of this interface; it is consulted only
          * when transact returns false.
          */
         public static CloudContent sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder binder) {
            mRemote = binder;
         }

         @Override
         public IBinder asBinder() {
            return mRemote;
         }

         @Override
         public void registerListener(CloudListener cloudListener) throws RemoteException {
            // Both Parcels come from a pool and are recycled in the finally block, so they are
            // released even when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               // A null listener is sent as a null binder, which the receiving side's asInterface
               // turns back into null.
               data.writeStrongBinder(cloudListener != null ? cloudListener.asBinder() : null);
               // Flag 0 makes this a blocking two-way call. If transact returns false and a
               // default implementation exists, the call runs on it locally. Otherwise
               // readException rethrows any exception the service recorded in the reply.
               if (mRemote.transact(1, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().registerListener(cloudListener);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void unregisterListener(CloudListener cloudListener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               data.writeStrongBinder(cloudListener != null ? cloudListener.asBinder() : null);
               if (mRemote.transact(2, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().unregisterListener(cloudListener);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void addFiles(List<FileData> list) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               // writeTypedList writes the element count and then each element. A null list is
               // written as -1, and createTypedArrayList reads that back as null.
               data.writeTypedList(list);
               if (mRemote.transact(3, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().addFiles(list);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void query(int start, int count, String filter) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               // The write order start, count, filter must match the reads in onTransact case 4.
               data.writeInt(start);
               data.writeInt(count);
               data.writeString(filter);
               if (mRemote.transact(4, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().query(start, count, filter);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void updateFile(FileData fileData, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               // Nullable parcelable convention: a 1 followed by the object's fields, or a lone 0
               // for null. onTransact reads this flag before deciding whether to build a FileData.
               if (fileData != null) {
                  data.writeInt(1);
                  fileData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               // extra comes after the file data, so the receiver reads it only once the FileData
               // fields have been consumed.
               data.writeString(extra);
               if (mRemote.transact(5, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().updateFile(fileData, extra);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void addFile(FileData fileData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               if (fileData != null) {
                  data.writeInt(1);
                  fileData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               if (mRemote.transact(6, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().addFile(fileData);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void markFile(FileData fileData, boolean mark) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               if (fileData != null) {
                  data.writeInt(1);
                  fileData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               // The boolean travels as the int 1 or 0 after the file data; case 7 turns any
               // non-zero value back into true.
               data.writeInt(mark != false ? 1 : 0);
               if (mRemote.transact(7, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().markFile(fileData, mark);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void removeFile(FileData fileData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               if (fileData != null) {
                  data.writeInt(1);
                  fileData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               if (mRemote.transact(8, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().removeFile(fileData);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void removeFiles(List<FileData> list) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudContent");
               data.writeTypedList(list);
               if (mRemote.transact(9, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().removeFiles(list);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }

      /**
       * Registers this object under the descriptor so that queryLocalInterface finds it.
       * asInterface can then skip Parcel marshalling inside the same process.
       */
      public Stub() {
         attachInterface(this, "com.selsarix.content.ICloudContent");
      }

      /**
       * Returns null for a null binder, the object itself when the binder belongs to this process,
       * and a new Proxy otherwise. For example, a binder received from another process yields a
       * Proxy whose calls go through transact.
       */
      public static CloudContent asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface local = binder.queryLocalInterface("com.selsarix.content.ICloudContent");
         return (local == null || !(local instanceof CloudContent)) ? new Proxy(binder) : (CloudContent) local;
      }

      public static CloudContent getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if (code != 1598968902) {
            // Each case checks the interface token, reads the arguments in the order the Proxy
            // wrote them and calls the method. It then writes the no-exception marker that the
            // Proxy's readException expects, and returning true reports the code as handled.
            switch (code) {
               case 1:
                  // enforceInterface rejects a Parcel whose leading token is not this interface's
                  // descriptor before any argument is read.
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  registerListener(CloudListener.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  return true;
               case 2:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  unregisterListener(CloudListener.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  return true;
               case 3:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  addFiles(data.createTypedArrayList(FileData.CREATOR));
                  reply.writeNoException();
                  return true;
               case 4:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  // Java evaluates arguments left to right, so the two readInt calls yield start
                  // and then count, matching the Proxy's write order.
                  query(data.readInt(), data.readInt(), data.readString());
                  reply.writeNoException();
                  return true;
               case 5:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  // The presence flag is read first. On 0 no FileData is built and the file
                  // argument is null; extra is read next either way.
                  updateFile(data.readInt() != 0 ? FileData.CREATOR.createFromParcel(data) : null, data.readString());
                  reply.writeNoException();
                  return true;
               case 6:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  addFile(data.readInt() != 0 ? FileData.CREATOR.createFromParcel(data) : null);
                  reply.writeNoException();
                  return true;
               case 7:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  // The flag and the file fields are consumed before the int for mark, which is
                  // the order markFile writes them.
                  markFile(data.readInt() != 0 ? FileData.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
                  reply.writeNoException();
                  return true;
               case 8:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  removeFile(data.readInt() != 0 ? FileData.CREATOR.createFromParcel(data) : null);
                  reply.writeNoException();
                  return true;
               case 9:
                  data.enforceInterface("com.selsarix.content.ICloudContent");
                  // A list written as null arrives here as null, not as an empty list.
                  removeFiles(data.createTypedArrayList(FileData.CREATOR));
                  reply.writeNoException();
                  return true;
               default:
                  // Codes this interface does not define are passed to Binder's own handling.
                  return super.onTransact(code, data, reply, flags);
            }
         } else {
            // interface transaction: answer with the descriptor
            reply.writeString("com.selsarix.content.ICloudContent");
            return true;
         }
      }
   }
}
