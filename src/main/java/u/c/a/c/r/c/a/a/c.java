package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class c extends AbstractSafeParcelable {
    public static final Parcelable.Creator<c> CREATOR = new j();
    @Deprecated
    public final int f;

    public void writeToParcel( Parcel parcel , int i ) {
        int s0 = SafeParcelWriter.beginObjectHeader( parcel );
        int i2 = this.f;
        // Field id 2 must match the id that creator j reads.
        SafeParcelWriter.writeInt( parcel, 2, i2 );
        SafeParcelWriter.finishObjectHeader( parcel, s0 );
    }

    /**
     * In the labeler, -1, any other negative value, or a value at or above the label count keeps
     * all labels.
     */
    public c(int maxResults )    {
        this.f = maxResults;
    }
}
