/*
 * Shows a grid of thumbnails from the app's assets and lets the user open, share or set a photo as
 * wallpaper. onCreate sizes the thumbnails to the screen and builds a grid; PhotoAdapter binds
 * each cell from an asset path, and its ThumbnailHolder reports taps to onItemClick and builds a
 * context menu whose group ID is the action and item ID is the position. A wallpaper choice first
 * checks the storage permission, saving selectedPosition and permissionRequestCode so that the
 * permission callback or the rationale dialog's listener can resume it, then setAsWallpaper either
 * streams the asset to the WallpaperManager or exports it and opens a "set as" chooser.
 * wallpaperSetPending is shared with WallpaperReceiver, which shows a success toast when the
 * system reports a wallpaper change. Sharing sends a content URI that FileAssetProvider resolves
 * back to the asset.
 */
package com.mivorio.dev614544.app704801;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 写真のサムネイルをグリッドで表示するアクティビティです。
 */
public class Gallery114164 extends MivorioActivity implements ItemClickListener {
    /**
     * Static, so the wallpaper check runs once when the class loads, not once per activity.
     */
    private static boolean canSetWallpaper = !FeatureCheck.isWallpaperDisabled();
    private static boolean canShare = true;
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    /**
     * Set to 2 before asking for the storage permission. WritePermissionClickListener reads it
     * when the user confirms the rationale dialog.
     */
    int permissionRequestCode;
    /**
     * -1 means "not yet looked up"; onCreate fills it from ActivityIdProvider only then.
     */
    int themeResId = -1;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a direct WallpaperManager write, cleared when that write fails or when the
     * receiver has shown its toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Remembers which photo the wallpaper action was for while the permission request is open, so
     * onRequestPermissionsResult can use it.
     */
    private int selectedPosition;
    private int thumbnailSize;
    private int spanCount;
    /**
     * Fixed at 1, so onCreate always builds a GridLayoutManager with spacing.
     */
    private final int layoutType = 1;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private Uri exportWallpaperFile(final int position, final boolean isWallpaperRequest) {
        String assetPath = getAssetPath(position);
        if ("" == assetPath) {
            return null;
        }

        final Uri sourceUri = Uri.parse(assetPath);
        if (sourceUri == null) {
            return null;
        }

        String fileName = sourceUri.getLastPathSegment();
        // The extension keeps its dot: "sunset.png" gives ".png".
        String fileExtension = fileName.substring(fileName.lastIndexOf("."));
        // For wallpaper the base name is replaced and the extension kept, so "sunset.png" is saved
        // as "wallpaper.png", or as "wallpaper1.png" if that name is taken.
        if (isWallpaperRequest) {
            // For wallpaper, a fixed name is used.
            if (fileName != null && !"".equals(fileName)) {
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            } else {
                fileName = "wallpaper";
                fileExtension = ".jpg";
            }
        } else {
            // For other requests the asset's own name is kept, and "image.jpg" is used only when
            // there is no name.
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                fileExtension = ".jpg";
            }
        }

        // Save into the "Chopper Wallpaper" folder under Pictures.
        File storageFolder;
        // API 8 and later use the platform's public Pictures directory; older builds build the
        // same folder path by hand from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            storageFolder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),
                    File.separator + "Chopper Wallpaper");
        } else {
            storageFolder = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures" + File.separator + "Chopper Wallpaper");
        }

        // Creates every missing folder in the chain so that the FileOutputStream can open the
        // file.
        if (!storageFolder.exists()) {
            storageFolder.mkdirs();
        }

        String targetPath = storageFolder.getAbsolutePath();
        if (targetPath != null) {
            targetPath = uniqueFilePath(targetPath, fileName, fileExtension);
        }

        final Uri destUri = targetPath != null ? Uri.parse(targetPath) : null;
        final File destFile = destUri != null ? new File(destUri.getPath()) : null;
        if (destFile != null) {
            try {
                final AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(afd, destFile);

                // スキャン メディア。
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return destUri;
    }

    /**
     * 指定された名前と拡張子から、ディレクトリ内で重複しないファイルの URI 文字列を作ります。
     * @param targetPath ファイルを置くディレクトリのパス。
     * @param fileName ファイルの名前。
     * @param fileExtension ファイルの拡張子。
     * @return "file://" で始まるファイルの URI 文字列。
     */
    private static String uniqueFilePath(final String targetPath, final String fileName, final String fileExtension) {
        String uniqueFullName = fileName + fileExtension;
        File targetFile = new File(targetPath, uniqueFullName);
        // Tries the plain name first, then adds 1, 2 and so on: if "wallpaper.jpg" and
        // "wallpaper1.jpg" exist, the loop stops at "wallpaper2.jpg".
        int suffix = 0;
        // 一意のファイルを取得するまで、名前に単純な整数接尾辞を追加します。
        while (targetFile.exists()) {
            suffix++;
            uniqueFullName = fileName + suffix + fileExtension;
            targetFile = new File(targetPath, uniqueFullName);
        }
        return "file://" + targetPath + File.separator + uniqueFullName;
    }

    /**
     * Streams the asset into destFile through 8 KiB buffers. Any IOException is printed and
     * rethrown, so the caller's catch decides what happens next.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            // read returns -1 at end of stream. Only the len bytes just read are written, so a
            // short last chunk copies no stale bytes.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed first, then the output, which also flushes the buffered bytes to
            // the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * 指定された位置の写真ファイルのアセット パスを返します。
     * @return アセット パスまたは ""。
     */
    private String getAssetPath(final int index) {
        // Reads the photo_files resource array on every call, so index must be a valid position in
        // that array. An entry "a.jpg" becomes the gallery asset folder plus "/a.jpg"; an empty
        // entry gives "".
        String[] photoFiles = getResources().getStringArray(R.array.Gallery114164_photo_files);
        String photoFile = photoFiles[index];
        if (!photoFile.isEmpty()) {
            return "Gallery114164/gallery_704801_614544_114164/" + photoFile;
        }
        return "";
    }

    /**
     * Does nothing when wallpaper setting is off. Otherwise it either writes the asset straight to
     * the wallpaper or exports a copy and offers it to other apps through a chooser.
     */
    private void setAsWallpaper(final int position) {
        if (!canSetWallpaper) {
            return;
        }
        // 古い端末では WallpaperManager で直接壁紙を設定します。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()) {
            final String assetPath = getAssetPath(position);
            if (assetPath != "") {
                try {
                    // Set before the write so that the WALLPAPER_CHANGED broadcast sent by
                    // setStream finds it set and shows the success toast.
                    wallpaperSetPending = true;
                    final InputStream is = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        // Closed in finally so the asset stream is released even if setStream
                        // throws.
                        is.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        // それ以外は画像を保存し、「画像を設定」の選択画面を開きます。
       if (canSetWallpaper) {
            final String assetPath = getAssetPath(position);
            if (assetPath != "") {
                // canSetWallpaper is true here, so it is passed as isWallpaperRequest and the
                // export is named "wallpaper" plus the asset's extension.
                final Uri uri = exportWallpaperFile(position, canSetWallpaper);
                final File file = new File(uri.getPath());
                final String filePath = file.getAbsolutePath();
                // 保存したファイルのパスで MediaStore から画像 ID を探します。
                Cursor cursor =  getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[] {filePath}, null);
                Uri wallpaperUri = null;
                // A MediaStore row that already exists for this path gives a content URI built
                // from its _ID.
                if (cursor != null && cursor.moveToFirst()) {
                    // 画像が登録されている場合、その画像の id を使って uri を生成します。
                    final int wallpaperId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(wallpaperId));
                } else if(file.exists()) {
                    // 登録されていない場合は、ファイルを MediaStore に登録します。
                    final ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // The cursor is closed on both branches, once its ID has been read.
                if (cursor != null) {
                    cursor.close();
                }

                if (wallpaperUri != null) {
                    // ATTACH_DATA with an image type and URI grants lets the receiving app read
                    // the image. NEW_TASK is added to the chooser.
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    // If no app handles ATTACH_DATA, WallpaperHelper's fallback is used when it
                    // has one; otherwise the asset is written straight to the WallpaperManager as
                    // in the direct route.
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // ACTION_ATTACH_DATA を処理するアプリがない場合の代替処理です。
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            // アセットから直接壁紙を設定します。
                            try {
                                if (assetPath != "") {
                                    wallpaperSetPending = true;
                                    InputStream is = getResources().getAssets()
                                            .open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }

                            } catch (IOException e) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e) {
                                // 何もしません。
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(final int position) {
        // The detail activity is looked up by class name at run time; if that class is absent, the
        // tap does nothing.
        try {
            final Class<?> detailActivity = Class.forName("com.mivorio.dev614544.app704801.Gallery114164_Content");
            Intent intent = new Intent(this, detailActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen gets the tapped position under "index_position". CLEAR_TOP reuses
            // an existing instance on the back stack instead of stacking a new one.
            intent.putExtra("index_position", position);
            Navigator.navigate(this, intent);
        } catch (ClassNotFoundException e) {
            // クラスがない場合は何もしません。
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery114164_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to a parent is offered only when the current theme matches "material".
        return themeChecker.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID carries the adapter position and the group ID carries the action, as set in
        // onCreateContextMenu: 1 is wallpaper and 3 is share. NO_POSITION goes to the superclass.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1: // “壁紙” コンテキストメニューの項目が選択されます。
                if (!canSetWallpaper) {
                    break;
                }

                // Request code 2 is the case that onRequestPermissionsResult handles. The saved
                // position lets that callback resume with the right photo.
                permissionRequestCode = 2;
                selectedPosition = position;
                int permissionCheck = ContextCompat
                        .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without the permission, the request is made and the switch breaks. The wallpaper
                // is set later, from onRequestPermissionsResult, only if the user grants it.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 以前に拒否されている場合は、理由を説明してから許可を求めます。
                        String message = getString(R.string.file_save_permission_request);
                        WritePermissionClickListener listener =
                                new WritePermissionClickListener(this);
                        new AlertDialog.Builder(this).setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();
                    } else {
                        // 説明なしで許可を求めます。
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                    break;
                }

                setAsWallpaper(position);
                break;
            // onCreateContextMenu never adds group 2, so this case just marks the event as
            // handled.
            case 2:
                break;
            case 3: // “共有” コンテキストメニューの項目が選択されます。
                Intent shareIntent = null;
                // The share URI puts the asset path after this app's FileAssetProvider authority.
                // The provider strips the leading slash and opens that asset, and its query
                // reports the name and size.
                if (canShare) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    final String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.mivorio.dev614544.app704801.provider.FileAssetProvider/"
                                        + assetPath));
                        shareIntent = Intent.createChooser(shareIntent,
                                getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }

        // Groups 1, 2 and 3 count as handled even when nothing was started, for example when
        // wallpaper is off or the asset path is empty.
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 壁紙変更通知の受信プログラムを登録します。
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (themeResId == -1) {
            themeResId = ActivityIdProvider.getId(this);
        }
        setToolbarTitle(R.string.Gallery114164_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();

            // Starts from a third of the shorter side: 1080×1920 gives min(360, 640) = 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // 画面幅に収まる列数を求め、端数があれば 1 列増やします。
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < display.getWidth() / (double) thumbnailSize) {
                spanCount++;
            }

            // 列数に合わせてサムネイルの大きさを計算し直します。
            thumbnailSize = display.getWidth() / spanCount;

            // Fixed size tells the RecyclerView that adapter changes do not change its own size,
            // so it can skip re-measuring itself.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing is added only for the grid layout, which is always the one built here
                // because layoutType is 1.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // onDelayedAdLoad loads the same banner placement again.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), BannerTypes.AdPlacements.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), BannerTypes.AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; skipping it would leak the receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the wallpaper request. On a grant it resumes with the position saved in
            // onContextItemSelected; a denial or an empty result does nothing.
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * コンテンツ ビューをアクティビティに設定するには、コンテンツ レイアウトのリソース id を使用します。
     */
    @Override
    protected void setContentView() {
        // onCreate looks up R.id.recycler and R.id.contentAdLayout in this layout. If recycler is
        // missing, the grid setup is skipped.
        setContentView(R.layout.photo_index_main);
    }

    // 壁紙の変更通知を受け取り、壁紙の設定が成功したことを伝えます。
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only a change started by this activity's direct write shows the toast. Other
            // wallpaper changes find the flag false and are ignored.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Thumbnails come from the photo_index_files array, while wallpaper and share read photo_files
     * at the same position. The item count is the length of photo_index_files.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private CaptionPreferences imageLoader = null;
        private int thumbnailSize;
        private ItemClickListener clickListener;
        int photoArrayRes = R.array.Gallery114164_photo_index_files;

        Resources resources;
        String[] photoFiles;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = CaptionPreferences.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // The view is tagged with its path while the image loader may still be working.
                // When the loader returns a bitmap at once, the bitmap is shown and the tag is
                // cleared.
                String assetPath = "Gallery114164/gallery_704801_614544_114164/" + photoFiles[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail,
                        assetPath);
                thumbnailHolder.thumbnail.setTag(assetPath);
                BitmapDrawable bitmap = imageLoader.getBitmap(assetPath,
                        imageLoadCallback);
                if (bitmap != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bitmap);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent; RecyclerView adds the view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize, clickListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener itemClickListener;

            public ThumbnailHolder(View v, int thumbnailSize, ItemClickListener clickListener) {
                super(v);
                itemClickListener = clickListener;
                v.setOnClickListener(this);
                // The long-press menu is hooked up only when at least one of its two actions is
                // enabled.
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes every thumbnail a square of the size onCreate computed from the column
                    // count.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition can be NO_POSITION while the adapter is changing; it is
                    // passed on unchanged.
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's ID and the group ID names the action: 1 for
                // wallpaper, 3 for share. onContextItemSelected reads both back.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
