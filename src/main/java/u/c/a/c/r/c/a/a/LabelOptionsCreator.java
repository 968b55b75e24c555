/*
 * Rebuilds a LabelOptions from a SafeParcel by reading field headers up to the end given by the
 * object header.
 */
package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LabelOptionsCreator implements Parcelable.Creator {

    /**
     * Only field 2 is read. When it is absent the limit is 0, and the labeler then keeps no labels
     * even when some are found.
     */
    public final Object createFromParcel(Parcel parcel ) {
        int end = SafeParcelReader.validateObjectHeader( parcel );
        int maxResults = 0;
        while ( parcel.dataPosition() < end ) {
            int readInt = parcel.readInt();
            // The low 16 bits hold the field id. Every id but 2 is skipped, and if 2 appears twice
            // the later value wins.
            if ( ( 65535 & readInt ) != 2 ) {
                SafeParcelReader.skipUnknownField( parcel, readInt );
            } else {
                maxResults = SafeParcelReader.readInt( parcel, readInt );
            }
        }
        // The position must land exactly on the end before the object is built.
        SafeParcelReader.ensureAtEnd( parcel, end );
        return new LabelOptions( maxResults );
    }

    public final Object[] newArray(int size ) {
        return new LabelOptions[size];
    }

    public LabelOptionsCreator() {
    }
}
