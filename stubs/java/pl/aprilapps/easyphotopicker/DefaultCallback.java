// Stand-in for EasyImage's callbacks (see EasyImage).
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {
    /** The user cancelled the pick. */
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
