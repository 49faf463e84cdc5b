package com.pelmemex.app.upapk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture as a JPEG file in the pictures folder and tells the gallery about it.
 */
public class ImgUtils {

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        return saveImageToGalleryPath(context, bmp) != null;
    }

    /** Returns the saved file's path, or null when the picture could not be saved. */
    public static String saveImageToGalleryPath(Context context, Bitmap bmp) {
        String path = saveImageToDir(bmp, new File(Environment.getExternalStorageDirectory(), "Jiatu"), 90);
        if (path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        return path;
    }

    /** Writes the picture as a new JPEG file in dir; returns its path, or null when it could not be saved. */
    public static String saveImageToDir(Bitmap bmp, File dir, int quality) {
        if (bmp == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
