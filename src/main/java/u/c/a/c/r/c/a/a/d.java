package u.c.a.c.r.c.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface d extends IInterface {
    /**
     * classifierOptions is null when the caller sent a 0 marker instead of a b.
     */
    a newImageLabeler( u.c.a.c.f.a wrapper, b classifierOptions ) throws RemoteException;
}
