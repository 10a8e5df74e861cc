/*
 * Stand-in for Luban (top.zibin:Luban, not served here), the picture shrinker: the file is decoded
 * with sampling to at most 1280 pixels on its long side and saved again as a JPEG of quality 60 in
 * the app's cache folder. Only the third gear, the one the app uses, is made.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

public class Luban {

    public static final int THIRD_GEAR = 3;

    private final File mCacheDir;
    private File mFile;

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(context.getCacheDir());
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban putGear(int gear) {
        return this;
    }

    /** Emits the shrunk file, made when subscribed to. */
    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = decode(options);
                File out = File.createTempFile("luban", ".jpg", mCacheDir);
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                }
                bitmap.recycle();
                return out;
            }
        });
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (FileInputStream stream = new FileInputStream(mFile)) {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }
}
