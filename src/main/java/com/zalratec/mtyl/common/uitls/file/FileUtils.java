/*
 * Resolves a picked Uri to a readable file path: file Uris give their path, content Uris try the
 * media store's DATA column, and otherwise the content is copied into the cache directory.
 */
package com.zalratec.mtyl.common.uitls.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册、文件选择器返回的 Uri 换成本地文件路径。
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * file: 直接取路径；content: 先查媒体库的文件路径，查不到时把内容复制到缓存目录再返回副本的路径。
     * 读不到时为 null。
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A recorded path is used only if the file can be read; otherwise the copy below
                // is made.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // 没有 DATA 列的提供者，下面按内容复制
        }
        // The time prefix keeps picks with the same last segment apart: at 1000 ms with segment
        // "42" the name is "picked_1000_42".
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
