// Stand-in for EasyImage, the image picker: gallery or camera, the image as a file in the cache.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EasyImage {
    private static final int REQUEST_CODE = 7459;
    private static int pickType;
    private static File cameraFile;

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public static void openChooserWithGallery(Fragment fragment, String title, int type) {
        pickType = type;
        cameraFile = new File(fragment.getActivity().getCacheDir(), "camera-" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, title)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        fragment.startActivityForResult(chooser, REQUEST_CODE);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        ImageSource source = data != null && data.getData() != null ? ImageSource.GALLERY : ImageSource.CAMERA;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, pickType);
            return;
        }
        try {
            File file = cameraFile;
            if (source == ImageSource.GALLERY) {
                file = File.createTempFile("picked-", ".jpg", activity.getCacheDir());
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            callbacks.onImagePicked(file, source, pickType);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, pickType);
        }
    }
}
