package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class g_2 implements Parcelable.Creator {

    /**
     * Field 2 holds the display name, field 3 the score, and field 4 the class name. Unknown ids
     * are skipped, and missing fields stay null or 0.0.
     */
    public final Object createFromParcel(Parcel parcel ) {
        int end = SafeParcelReader.validateObjectHeader( parcel );
        float f = 0.0f;
        String str = null;
        String str2 = null;
        while ( parcel.dataPosition() < end ) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header are the field id compared below.
            int i = 65535 & readInt;
            if ( i != 2 ) {
                if ( i != 3 ) {
                    if ( i != 4 ) {
                        SafeParcelReader.skipUnknownField( parcel, readInt );
                    } else {
                        str2 = SafeParcelReader.createString( parcel, readInt );
                    }
                } else {
                    f = SafeParcelReader.readFloat( parcel, readInt );
                }
            } else {
                str = SafeParcelReader.createString( parcel, readInt );
            }
        }
        SafeParcelReader.ensureAtEnd( parcel, end );
        // Field 4 goes first because h stores its first argument in f.
        return new h( str2, str, f );
    }

    public final Object[] newArray(int i ) {
        return new h[i];
    }

    public g_2()   {
    }
}
