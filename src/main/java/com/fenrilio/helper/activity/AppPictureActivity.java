package com.fenrilio.helper.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.util.UtilFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity base that takes a picture with the camera or picks one from the album, copies it to a
 * local file (cut to a centred square when getCrop() asks for it) and hands the file's absolute
 * path to resultPhotoPath together with the ImageView the pick was started with.
 */
public abstract class AppPictureActivity extends AppV4Activity {
    private static final int REQUEST_CAMERA = 0x7A01;
    private static final int REQUEST_ALBUM = 0x7A02;
    private static final int MAX_CROP_SIZE = 1024;

    private ImageView imageView;
    private Uri cameraUri;

    /**
     * The camera writes into a new media store entry; where none can be made it returns only a
     * small picture, which is used instead.
     */
    protected void startCamera(ImageView imageView) {
        this.imageView = imageView;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    protected void startAlbum(ImageView imageView) {
        this.imageView = imageView;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    protected abstract void resultPhotoPath(ImageView imageView, String realFileName);

    /**
     * No crop unless a subclass returns one with crop on.
     */
    protected AppCrop getCrop() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            return;
        }
        String path = null;
        try {
            File file = newPictureFile("IMG_");
            if (requestCode == REQUEST_ALBUM) {
                Uri uri = data == null ? null : data.getData();
                path = uri == null ? null : copy(uri, file);
            } else {
                path = cameraUri == null ? null : copy(cameraUri, file);
                Bitmap thumbnail = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (path == null && thumbnail != null) {
                    path = save(thumbnail, file);
                }
            }
            AppCrop crop = getCrop();
            if (path != null && crop != null && crop.isCrop()) {
                path = crop(path);
            }
        } catch (IOException e) {
            AppApplication.log("AppPictureActivity", "picture not read", e);
            path = null;
        }
        if (path != null) {
            resultPhotoPath(imageView, path);
        }
    }

    private File newPictureFile(String prefix) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Copies a file: or content: picture to the file; null when it is missing or empty.
     */
    private String copy(Uri uri, File file) throws IOException {
        InputStream in;
        try {
            in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (in == null) {
            return null;
        }
        OutputStream out = new FileOutputStream(file);
        try {
            return UtilFile.copy(in, out) > 0 ? file.getAbsolutePath() : null;
        } finally {
            out.close();
        }
    }

    private String save(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Cuts the centred square (at most MAX_CROP_SIZE wide) into a new file; a picture that cannot
     * be decoded is handed on as it is.
     */
    private String crop(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / options.inSampleSize > MAX_CROP_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return path;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        return save(square, newPictureFile("CROP_"));
    }
}
