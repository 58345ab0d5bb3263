// Stand-in for the phone's media store thumbnails (part of the host): Robolectric's own path decodes
// through ImageDecoder, which its legacy graphics cannot do from a file on SDK 35. This one decodes
// the row's file that MediaStoreStandIn serves. Runs and tests load it as a Robolectric shadow.
package mediastore;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Thumbnails.class)
public class ThumbnailsStandIn {
    /** The thumbnail of every kind is the whole image, as small photos need no scaling here. */
    @Implementation
    protected static Bitmap getThumbnail(ContentResolver cr, long imageId, int kind, BitmapFactory.Options options) {
        try (InputStream in = cr.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
