/*
 * Client-side stub for ListCallback: onResults writes the list as a typed list into a request
 * parcel and sends it through transactOneway. No reply parcel is read back.
 */
package app.events;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import ipc.stub.InterfaceProxy;

public final class ListCallbackProxy extends InterfaceProxy implements ListCallback {

    public ListCallbackProxy(IBinder iBinder, String descriptor, int type) {
        super(iBinder,descriptor,type);
    }

    @Override
    public final void onResults(List list) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeTypedList(list);
        transactOneway(data);
    }
}
