/*
 * Binder interface whose onResults delivers a list, as passed to requestLocalBundle.
 */
package app.events;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ListCallback extends IInterface {
    void onResults(List list) throws RemoteException;
}
