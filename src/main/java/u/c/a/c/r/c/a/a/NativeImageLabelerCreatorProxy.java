/*
 * Calling side of INativeImageLabelerCreator. newImageLabeler packs the wrapper and options into a
 * parcel that starts with the interface token, sends it as transaction 1, and reads a single
 * binder back from the reply.
 */
package u.c.a.c.r.c.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.vision.zzb;
import com.google.android.gms.internal.vision.zzd;

public final class NativeImageLabelerCreatorProxy extends zzb implements INativeImageLabelerCreator {
    public NativeImageLabelerCreatorProxy( IBinder iBinder ) {
        // The descriptor must equal the one NativeImageLabelerCreatorStub uses, so both sides agree on the interface.
        super( iBinder, "com.google.android.gms.vision.label.internal.client.INativeImageLabelerCreator" );
    }

    /**
     * Sends transaction 1 as NativeImageLabelerCreatorStub reads it; the labeler must live in this process, as no proxy for a
     * exists.
     */
    @Override
    public a newImageLabeler( IObjectWrapper wrapper, ImageLabelerOptions classifierOptions ) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzd.zza( data, wrapper );
        zzd.zza( data, classifierOptions );
        Parcel reply = zza( 1, data );
        IBinder binder = reply.readStrongBinder();
        // The reply is recycled as soon as the binder is read, since nothing else is taken from
        // it.
        reply.recycle();
        // queryLocalInterface yields null for a binder whose object lives in another process, so
        // such a labeler comes back as null.
        IInterface labeler = binder == null ? null
                : binder.queryLocalInterface( "com.google.android.gms.vision.label.internal.client.INativeImageLabeler" );
        return (a) labeler;
    }
}
