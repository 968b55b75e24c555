package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public class c extends u.c.a.c.e.n.t.a {
    public static final Parcelable.Creator<c> CREATOR = new j();
    @Deprecated
    public final int f;

    public void writeToParcel( Parcel parcel , int i ) {
        int s0 = u.c.a.c.c.a.s0( parcel, 20293);
        int i2 = this.f;
        // Field id 2 must match the id that creator j reads.
        u.c.a.c.c.a.W1( parcel, 2, 4);
        parcel.writeInt( i2 );
        u.c.a.c.c.a.V1( parcel, s0 );
    }

    /**
     * In the labeler, -1, any other negative value, or a value at or above the label count keeps
     * all labels.
     */
    public c(int maxResults )    {
        this.f = maxResults;
    }
}
