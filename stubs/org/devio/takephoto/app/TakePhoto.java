// Stand-in for crazycodeboy TakePhoto (org.devio.takephoto.app.TakePhoto): the calls ImgActivity and
// ImgListActivity make, plus onActivityResult through which TakePhotoActivity hands back the system results.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    void onPickMultiple(int limit);

    void onPickFromCapture(Uri outPutUri);

    void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException;

    void setTakePhotoOptions(TakePhotoOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
