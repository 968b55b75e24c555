/*
 * Parcelable holding a single result limit, written as SafeParcel field 2 and read back by
 * LabelOptionsCreator.
 */
package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class LabelOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabelOptions> CREATOR = new LabelOptionsCreator();
    /**
     * The field is final, so the limit is fixed once the object is built.
     */
    @Deprecated
    public final int maxResults;

    public void writeToParcel( Parcel parcel , int flags ) {
        int s0 = SafeParcelWriter.beginObjectHeader( parcel );
        // Field id 2 must match the id that LabelOptionsCreator reads.
        SafeParcelWriter.writeInt( parcel, 2, this.maxResults );
        // Closing the header stores the object's length, which marks the end the creator reads up
        // to.
        SafeParcelWriter.finishObjectHeader( parcel, s0 );
    }

    /**
     * In the labeler, -1, any other negative value, or a value at or above the label count keeps
     * all labels.
     */
    public LabelOptions(int maxResults )    {
        this.maxResults = maxResults;
    }
}
