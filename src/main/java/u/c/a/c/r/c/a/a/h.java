package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class h extends u.c.a.c.e.n.t.a {
    public static final Parcelable.Creator<h> CREATOR = new g_2();
    public final String g;
    public final float h;
    public final String f;

    public final void writeToParcel(Parcel parcel, int i )    {
        int s0 = u.c.a.c.c.a.s0( parcel, 20293);
        // Field 2 carries g, the display name, and field 4 carries f, the class name; g_2 reads
        // them back in this mapping.
        u.c.a.c.c.a.d0( parcel, 2, this.g, false );
        float f = this.h;
        u.c.a.c.c.a.W1( parcel, 3, 4);
        parcel.writeFloat( f );
        u.c.a.c.c.a.d0( parcel, 4, this.f, false );
        u.c.a.c.c.a.V1( parcel, s0 );
    }

    /**
     * The first argument goes into f and the second into g, the reverse of their parcel order.
     */
    public h(String str , String str2, float f ) {
        this.g = str2;
        this.h = f;
        this.f = str;
    }
}
