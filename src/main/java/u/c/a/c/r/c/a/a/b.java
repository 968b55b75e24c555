package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class b extends AbstractSafeParcelable {
    public static final Parcelable.Creator<b> CREATOR = new i();
    public int language;
    public int g;
    public float h;
    public int i;

    public void writeToParcel( Parcel parcel , int flags ) {
        // Field ids 2 to 5 written here must match the ids that creator i switches on.
        int s0 = SafeParcelWriter.beginObjectHeader( parcel );
        int language = this.language;
        SafeParcelWriter.writeInt( parcel, 2, language );
        int i3 = this.g;
        SafeParcelWriter.writeInt( parcel, 3, i3 );
        float f = this.h;
        SafeParcelWriter.writeFloat( parcel, 4, f );
        int i4 = this.i;
        SafeParcelWriter.writeInt( parcel, 5, i4 );
        SafeParcelWriter.finishObjectHeader( parcel, s0 );
    }

    // Only language 1 is accepted.
    public b( int language, int i2, float f, int i3 ) {
        // Creator i defaults a missing field 2 to 0, so a parcel without that field fails here.
        if ( language == 1 ) {
            this.language = language;
            this.g = i2;
            this.h = f;
            this.i = i3;
            return;
        }
        throw new IllegalArgumentException( "Unknown language." );
    }
}
