package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class j implements Parcelable.Creator {

    /**
     * Only field 2 is read. When it is absent the limit is 0, and the labeler then keeps no labels
     * even when some are found.
     */
    public final Object createFromParcel(Parcel parcel ) {
        int end = u.c.a.c.c.a.V( parcel );
        int i = 0;
        while ( parcel.dataPosition() < end ) {
            int readInt = parcel.readInt();
            if ( ( 65535 & readInt ) != 2 ) {
                u.c.a.c.c.a.T( parcel, readInt );
            } else {
                i = u.c.a.c.c.a.Q( parcel, readInt );
            }
        }
        u.c.a.c.c.a.A( parcel, end );
        return new c( i );
    }

    public final Object[] newArray(int i ) {
        return new c[i];
    }

    public j() {
    }
}
