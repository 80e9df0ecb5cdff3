/*
 * Client side of a Binder interface. obtainRequest starts a request parcel with the interface
 * token, and the transact helpers send it to the remote binder and rethrow any exception the
 * remote side wrote into the reply. Each helper recycles the request parcel, and a helper that
 * returns a reply hands it to the caller, who must recycle it.
 */
package ipc.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceProxy implements IInterface {
    public final int kind;
    public final IBinder remote;
    public final String descriptor;

    public InterfaceProxy(final IBinder iBinder, final String s, final int kind) {
        super();
        this.kind = kind;
        this.remote = iBinder;
        this.descriptor = s;
    }

    /**
     * Returns the reply on success. A RuntimeException, including one rethrown by readException,
     * recycles the reply before it propagates.
     */
    public Parcel transactAndRead(Parcel obtain, int code) throws RemoteException {
        final var obtain2 = Parcel.obtain();
        try {
            this.remote.transact(code, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2;
        } catch (RuntimeException ex) {
            obtain2.recycle();
            throw ex;
        } finally {
            obtain.recycle();
        }
    }

    /**
     * Both parcels are recycled here, and checked exceptions escape undeclared through
     * sneakyThrow.
     */
    public void transactAndDiscard(Parcel obtain, int code) {
        try {
            final var obtain2 = Parcel.obtain();
            try {
                this.remote.transact(code, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        } catch (Throwable thrown) {
            // Written as a throw so the compiler sees the block end here, since sneakyThrow itself
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Always sends transaction code 2 with FLAG_ONEWAY, so no reply parcel is passed and the call
     * does not wait for the remote side.
     */
    public void transactOneway(final Parcel parcel) throws RemoteException {
        try {
            this.remote.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Handles the reply the same way as transactAndRead, except that a RemoteException escapes
     * without being declared.
     */
    public Parcel transactQuietly(Parcel request, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, request, reply, 0);
                reply.readException();
            } catch (RuntimeException ex) {
                reply.recycle();
                throw ex;
            } finally {
                request.recycle();
            }
            return reply;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Parcel transact(final Parcel parcel, final int n) throws RemoteException {
        final Parcel obtain = Parcel.obtain();

        try {
            this.remote.transact(n, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException ex) {
            obtain.recycle();
            throw ex;
        } finally {
                parcel.recycle();
        }
    }

    /**
     * Requests must begin with this token, because the receiving stub checks it with
     * enforceInterface.
     */
    public Parcel obtainRequest() {
        var obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
