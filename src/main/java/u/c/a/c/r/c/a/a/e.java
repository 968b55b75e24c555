package u.c.a.c.r.c.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.vision.zzb;
import com.google.android.gms.internal.vision.zzd;

public final class e extends zzb implements d {
    public e( IBinder iBinder ) {
        // The descriptor must equal the one f uses, so both sides agree on the interface.
        super( iBinder, "com.google.android.gms.vision.label.internal.client.INativeImageLabelerCreator" );
    }

    /**
     * Sends transaction 1 as f reads it; the labeler must live in this process, as no proxy for a
     * exists.
     */
    @Override
    public a newImageLabeler( IObjectWrapper wrapper, b classifierOptions ) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzd.zza( data, wrapper );
        zzd.zza( data, classifierOptions );
        Parcel reply = zza( 1, data );
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        IInterface labeler = binder == null ? null
                : binder.queryLocalInterface( "com.google.android.gms.vision.label.internal.client.INativeImageLabeler" );
        return (a) labeler;
    }
}
