/*
 * Options for creating a labeler, carried across the binder as SafeParcel fields 2 to 5: a
 * language, the ints g and i, and a score threshold. ImageLabelerOptionsCreator reads them back
 * and rebuilds the object through the constructor, so the language check also runs on the
 * receiving side.
 */
package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ImageLabelerOptions extends AbstractSafeParcelable {
    /**
     * The reader that Parcel and NativeImageLabelerCreatorStub use to rebuild this class.
     */
    public static final Parcelable.Creator<ImageLabelerOptions> CREATOR = new ImageLabelerOptionsCreator();
    public int language;
    public int g;
    public float scoreThreshold;
    public int i;

    public void writeToParcel( Parcel parcel , int flags ) {
        // Field ids 2 to 5 written here must match the ids that ImageLabelerOptionsCreator switches on.
        int s0 = SafeParcelWriter.beginObjectHeader( parcel );
        SafeParcelWriter.writeInt( parcel, 2, this.language );
        SafeParcelWriter.writeInt( parcel, 3, this.g );
        SafeParcelWriter.writeFloat( parcel, 4, this.scoreThreshold );
        SafeParcelWriter.writeInt( parcel, 5, this.i );
        // Closing the header stores the length that the creator uses as the end of this object.
        SafeParcelWriter.finishObjectHeader( parcel, s0 );
    }

    // Only language 1 is accepted.
    public ImageLabelerOptions( int language, int i2, float scoreThreshold, int i3 ) {
        // ImageLabelerOptionsCreator defaults a missing field 2 to 0, so a parcel without that field fails here.
        if ( language == 1 ) {
            this.language = language;
            this.g = i2;
            this.scoreThreshold = scoreThreshold;
            this.i = i3;
            return;
        }
        // Any other value, 0 included, throws here instead of building an object.
        throw new IllegalArgumentException( "Unknown language." );
    }
}
