/*
 * Serves files packed in the app's assets through a content provider; a URI's path, without its
 * leading slash, names the asset. Both open methods hand back a descriptor from the AssetManager
 * cached in onCreate, so onCreate must run before any other call. query opens the same asset only
 * to learn its length, then returns a one-row cursor with the display name, an optional size, a
 * fixed JPEG type and the last path segment as data. The write methods change nothing, and
 * openFile returns null.
 */
package com.mivorio.dev614544.app704801;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Builds the error text from a string resource with the URI filled in, through the application
     * singleton rather than this provider's context.
     */
    private static String createOpenError(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * The URI's path without its leading slash, or null when it has no path.
     */
    private static String getAssetPath(final Uri uri) {
        final String path = uri.getPath();
        // Drops the first character whatever it is: "/Gallery/a.jpg" gives "Gallery/a.jpg". A null
        // or empty path gives null, which the callers treat as "no asset".
        return path == null || path.isEmpty() ? null : path.substring(1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, whatever the asset really holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Cached once here and shared by openAssetFile, openTypedAssetFile and query.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // 先頭のスラッシュを削除します。
        String assetPath = getAssetPath(uri);
        if (assetPath == null) {
            // The override may only throw FileNotFoundException, so a missing path and any
            // IOException from openFd are both turned into one.
            throw new FileNotFoundException(createOpenError(uri));
        }

        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenError(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * Same lookup as openAssetFile; the MIME filter and the options are not used.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // 先頭のスラッシュを削除します。
        String assetPath = getAssetPath(uri);
        if (assetPath == null) {
            throw new FileNotFoundException(createOpenError(uri));
        }

        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenError(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // 先頭のスラッシュを削除します。
        String assetPath = getAssetPath(uri);
        AssetFileDescriptor descriptor = null;
        // A length of 0 stands for "unknown". It stays 0 when the path is missing or openFd fails,
        // and it is also 0 for an empty asset.
        long assetLength = 0;
        if (assetPath != null) {
            try {
                descriptor = assetManager.openFd(assetPath);
                if (descriptor != null) {
                    assetLength = descriptor.getLength();
                }
            } catch (IOException e) {
                // そのまま
            } finally {
                // The descriptor is opened only to read its length, so it is closed here whether
                // or not reading it worked.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        // そのまま
                    }
                }
            }
        }

        // The size column is left out when the length is 0. For "/G/a.jpg" with a 5000-byte asset
        // the columns are name, size, mime_type and data; without a known length they are name,
        // mime_type and data.
        final String[] columns = assetLength == 0 ?
                new String[] { OpenableColumns.DISPLAY_NAME, "mime_type", MediaStore.MediaColumns.DATA } :
                new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", MediaStore.MediaColumns.DATA };
        MatrixCursor cursor = new MatrixCursor(columns);
        // Row values must follow the column order chosen above: with a size the row is "a.jpg",
        // 5000, "image/jpeg", "a.jpg", and without one the size entry is dropped.
        cursor.addRow(assetLength == 0 ?
                new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } :
                new Object[] { uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment() });
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
