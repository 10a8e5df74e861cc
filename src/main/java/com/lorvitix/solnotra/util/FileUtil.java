package com.lorvitix.solnotra.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FileUtil {

    /**
     * PNG bytes of the bitmap (WeChat share thumbnails); recycles it when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
