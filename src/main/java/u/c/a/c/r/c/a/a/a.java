/*
 * Answers two binder transactions for an image labeler. One unwraps a bitmap sent across the
 * binder and runs it through the native classifier that the labeler holds. It then resolves each
 * class index to a name and a display name, sorts and optionally truncates the labels, logs timing
 * and count statistics, and writes the labels back as a typed array. The other transaction
 * releases the native classifier handle and zeroes it, which makes later labeling calls fail with
 * IllegalStateException. Both paths share the labeler's classifier and its nativeHandle field, so
 * closing must come after the last labeling call.
 */
package u.c.a.c.r.c.a.a;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.vision.ClassEntry;
import com.google.android.gms.internal.vision.ClearcutEventLogger;
import com.google.android.gms.internal.vision.ClearcutProtos;
import com.google.android.gms.internal.vision.LabelScoreComparator;
import com.google.android.gms.internal.vision.NativeImageLabeler;
import com.google.android.gms.internal.vision.zza;
import com.google.android.gms.vision.L;
import com.google.android.libraries.vision.visionkit.recognition.classifier.ClassifierResult;
import com.google.android.libraries.vision.visionkit.recognition.classifier.ImageClassifier;
import com.google.android.libraries.vision.visionkit.recognition.classifier.NativeClassifier;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;


/**
 * Binder interface whose dispatch lives in the nested Stub; it declares no methods of its own
 * here.
 */
public interface a extends IInterface {

    /**
     * Binder stub for the labeler; dispatchTransaction casts this to NativeImageLabeler, so only
     * NativeImageLabeler instances can serve these transactions.
     */
    abstract class Stub extends zza implements a{

        // Transaction 1 labels a wrapped bitmap, transaction 2 closes the native classifier.
        public final boolean dispatchTransaction(int code , Parcel data , Parcel reply , int flags ) throws RemoteException {
            switch ( code ) {
                case 1 :
                    // The bitmap arrives wrapped as a strong binder and is read before the
                    // options, matching the order in which they sit in the parcel.
                    IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface( data.readStrongBinder());
                    Parcelable.Creator creator = LabelOptions.CREATOR;
                    // A leading int of 0 marks a null limit object; any other value means a LabelOptions
                    // follows in the parcel.
                    LabelOptions resultLimit = (LabelOptions) ( data.readInt() == 0 ? null : creator.createFromParcel( data ) );
                    NativeImageLabeler labeler = (NativeImageLabeler) this;
                    Bitmap bitmap = (Bitmap) ObjectWrapper.unwrap( wrapper );
                    ImageLabelParcel[] imageLabelArr = null;
                    // The start time is taken before classify, so the logged duration covers
                    // classification, name lookup, sorting and truncation but not parcel writing.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    try {
                        ClassifierResult result = labeler.classifier.classify( bitmap );
                        if ( result != null ) {
                            // Only a result with exactly one classification list is accepted; zero
                            // or several lists go to the else branch, which logs and throws a
                            // RemoteException.
                            if ( result.getClassificationsCount() == 1 ) {
                                ClassifierResult.Classifications classes = result.getClassifications();
                                List<ClassEntry> list = classes.getClassesList();
                                // The list index is passed with each class index to the native
                                // name lookups, so names are resolved against the same list the
                                // scores came from.
                                int listId = classes.getListIndex();
                                int maxResults = resultLimit.maxResults;
                                int size = list.size();
                                // The array is sized to every returned class before any limit is
                                // applied; the limit trims it later.
                                imageLabelArr = new ImageLabelParcel[size];
                                for ( int index = 0; index != list.size(); index++ ) {
                                    ClassEntry entry = list.get( index );
                                    int classIndex = entry.getClassIndex();
                                    // The handle is reread before each native lookup. A zero
                                    // handle, left by transaction 2, stops labeling with an
                                    // IllegalStateException, which the IOException handler below
                                    // does not catch.
                                    long classHandle = labeler.classifier.nativeHandle;
                                    if ( classHandle == 0L ) {
                                        throw new IllegalStateException( "Native classifier is not initialized or has been closed" );
                                    }
                                    String className = NativeClassifier.getClassName( classHandle , listId , classIndex );
                                    long displayHandle = labeler.classifier.nativeHandle;
                                    if ( displayHandle == 0L ) {
                                        throw new IllegalStateException( "Native classifier is not initialized or has been closed" );
                                    }
                                    String displayName = NativeClassifier.getClassDisplayName( displayHandle , listId , classIndex );
                                    // ImageLabelParcel takes the class name first and the display name second.
                                    imageLabelArr[index] = new ImageLabelParcel( className , displayName , entry.getScore() );
                                }
                                // The truncation below keeps the leading entries, so which labels
                                // survive depends on this LabelScoreComparator order.
                                Arrays.sort( imageLabelArr , new LabelScoreComparator() );
                                // A limit inside the label count keeps only the first labels after sorting
                                if ( maxResults != -1 && maxResults >= 0 && maxResults < size ) {
                                    // For example, five labels with a limit of 3 keep the first
                                    // three sorted entries; a limit of -1 or of 7 keeps all five;
                                    // a limit of 0 yields an empty array.
                                    imageLabelArr = Arrays.copyOf( imageLabelArr , maxResults );
                                }
                                ClearcutEventLogger dynamiteClearcutLogger = labeler.logger;
                                int length = imageLabelArr.length;
                                long durationMs = SystemClock.elapsedRealtime() - elapsedRealtime;
                                ClearcutProtos.Message.Builder statsBuilder = ClearcutProtos.InferenceStats.newBuilder();
                                // Before each setter, a builder whose isBuilt flag is set is
                                // copied and the flag cleared, so the setter does not change an
                                // instance that was already built.
                                if ( statsBuilder.isBuilt ) {
                                    statsBuilder.copyOnWrite();
                                    statsBuilder.isBuilt = false;
                                }
                                ClearcutProtos.InferenceStats.setName( (ClearcutProtos.InferenceStats) statsBuilder.instance , "label" );
                                if ( statsBuilder.isBuilt ) {
                                    statsBuilder.copyOnWrite();
                                    statsBuilder.isBuilt = false;
                                }
                                ClearcutProtos.InferenceStats.setDurationMs( (ClearcutProtos.InferenceStats) statsBuilder.instance , durationMs );
                                // The count is taken after truncation, so the five-label, limit-3
                                // case logs 3 rather than 5.
                                long labelCount = length;
                                if ( statsBuilder.isBuilt ) {
                                    statsBuilder.copyOnWrite();
                                    statsBuilder.isBuilt = false;
                                }
                                ClearcutProtos.InferenceStats.setResultCount( (ClearcutProtos.InferenceStats) statsBuilder.instance , labelCount );
                                // The stats message is nested into an image label event, which is
                                // in turn wrapped in a vision log event before being handed to the
                                // labeler's logger.
                                ClearcutProtos.Message.Builder eventBuilder = ClearcutProtos.ImageLabelEvent.newBuilder();
                                if ( eventBuilder.isBuilt ) {
                                    eventBuilder.copyOnWrite();
                                    eventBuilder.isBuilt = false;
                                }
                                ClearcutProtos.ImageLabelEvent.setStats( (ClearcutProtos.ImageLabelEvent) eventBuilder.instance , (ClearcutProtos.InferenceStats) statsBuilder.build() );
                                ClearcutProtos.ImageLabelEvent event = (ClearcutProtos.ImageLabelEvent) eventBuilder.build();
                                ClearcutProtos.Message.Builder logBuilder = ClearcutProtos.VisionLogEvent.newBuilder();
                                if ( logBuilder.isBuilt ) {
                                    logBuilder.copyOnWrite();
                                    logBuilder.isBuilt = false;
                                }
                                ClearcutProtos.VisionLogEvent.setImageLabelEvent( (ClearcutProtos.VisionLogEvent) logBuilder.instance , event );
                                dynamiteClearcutLogger.log( 3 , (ClearcutProtos.VisionLogEvent) logBuilder.build() );
                            } else {
                                String message = String.format( Locale.getDefault() , "Expected 1 list of classes, got %d" , new Object[]{Integer.valueOf( result.getClassificationsCount() )} );
                                L.e( "%s" , message );
                                // The RemoteException propagates out of dispatchTransaction, so no
                                // reply is written for an unexpected list count.
                                throw new RemoteException( message );
                            }
                        } else {
                            L.e( "Result is null." );
                            // A null result is handled the same way: it is logged, then thrown
                            // without writing a reply.
                            throw new RemoteException( "Result is null" );
                        }
                    } catch ( IOException e ) {
                        L.e( e, "Failed to parse result");
                        // Parse failures are not reported as errors; the caller gets an empty
                        // label array after writeNoException.
                        imageLabelArr = new ImageLabelParcel[0];
                    }
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the written
                    // labels as a return value.
                    reply.writeTypedArray( imageLabelArr, 1 );
                    break;
                case 2 :
                    NativeImageLabeler closingLabeler = (NativeImageLabeler) this;
                    ImageClassifier classifier = closingLabeler.classifier;
                    long nativeHandle = classifier.nativeHandle;
                    // Checking for zero makes a repeated close a no-op instead of passing a
                    // released handle to NativeClassifier.close.
                    if ( nativeHandle != 0 ) {
                        NativeClassifier.close( nativeHandle );
                        // Zeroing the handle after closing is what lets the labeling path detect a
                        // closed classifier and throw instead of calling native code.
                        classifier.nativeHandle = 0;
                    }
                    reply.writeNoException();
                    break;
                default :
                    // Returning false leaves any code other than 1 and 2 unhandled by this stub;
                    // handled codes break out to return true.
                    return false;
            }
            return true;
        }

        /**
         * The descriptor string passed to the zza base names the interface this stub serves.
         */
        public Stub() {
            super( "com.google.android.gms.vision.label.internal.client.INativeImageLabeler" );
        }
    }

}
