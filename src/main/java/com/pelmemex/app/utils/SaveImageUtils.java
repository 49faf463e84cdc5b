/*
 * Loads an image synchronously through the shared ImageLoader and hands the bitmap to ImgUtils.
 * The bitmap goes either only into the gallery or also into a share folder on external storage.
 * The load blocks the calling thread until the bitmap is ready.
 */
package com.pelmemex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.pelmemex.app.upapk.ImgUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 保存图片
 */
public class SaveImageUtils {
    private Context context;
    private String imagePath;
    public SaveImageUtils(Context context, String imgStr){
        this.context = context;
        this.imagePath = imgStr;
    }


    /**
     * Returns the gallery-save result that ImgUtils reports for the bitmap loaded from imagePath.
     */
    public static boolean saveImage(Context context, String imagePath){
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
        return ImgUtils.saveImageToGallery(context, bitmap);
    }

    /**
     * Deletes the files under a directory recursively but leaves the directories themselves in
     * place; a plain file is deleted only if it exists.
     */
    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
        } else if(file.exists()){
            file.delete();
        }
    }

    /**
     * Returns the share copy's file path, or the share folder's path when that copy could not be
     * written. A failed gallery save shows a centred toast.
     */
    public static String saveShareImage(Context context, String imagePath){
        // The share folder sits directly under the external storage root, and the copy below is
        // written at quality 100.
        String storeSharePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"Jiatu_share";
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
        // The gallery save runs first; if it fails, the method only shows a toast and still tries
        // the share copy.
        boolean isSaveSuccess = ImgUtils.saveImageToGallery(context, bitmap);
        if(!isSaveSuccess){
            ToastUtils.showCenter(context,"未获取到图片");
        }
        String sharePath = ImgUtils.saveImageToDir(bitmap, new File(storeSharePath), 100);
        return sharePath != null ? sharePath : storeSharePath;
    }
}
