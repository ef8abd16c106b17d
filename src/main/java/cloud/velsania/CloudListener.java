/*
 * Defines the callback half of the cloud file interface as a Binder interface, so a service in
 * another process can report loaded file lists, changed, added and removed files, and failures. A
 * listener whose binder reaches CloudContent.registerListener is seen by the service as a Proxy
 * when it lives in another process. Each callback then becomes a numbered transaction from 1 to 5.
 * The Parcel layout matches CloudContent: the interface token first, a nullable FileData behind a
 * 1 or 0 flag, and lists as typed lists.
 */
package cloud.velsania;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public interface CloudListener extends IInterface {

   void onFailed(String message) throws RemoteException;
   void onFileAdded(FileData fileData) throws RemoteException;
   void onFileRemoved(FileData fileData) throws RemoteException;
   void onFilesChanged(List<FileData> list) throws RemoteException;
   void onFilesLoaded(List<FileData> list, boolean complete) throws RemoteException;

   abstract class Stub extends Binder implements CloudListener {
      /**
       * Service-side implementation: each callback is marshalled and sent over the listener's
       * IBinder.
       */
      private static class Proxy implements CloudListener {
         /**
          * Static fallback shared by all Proxy objects of this interface; it is used only when
          * transact returns false.
          */
         public static CloudListener sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder binder) {
            mRemote = binder;
         }

         @Override
         public IBinder asBinder() {
            return mRemote;
         }

         @Override
         public void onFilesLoaded(List<FileData> list, boolean complete) throws RemoteException {
            // Parcels are taken from the pool and recycled in finally, even if transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudListener");
               // A null list is written as -1 and arrives on the listener side as null.
               data.writeTypedList(list);
               // complete is written after the list as 1 or 0, so the receiver can read it only
               // after consuming the whole list.
               data.writeInt(complete ? 1 : 0);
               // Flag 0 makes this a two-way call, so the sender waits until the listener's method
               // has run. On a false result with a default implementation set, the callback runs
               // locally on that implementation instead.
               if (mRemote.transact(1, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().onFilesLoaded(list, complete);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void onFilesChanged(List<FileData> list) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudListener");
               data.writeTypedList(list);
               if (mRemote.transact(2, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().onFilesChanged(list);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void onFailed(String message) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudListener");
               // writeString and readString carry a null message through unchanged.
               data.writeString(message);
               if (mRemote.transact(3, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().onFailed(message);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void onFileRemoved(FileData fileData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudListener");
               // Nullable FileData: a 1 then its fields, or a lone 0; onTransact cases 4 and 5
               // read the flag first.
               if (fileData != null) {
                  data.writeInt(1);
                  fileData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               if (mRemote.transact(4, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().onFileRemoved(fileData);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void onFileAdded(FileData fileData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.selsarix.content.ICloudListener");
               if (fileData != null) {
                  data.writeInt(1);
                  fileData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               if (mRemote.transact(5, data, reply, 0) || getDefaultImpl() == null) {
                  reply.readException();
               } else {
                  getDefaultImpl().onFileAdded(fileData);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }

      /**
       * Attaching under the descriptor lets asInterface return this object directly to callers in
       * the same process.
       */
      public Stub() {
         attachInterface(this, "com.selsarix.content.ICloudListener");
      }

      /**
       * Returns null for a null binder, the local object for a binder from this process, and a new
       * Proxy for one from another process.
       */
      public static CloudListener asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface local = binder.queryLocalInterface("com.selsarix.content.ICloudListener");
         return (local == null || !(local instanceof CloudListener)) ? new Proxy(binder) : (CloudListener) local;
      }

      public static CloudListener getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // The nested tests dispatch by code: 1 onFilesLoaded, 2 onFilesChanged, 3 onFailed, 4
         // onFileRemoved and 5 onFileAdded. Any other code, except the one answered below, goes to
         // Binder's own handling.
         if (code != 1) {
            if (code != 2) {
               if (code != 3) {
                  // Shared by cases 4 and 5; it stays null when the sender wrote the 0 presence
                  // flag.
                  FileData fileData = null;
                  if (code != 4) {
                     if (code != 5) {
                        if (code != 1598968902) {
                           return super.onTransact(code, data, reply, flags);
                        }
                        // interface transaction: answer with the descriptor
                        reply.writeString("com.selsarix.content.ICloudListener");
                        return true;
                     }
                     data.enforceInterface("com.selsarix.content.ICloudListener");
                     // A zero flag means the sender passed null, so no FileData is read from the
                     // Parcel.
                     if (data.readInt() != 0) {
                        fileData = FileData.CREATOR.createFromParcel(data);
                     }
                     onFileAdded(fileData);
                     reply.writeNoException();
                     return true;
                  }
                  data.enforceInterface("com.selsarix.content.ICloudListener");
                  if (data.readInt() != 0) {
                     fileData = FileData.CREATOR.createFromParcel(data);
                  }
                  onFileRemoved(fileData);
                  reply.writeNoException();
                  return true;
               }
               data.enforceInterface("com.selsarix.content.ICloudListener");
               // A null message sent by the service arrives here as null.
               onFailed(data.readString());
               reply.writeNoException();
               return true;
            }
            data.enforceInterface("com.selsarix.content.ICloudListener");
            // A list written as null arrives as null rather than as an empty list.
            onFilesChanged(data.createTypedArrayList(FileData.CREATOR));
            reply.writeNoException();
            return true;
         }
         data.enforceInterface("com.selsarix.content.ICloudListener");
         // Left-to-right evaluation reads the list before the complete flag, matching the Proxy's
         // write order; any non-zero int counts as true.
         onFilesLoaded(data.createTypedArrayList(FileData.CREATOR), data.readInt() != 0);
         reply.writeNoException();
         return true;
      }
   }
}
