package com.pelmemex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.pelmemex.app.upapk.ImgUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
     * loadImageSync blocks until the image is loaded, so this should be called off the main
     * thread. Returns the gallery save result.
     */
    public static boolean saveImage(Context context, String imagePath){
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
        return ImgUtils.saveImageToGallery(context, bitmap);
    }

    /**
     * Recurses into directories and deletes only the plain files in them, so the directory tree
     * itself stays.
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
     * Returns the share path whether or not saving succeeded. On failure, a centred toast is shown
     * instead.
     */
    public static String saveShareImage(Context context, String imagePath){
        String storeSharePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"Jiatu_share";
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
        boolean isSaveSuccess = ImgUtils.saveImageToGallery(context, bitmap);
        if(!isSaveSuccess){
            ToastUtils.showCenter(context,"未获取到图片");
        }
        if (bitmap != null) {
            File shareDir = new File(storeSharePath);
            if (!shareDir.exists()) {
                shareDir.mkdirs();
            }
            File shareFile = new File(shareDir, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(shareFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                return shareFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return storeSharePath;
    }
}
