package u.c.a.c.r.c.a.a;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;
import com.google.android.libraries.vision.visionkit.recognition.classifier.NativeClassifier;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import u.c.a.c.i.o.b1;
import u.c.a.c.i.o.d3;
import u.c.a.c.i.o.h1;
import u.c.a.c.i.o.l0;
import u.c.a.c.i.o.n6;
import u.c.a.c.i.o.o6;
import u.c.a.c.i.o.y0;
import u.c.a.c.i.o.z_2;

public interface a extends IInterface {

    /**
     * Binder stub for the labeler; R casts this to o6, so only o6 instances can serve these
     * transactions.
     */
    abstract class a_2 extends u.c.a.c.i.o.a implements a{

        // Transaction 1 labels a wrapped bitmap, transaction 2 closes the native classifier.
        public final boolean R(int i , Parcel parcel , Parcel parcel2 , int i2 ) throws RemoteException {
            switch ( i ) {
                case 1 :
                    u.c.a.c.f.a wrapper = u.c.a.c.f.a.a_2.S( parcel.readStrongBinder());
                    Parcelable.Creator creator = c.CREATOR;
                    int i3 = l0.a;
                    // A leading int of 0 marks a null limit object; any other value means a c
                    // follows in the parcel.
                    c resultLimit = (c) ( parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel( parcel ) );
                    o6 labeler = (o6) this;
                    // The wrapped object must be a Bitmap, or this cast throws ClassCastException.
                    Bitmap bitmap = (Bitmap) u.c.a.c.f.b.T( wrapper );
                    h[] imageLabelArr = null;
                    // Timing starts before classification, so the logged duration covers the
                    // native call, the name lookups, sorting and truncation.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    try {
                        u.c.a.d.a.a.a.a.b result = labeler.a_4.a( bitmap );
                        if ( result != null ) {
                            // Exactly one class list is accepted; any other count is logged and
                            // thrown as RemoteException.
                            if ( result.q() == 1 ) {
                                u.c.a.d.a.a.a.a.c classes = result.t();
                                List<z_2> list = classes.q();
                                int listId = classes.r();
                                int maxResults = resultLimit.f;
                                int size = list.size();
                                // The array is sized once from the list and the loop fills every
                                // slot, so no entry stays null.
                                imageLabelArr = new h[size];
                                for ( int i5 = 0; i5 != list.size(); i5++ ) {
                                    z_2 entry = list.get( i5 );
                                    int classIndex = entry.q();
                                    long classHandle = labeler.a_4.a;
                                    // The handle is read again and checked before each native
                                    // lookup, so once transaction 2 has set it to 0, labeling
                                    // throws IllegalStateException.
                                    if ( classHandle == 0L ) {
                                        throw new IllegalStateException( "Native classifier is not initialized or has been closed" );
                                    }
                                    String className = NativeClassifier.getClassName( classHandle , listId , classIndex );
                                    long displayHandle = labeler.a_4.a;
                                    if ( displayHandle == 0L ) {
                                        throw new IllegalStateException( "Native classifier is not initialized or has been closed" );
                                    }
                                    String displayName = NativeClassifier.getClassDisplayName( displayHandle , listId , classIndex );
                                    // h takes the class name first and the display name second.
                                    imageLabelArr[i5] = new h( className , displayName , entry.r() );
                                }
                                // The truncation below keeps the leading entries, so which labels
                                // survive depends on this n6 order.
                                Arrays.sort( imageLabelArr , new n6() );
                                // A limit inside the label count keeps only the first labels after sorting
                                if ( maxResults != -1 && maxResults >= 0 && maxResults < size ) {
                                    // Example: 10 labels with a limit of 3 keeps the first 3; a
                                    // limit of -1, any other negative value, or 10 or more keeps
                                    // all 10.
                                    imageLabelArr = Arrays.copyOf( imageLabelArr , maxResults );
                                }
                                DynamiteClearcutLogger dynamiteClearcutLogger = labeler.b;
                                int length = imageLabelArr.length;
                                long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
                                d3.a statsBuilder = y0.t();
                                String str = "label";
                                // This check comes before every setter call on each builder below;
                                // keep it in front of any setter that is added.
                                if ( statsBuilder.h ) {
                                    statsBuilder.l();
                                    statsBuilder.h = false;
                                }
                                y0.r( ( y0) statsBuilder.g , str );
                                if ( statsBuilder.h ) {
                                    statsBuilder.l();
                                    statsBuilder.h = false;
                                }
                                y0.q( (y0) statsBuilder.g , elapsedRealtime2 );
                                // The logged count is taken after truncation, not from the
                                // classifier's full list.
                                long labelCount = (long) length;
                                if ( statsBuilder.h ) {
                                    statsBuilder.l();
                                    statsBuilder.h = false;
                                }
                                y0.s( (y0) statsBuilder.g , labelCount );
                                d3.a eventBuilder = b1.r();
                                if ( eventBuilder.h ) {
                                    eventBuilder.l();
                                    eventBuilder.h = false;
                                }
                                b1.q( (b1 ) eventBuilder.g , (y0) statsBuilder.n() );
                                b1 event = (b1) eventBuilder.n();
                                d3.a logBuilder = h1.s();
                                if ( logBuilder.h ) {
                                    logBuilder.l();
                                    logBuilder.h = false;
                                }
                                h1.q( (h1) logBuilder.g , event );
                                dynamiteClearcutLogger.zza( 3 , (h1) logBuilder.n() );
                            } else {
                                String message = String.format( Locale.getDefault() , "Expected 1 list of classes, got %d" , new Object[]{Integer.valueOf( result.q() )} );
                                u.c.a.c.c.a.y( "%s" , message );
                                throw new RemoteException( message );
                            }
                        } else {
                            u.c.a.c.c.a.y( "Result is null." );
                            throw new RemoteException( "Result is null" );
                        }
                    } catch ( IOException e ) {
                        u.c.a.c.c.a.z( e, "Failed to parse result");
                        // A parse failure is logged and answered with an empty array rather than
                        // an error.
                        imageLabelArr = new h[0];
                    }
                    // Reached only with a filled array or the empty one; flag 1 is
                    // PARCELABLE_WRITE_RETURN_VALUE.
                    parcel2.writeNoException();
                    parcel2.writeTypedArray( imageLabelArr, 1 );
                    break;
                case 2 :
                    o6 closingLabeler = (o6) this;
                    u.c.a.d.a.a.a.a.f classifier = closingLabeler.a_4;
                    long nativeHandle = classifier.a;
                    // A zero handle means the classifier is already closed, so a second close
                    // skips the native call.
                    if ( nativeHandle != 0 ) {
                        NativeClassifier.close( nativeHandle );
                        // Clearing the handle makes later label calls throw instead of using a
                        // closed classifier.
                        classifier.a = 0;
                    }
                    parcel2.writeNoException();
                    break;
                default :
                    // Unknown codes return false and write no reply.
                    return false;
            }
            return true;
        }

        public a_2() {
            // This descriptor must match the one the calling side uses for the same interface.
            super( "com.google.android.gms.vision.label.internal.client.INativeImageLabeler" );
        }
    }

}
