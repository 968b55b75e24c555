package u.c.a.c.r.c.a.a;

import android.os.IBinder;

import u.c.a.c.i.o.n;

public final class e extends n implements d {
    public e( IBinder iBinder ) {
        // The descriptor must equal the one f uses, so both sides agree on the interface.
        super( iBinder, "com.google.android.gms.vision.label.internal.client.INativeImageLabelerCreator" );
    }
}
