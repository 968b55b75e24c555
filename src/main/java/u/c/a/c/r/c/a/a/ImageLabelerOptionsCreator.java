/*
 * Reads an ImageLabelerOptions back from a SafeParcel. After validating the object header, it
 * loops over field headers up to the end position and keeps each known field in a local. It builds
 * the options only once all fields are read, so the language check runs after the whole object has
 * been consumed.
 */
package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ImageLabelerOptionsCreator implements Parcelable.Creator {

    /**
     * Fields 2, 3 and 5 are ints and field 4 is a float; unknown ids are skipped. A missing field
     * stays 0, so a parcel without field 2 makes ImageLabelerOptions's constructor throw.
     */
    public final Object createFromParcel(Parcel parcel ) {
        int end = SafeParcelReader.validateObjectHeader( parcel );
        float scoreThreshold = 0.0f;
        int language = 0;
        int i2 = 0;
        int i3 = 0;
        while ( parcel.dataPosition() < end ) {
            // The whole header, not just the masked id, is handed to the read and skip calls
            // below.
            int readInt = parcel.readInt();
            // The low 16 bits of each header are the field id.
            int fieldId = 65535 & readInt;
            if ( fieldId != 2 ) {
                if ( fieldId != 3 ) {
                    if ( fieldId != 4 ) {
                        if ( fieldId != 5 ) {
                            SafeParcelReader.skipUnknownField( parcel, readInt );
                        } else {
                            i3 = SafeParcelReader.readInt( parcel, readInt );
                        }
                    } else {
                        scoreThreshold = SafeParcelReader.readFloat( parcel, readInt );
                    }
                } else {
                    i2 = SafeParcelReader.readInt( parcel, readInt );
                }
            } else {
                language = SafeParcelReader.readInt( parcel, readInt );
            }
        }
        SafeParcelReader.ensureAtEnd( parcel, end );
        // The IllegalArgumentException for a language other than 1 is not caught here. It leaves
        // createFromParcel and reaches the caller, such as NativeImageLabelerCreatorStub's
        // dispatchTransaction.
        return new ImageLabelerOptions( language, i2, scoreThreshold, i3 );
    }

    public final Object[] newArray(int size ) {
        return new ImageLabelerOptions[size];
    }

    public ImageLabelerOptionsCreator() {
    }
}
