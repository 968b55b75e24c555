/*
 * Binder interface for creating a labeler: NativeImageLabelerCreatorStub serves it and
 * NativeImageLabelerCreatorProxy calls it.
 */
package u.c.a.c.r.c.a.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface INativeImageLabelerCreator extends IInterface {
    /**
     * classifierOptions is null when the caller sent a 0 marker instead of an ImageLabelerOptions.
     */
    a newImageLabeler( IObjectWrapper wrapper, ImageLabelerOptions classifierOptions ) throws RemoteException;
}
