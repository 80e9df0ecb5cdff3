/*
 * Binder receivers whose handling of incoming calls depends on kind. Kind 0, set by the descriptor
 * constructor, checks the interface token and passes the call to handleTransact, which a subclass
 * overrides. Kind 1 reads sign-in callback arguments and forwards a sign-in response to the
 * handler of a SignInCallbacks. Any other kind treats this object as a ClearcutCallbacks and
 * records the status from code 1 on its pending result. In every kind, codes above 16777215 go
 * first to Binder's own handling.
 */
package ipc.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.clearcut.ClearcutParcels;
import com.google.android.gms.internal.clearcut.ClearcutCallbacks;

import signin.SignInCallbacks;

public abstract class InterfaceStub extends Binder implements IInterface {
    /**
     * Fixed at construction, and onTransact switches on it.
     */
    public final int kind;

    /**
     * Unlike the descriptor constructor, this one does not call attachInterface.
     */
    public InterfaceStub(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * The default kind-0 handler declines every code, and returning false tells Binder the call
     * was not handled.
     */
    public boolean handleTransact(int n, Parcel parcel, Parcel parcel2) {
        return false;
    }

    /**
     * Sets kind 0 and attaches this object under the descriptor, so queryLocalInterface on this
     * binder returns it within the same process.
     */
    public InterfaceStub(String descriptor) {
        super();
        this.kind = 0;
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        // Every kind returns this object itself.
        switch (this.kind) {
            default:
                return this;
            case 1:
                return this;
            case 2:
                return this;
        }
    }

    @Override
    public final boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                // 16777215 is IBinder.LAST_CALL_TRANSACTION. Larger codes are Binder system
                // transactions handled by super, and smaller ones must carry this interface's
                // token or enforceInterface throws SecurityException.
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // A system code that super did not handle also reaches handleTransact, without a
                // token check.
                return handleTransact(n, parcel, parcel2);
            }
            case 1: {
                boolean b = true;
                if (n <= 16777215) {
                    parcel.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(n, parcel, parcel2, n2)) {
                    return true;
                }
                // Codes not listed here, such as 1, 2 and 5, return false.
                switch (n) {
                    default: {
                        return false;
                    }
                    case 9: {
                        // Each case reads its typed arguments in the order the caller wrote them
                        // before it writes the no-exception reply.
                        signin.ConsentReply response = (signin.ConsentReply) signin.ParcelReader.readTypedObject(parcel, signin.ConsentReply.CREATOR);
                        signin.ParcelReader.enforceNoDataAvail(parcel);
                        parcel2.writeNoException();
                        return b;
                    }
                    case 8: {
                        // Code 8 passes its response on. The response is posted to the client's
                        // handler, so delivery runs on that handler's thread rather than the
                        // Binder thread.
                        signin.SignInResponse result = (signin.SignInResponse) signin.ParcelReader.readTypedObject(parcel, signin.SignInResponse.CREATOR);
                        signin.ParcelReader.enforceNoDataAvail(parcel);
                        // Kind 1 relies on this object being a SignInCallbacks, and any other
                        // class fails this cast.
                        final var client = (SignInCallbacks) this;
                        client.handler.post(new signin.ResponseDelivery(client, result, 7));
                        parcel2.writeNoException();
                        return b;
                    }
                    case 7: {
                        Status status2 = (Status) signin.ParcelReader.readTypedObject(parcel, Status.CREATOR);
                        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) signin.ParcelReader.readTypedObject(parcel, GoogleSignInAccount.CREATOR);
                        signin.ParcelReader.enforceNoDataAvail(parcel);
                        parcel2.writeNoException();
                        return b;
                    }
                    case 6: {
                        Status status = (Status) signin.ParcelReader.readTypedObject(parcel, Status.CREATOR);
                        signin.ParcelReader.enforceNoDataAvail(parcel);
                        parcel2.writeNoException();
                        return b;
                    }
                    case 4: {
                        Status status7 = (Status) signin.ParcelReader.readTypedObject(parcel, Status.CREATOR);
                        signin.ParcelReader.enforceNoDataAvail(parcel);
                        parcel2.writeNoException();
                        return b;
                    }
                    case 3: {
                        ConnectionResult firstValue = (ConnectionResult) signin.ParcelReader.readTypedObject(parcel, ConnectionResult.CREATOR);
                        signin.AccountResult secondValue = (signin.AccountResult) signin.ParcelReader.readTypedObject(parcel, signin.AccountResult.CREATOR);
                        signin.ParcelReader.enforceNoDataAvail(parcel);
                        parcel2.writeNoException();
                        return b;
                    }
                }
            }
            default: {
                boolean onTransact = false;
                if (n > 16777215) {
                    onTransact = super.onTransact(n, parcel, parcel2, n2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                if (onTransact) {
                    return true;
                }
                // The default kind relies on this object being a ClearcutCallbacks.
                ClearcutCallbacks callbacks = (ClearcutCallbacks) this;
                switch (n) {
                    default: {
                        return false;
                    }
                    case 9: {
                        Status status4 = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        clearcut.LogDetails details = (clearcut.LogDetails) ClearcutParcels.readTyped(parcel, clearcut.LogDetails.CREATOR);
                        throw new UnsupportedOperationException();
                    }
                    case 8: {
                        Status status3 = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        clearcut.LogDetails details = (clearcut.LogDetails) ClearcutParcels.readTyped(parcel, clearcut.LogDetails.CREATOR);
                        throw new UnsupportedOperationException();
                    }
                    case 7: {
                        DataHolder holder = (DataHolder) ClearcutParcels.readTyped(parcel, DataHolder.CREATOR);
                        throw new UnsupportedOperationException();
                    }
                    case 6: {
                        Status status = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        clearcut.LogEvent[] array = parcel.createTypedArray(clearcut.LogEvent.CREATOR);
                        throw new UnsupportedOperationException();
                    }
                    case 5: {
                        final Status status2 = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        parcel.readLong();
                        throw new UnsupportedOperationException();
                    }
                    case 4: {
                        final Status status7 = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        throw new UnsupportedOperationException();
                    }
                    case 3: {
                        final Status status6 = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        parcel.readLong();
                        throw new UnsupportedOperationException();
                    }
                    case 2: {
                        final Status status5 = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        throw new UnsupportedOperationException();
                    }
                    case 1: {
                        // Code 1 stores the received status on the pending result, then breaks out
                        // to return true.
                        final Status status4 = (Status) ClearcutParcels.readTyped(parcel, Status.CREATOR);
                        callbacks.pending.setStatus(status4);
                        break;
                    }
                }
                return true;
            }
        }
    }
}
