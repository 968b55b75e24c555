package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public class b extends u.c.a.c.e.n.t.a {
    public static final Parcelable.Creator<b> CREATOR = new i();
    public int f;
    public int g;
    public float h;
    public int i;

    public void writeToParcel( Parcel parcel , int i ) {
        // Field ids 2 to 5 written here must match the ids that creator i switches on.
        int s0 = u.c.a.c.c.a.s0( parcel, 20293);
        int i2 = this.f;
        u.c.a.c.c.a.W1( parcel, 2, 4);
        parcel.writeInt( i2 );
        int i3 = this.g;
        u.c.a.c.c.a.W1( parcel, 3, 4);
        parcel.writeInt( i3 );
        float f = this.h;
        u.c.a.c.c.a.W1( parcel, 4, 4);
        parcel.writeFloat( f );
        int i4 = this.i;
        u.c.a.c.c.a.W1( parcel, 5, 4);
        parcel.writeInt( i4 );
        u.c.a.c.c.a.V1( parcel, s0 );
    }

    // Only language 1 is accepted.
    public b( int i, int i2, float f, int i3 ) {
        // Creator i defaults a missing field 2 to 0, so a parcel without that field fails here.
        if ( i == 1 ) {
            this.f = i;
            this.g = i2;
            this.h = f;
            this.i = i3;
            return;
        }
        throw new IllegalArgumentException( "Unknown language." );
    }
}
