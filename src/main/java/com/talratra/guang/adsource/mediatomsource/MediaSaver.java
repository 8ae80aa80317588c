/*
 * Copies images and videos into a per-app subfolder of DCIM and makes them visible to the media
 * index. On Android Q and later, saveBitmap and saveVideoFromPath insert a MediaStore row, write
 * the bytes through its content URI, and then update one column from 1 to 0. Below Q they write a
 * file under the public DCIM directory and ask MediaScannerConnection to index it.
 * saveImageFromPath decodes a path into a Bitmap and sends it through saveBitmap. Results come
 * back as booleans, and most failures are caught, printed and turned into false.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Saves bitmaps and video files into the DCIM folder, through MediaStore on API 29+
 * and through plain files below that.
 */
public class MediaSaver {

    private static final String TAG = StringDecoder.decode("");

    /**
     * The copy happens only when both the device and the app's target SDK are at least 29;
     * otherwise the source file stays where it is. On a copy, the source is deleted afterwards, so
     * the call acts as a move.
     */
    private static void moveFileToUri(Context context,
                                      ContentResolver resolver, File sourceFile, Uri newUri)
            throws IOException {
        if (Build.VERSION.SDK_INT >= 29 && context
                .getApplicationInfo().targetSdkVersion >= 29) {
            final OutputStream target = resolver.openOutputStream(newUri);
            // Files.copy streams the whole source file into the content URI's output stream.
            Files.copy(sourceFile.toPath(), target);
            target.close();
            sourceFile.delete();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context context) {
        final ContentValues values = new ContentValues();
        // The display name is the current time in milliseconds with a decoded suffix; the
        // subfolder entry is DCIM/<package name>.
        values.put(StringDecoder.decode(""), System.currentTimeMillis() + StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        // Inserted as 1; saveBitmapToMediaStore sets this same key back to 0 after the image bytes
        // are written.
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        return values;
    }

    /**
     * The DCIM subfolder entry is added only on API 29 and above. The same time value fills three
     * keys, and the size comes from the file before it is moved.
     */
    public static ContentValues buildVideoValues(Context context, File file, long time) {
        final ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), time);
        values.put(StringDecoder.decode(""), time);
        values.put(StringDecoder.decode(""), time);
        values.put(StringDecoder.decode(""), file.length());
        return values;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap, including a failed decode in saveImageFromPath, returns false before any
        // storage is touched.
        if (bitmap == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToFile(context, bitmap);
        }
        return saveBitmapToMediaStore(context, bitmap);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        Uri imageCollection;
        // If the external storage state matches the decoded value, the external collection is
        // used; otherwise the internal one.
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            imageCollection = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        ContentValues values = buildImageValues(context);
        Uri uri = context.getContentResolver().insert(imageCollection, values);
        // A failed insert returns false with nothing written.
        if (uri == null) return false;

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // Clearing first means the update changes only the one key, not the whole row built
            // earlier.
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            // On failure, the inserted row is deleted so no empty entry stays behind.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static boolean saveBitmapToFile(Context context, Bitmap bitmap) {
        File dr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // For example, the path becomes DCIM/<package name>/1700000000000 plus the decoded suffix,
        // so names differ for saves made in different milliseconds.
        File outFile = new File(dr, context.getPackageName() + File.separator + System.currentTimeMillis() + StringDecoder.decode(""));
        boolean saved = false;
        BufferedOutputStream bos = null;
        try {
            if (!outFile.exists()) {
                outFile.getParentFile().mkdirs();
                outFile.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(outFile));
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // This route recycles the caller's bitmap after compressing it, so the caller must not
            // draw it afterwards; the MediaStore route leaves it intact.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MediaScannerConnection.scanFile(context,
                new String[]{outFile.getAbsolutePath()},
                new String[]{StringDecoder.decode("")},
                (path, uri) -> {
                    Log.d(TAG, StringDecoder.decode("") + path + " " + uri);
                });
        // saved is whatever compress returned, and stays false if an IOException occurred before
        // that.
        return saved;
    }

    public static boolean saveImageFromPath(final Context context, final String path) {
        Log.d(TAG, StringDecoder.decode("") + path + StringDecoder.decode(""));
        boolean save = false;
        try {
            // decodeFile returns null for a file it cannot read, and saveBitmap then reports
            // false.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            save = saveBitmap(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return save;
    }

    public static boolean saveVideoFromPath(Context context, String path) {
        Log.d(TAG, StringDecoder.decode("") + path + StringDecoder.decode(""));
        // Below Q the video is copied as a plain file; from Q on it goes through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyVideoToFile(context, path);
        }
        return saveVideoToMediaStore(context, path);
    }

    private static boolean saveVideoToMediaStore(Context context, String path) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File file = new File(path);
            Uri collection;
            if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                collection = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }
            long currentTime = System.currentTimeMillis();
            final ContentValues values = buildVideoValues(context, file, currentTime);
            // Insert the row, move the file into it, update one key to 0, and then broadcast the
            // new URI; any exception along the way returns false.
            final Uri uri = resolver.insert(collection, values);
            moveFileToUri(context, resolver, file, uri);
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(uri, values, null, null);
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean copyVideoToFile(Context context, String path) {
        File dr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File sourceFile = new File(path);
        // The source file's name is kept, and an existing file with that name is overwritten.
        File outFile = new File(dr, context.getPackageName() + File.separator + sourceFile.getName());
        FileInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outFile.getParentFile().mkdirs();
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            // Copies in 1 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            MediaScannerConnection.scanFile(context,
                    new String[]{outFile.getAbsolutePath()},
                    new String[]{StringDecoder.decode("")},
                    (path1, uri) -> {
                        Log.d(TAG, StringDecoder.decode("") + path1 + " " + uri);
                    });
            // The finally block still runs after this return and closes both streams.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
