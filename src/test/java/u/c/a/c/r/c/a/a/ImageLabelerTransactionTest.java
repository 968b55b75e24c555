/*
 * Drives NativeImageLabeler through raw Binder transactions, as a remote client would, and reads
 * typed results out of the replies. send builds every request the same way: the interface token,
 * then, for code 1 only, the wrapped bitmap, a presence flag and the LabelOptions. It then rewinds
 * the reply and lets readException rethrow any error the labeler wrote into it. The test labels a
 * two-colour bitmap with and without a limit, sends code 2, and then expects labelling to fail.
 */
package u.c.a.c.r.c.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.vision.NativeImageLabeler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLabelerTransactionTest {
  private static final String DESCRIPTOR = "com.google.android.gms.vision.label.internal.client.INativeImageLabeler";
  private final NativeImageLabeler labeler = new NativeImageLabeler(RuntimeEnvironment.getApplication());

  private Parcel send(int code, Bitmap bitmap, int maxResults) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    if (code == 1) {
      data.writeStrongBinder(ObjectWrapper.wrap(bitmap).asBinder());
      // The 1 marks the options as non-null, the usual Parcel layout for a nullable Parcelable
      // argument.
      data.writeInt(1);
      new LabelOptions(maxResults).writeToParcel(data, 0);
    }
    labeler.transact(code, data, reply, 0);
    reply.setDataPosition(0);
    reply.readException();
    return reply;
  }

  @Test
  public void labelsTheBitmapBestFirstUpToTheLimitThenCloses() throws RemoteException {
    Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    // Rows 0 to 2 become blue, which leaves 70 of the 100 pixels red and 30 blue.
    for (int x = 0; x < 10; x++) for (int y = 0; y < 3; y++) bitmap.setPixel(x, y, Color.BLUE);

    ImageLabelParcel[] all = send(1, bitmap, -1).createTypedArray(ImageLabelParcel.CREATOR);
    assertEquals(2, all.length);
    assertEquals("red", all[0].className);
    assertEquals("Red", all[0].displayName);
    assertEquals(0.7f, all[0].score, 1e-6);
    assertEquals("blue", all[1].className);
    // A limit of 1 keeps only the first label.
    assertEquals(1, send(1, bitmap, 1).createTypedArray(ImageLabelParcel.CREATOR).length);

    send(2, null, 0);
    assertThrows(IllegalStateException.class, () -> send(1, bitmap, -1));
  }
}
