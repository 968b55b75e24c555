/*
 * Rebuilds an ImageLabelParcel from a SafeParcel. It reads the object header to learn where the
 * object ends, then reads one field header at a time and dispatches on its id until that end is
 * reached.
 */
package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ImageLabelParcelCreator implements Parcelable.Creator {

    /**
     * Field 2 holds the display name, field 3 the score, and field 4 the class name. Unknown ids
     * are skipped, and missing fields stay null or 0.0.
     */
    public final Object createFromParcel(Parcel parcel ) {
        // The returned end bounds the loop, so fields may arrive in any order and a field id that
        // repeats keeps its last value.
        int end = SafeParcelReader.validateObjectHeader( parcel );
        float score = 0.0f;
        String displayName = null;
        String className = null;
        while ( parcel.dataPosition() < end ) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header are the field id compared below.
            int fieldId = 65535 & readInt;
            if ( fieldId != 2 ) {
                if ( fieldId != 3 ) {
                    if ( fieldId != 4 ) {
                        SafeParcelReader.skipUnknownField( parcel, readInt );
                    } else {
                        className = SafeParcelReader.createString( parcel, readInt );
                    }
                } else {
                    score = SafeParcelReader.readFloat( parcel, readInt );
                }
            } else {
                displayName = SafeParcelReader.createString( parcel, readInt );
            }
        }
        // After the loop the position must sit exactly on the end, which the library checks here.
        SafeParcelReader.ensureAtEnd( parcel, end );
        // Field 4 goes first because ImageLabelParcel takes the class name as its first argument.
        return new ImageLabelParcel( className, displayName, score );
    }

    /**
     * Used by Parcel when it reads arrays of this type.
     */
    public final Object[] newArray(int size ) {
        return new ImageLabelParcel[size];
    }

    public ImageLabelParcelCreator()   {
    }
}
