// Stand-in for the image compressor: the image again as a smaller JPEG in the cache.
package b.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context.getApplicationContext());
    }

    public File a(File image) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(image, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bitmap = decode(image, o);
        if (bitmap == null) {
            throw new IOException("Not an image: " + image);
        }
        File out = File.createTempFile("small-", ".jpg", context.getCacheDir());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out;
    }

    /** Not decodeFile: it fails under Robolectric's native graphics on Java 17. */
    private static Bitmap decode(File image, BitmapFactory.Options o) throws IOException {
        try (InputStream in = new FileInputStream(image)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }
}
