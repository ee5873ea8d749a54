// Stand-in for Compressor, the image compressor: the image again as a smaller JPEG in the cache.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Compressor {
    private final Context context;

    private Compressor(Context context) {
        this.context = context;
    }

    public static Compressor getDefault(Context context) {
        return new Compressor(context.getApplicationContext());
    }

    public File compressToFile(File image) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(image, o);
        o.inSampleSize = 1;
        // Doubles the sample size until the longer side is at most 1280 pixels (4000 wide: 4000,
        // 2000, then 1000, so 4), unlike Compressor's default, which scales to fit 612 by 816.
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
