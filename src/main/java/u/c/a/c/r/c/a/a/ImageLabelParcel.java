/*
 * Parcelable labeling result holding a display name, a score and a class name, written as
 * SafeParcel fields 2, 3 and 4 and read back by ImageLabelParcelCreator.
 */
package u.c.a.c.r.c.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ImageLabelParcel extends AbstractSafeParcelable {
    /**
     * Android finds the reader for this class through its static CREATOR field when unparceling.
     */
    public static final Parcelable.Creator<ImageLabelParcel> CREATOR = new ImageLabelParcelCreator();
    public final String displayName;
    public final float score;
    public final String className;

    public final void writeToParcel(Parcel parcel, int flags )    {
        int s0 = SafeParcelWriter.beginObjectHeader( parcel );
        // Field 2 carries the display name and field 4 the class name; ImageLabelParcelCreator reads
        // them back in this mapping.
        SafeParcelWriter.writeString( parcel, 2, this.displayName, false );
        SafeParcelWriter.writeFloat( parcel, 3, this.score );
        SafeParcelWriter.writeString( parcel, 4, this.className, false );
        // Closing the header records the object's length, which the creator's validateObjectHeader
        // turns into the end position its loop stops at.
        SafeParcelWriter.finishObjectHeader( parcel, s0 );
    }

    /**
     * The class name comes first and the display name second, the reverse of their parcel order.
     */
    public ImageLabelParcel(String className , String displayName, float score ) {
        this.displayName = displayName;
        this.score = score;
        this.className = className;
    }
}
