// Stand-in for the image picker: gallery or camera, the image as a file in the cache.
package g.a.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class b_2 {
    private static final int REQUEST_CODE = 7459;
    private static int pickType;
    private static File cameraFile;

    public enum b_3 {
        GALLERY, CAMERA
    }

    public static void a(Fragment fragment, String title, int type) {
        pickType = type;
        cameraFile = new File(fragment.getActivity().getCacheDir(), "camera-" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, title)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        fragment.startActivityForResult(chooser, REQUEST_CODE);
    }

    public static void a(int requestCode, int resultCode, Intent data, Activity activity, a_2 callbacks) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        b_3 source = data != null && data.getData() != null ? b_3.GALLERY : b_3.CAMERA;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.a(source, pickType);
            return;
        }
        try {
            File file = cameraFile;
            if (source == b_3.GALLERY) {
                file = File.createTempFile("picked-", ".jpg", activity.getCacheDir());
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            callbacks.a(file, source, pickType);
        } catch (Exception e) {
            callbacks.a(e, source, pickType);
        }
    }
}
