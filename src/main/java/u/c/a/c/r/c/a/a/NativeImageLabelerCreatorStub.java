/*
 * Receiving side of INativeImageLabelerCreator. dispatchTransaction unpacks transaction 1 in the
 * order the proxy writes it, a wrapper binder and then the options. It calls the subclass's
 * newImageLabeler and writes a no-exception header and the labeler's binder into the reply.
 * asInterface turns a binder into an INativeImageLabelerCreator, picking the local object when
 * there is one or a proxy otherwise.
 */
package u.c.a.c.r.c.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.vision.zza;

public abstract class NativeImageLabelerCreatorStub extends zza implements INativeImageLabelerCreator {

    /**
     * Only code 1 is handled; other codes return false.
     */
    public final boolean dispatchTransaction(int code , Parcel data , Parcel reply , int flags ) throws RemoteException {
        if ( code != 1 ) {
            return false;
        }
        // The wrapper binder is read before the options to match the proxy's write order; reading
        // them the other way round would misparse the parcel.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface( data.readStrongBinder());
        Parcelable.Creator creator = ImageLabelerOptions.CREATOR;
        // A leading int of 0 passes null options; any other value means an ImageLabelerOptions follows.
        a newImageLabeler = newImageLabeler( wrapper, (ImageLabelerOptions) ( data.readInt() == 0 ? null : creator.createFromParcel( data ) ) );
        reply.writeNoException();
        // A null labeler is written as a null binder; a non-null one must extend zza, or
        // this cast throws.
        reply.writeStrongBinder( newImageLabeler != null ? ( (zza) newImageLabeler ).asBinder() : null );
        // Returning true tells the binder that code 1 was handled.
        return true;
    }

    public NativeImageLabelerCreatorStub() {
        // Same descriptor string that asInterface queries and the proxy sends.
        super( "com.google.android.gms.vision.label.internal.client.INativeImageLabelerCreator" );
    }

    /**
     * A null binder gives null; an object in the same process is returned directly, otherwise a
     * proxy NativeImageLabelerCreatorProxy wraps the binder.
     */
    public static INativeImageLabelerCreator asInterface(IBinder iBinder ) {
        if ( iBinder == null ) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface( "com.google.android.gms.vision.label.internal.client.INativeImageLabelerCreator" );
        if ( queryLocalInterface instanceof INativeImageLabelerCreator ) {
            return (INativeImageLabelerCreator ) queryLocalInterface;
        }
        return new NativeImageLabelerCreatorProxy( iBinder );
    }
}
