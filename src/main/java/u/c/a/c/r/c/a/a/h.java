package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class h extends AbstractSafeParcelable {
    public static final Parcelable.Creator<h> CREATOR = new g_2();
    public final String g;
    public final float h;
    public final String f;

    public final void writeToParcel(Parcel parcel, int i )    {
        int s0 = SafeParcelWriter.beginObjectHeader( parcel );
        // Field 2 carries g, the display name, and field 4 carries f, the class name; g_2 reads
        // them back in this mapping.
        SafeParcelWriter.writeString( parcel, 2, this.g, false );
        float f = this.h;
        SafeParcelWriter.writeFloat( parcel, 3, f );
        SafeParcelWriter.writeString( parcel, 4, this.f, false );
        SafeParcelWriter.finishObjectHeader( parcel, s0 );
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
