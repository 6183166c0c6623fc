/*
 * Shows a gallery's photos in a swipeable pager and lets the user toggle captions, share the
 * current photo or set it as wallpaper. The adapter builds one viewer fragment per entry in the
 * photo file array and keeps weak references to live fragments, so caption changes can reach pages
 * already on screen. Setting a wallpaper first checks the storage permission, then either streams
 * the asset to WallpaperManager or exports a copy to shared Pictures storage and offers an "attach
 * data" chooser. A receiver for wallpaper-changed broadcasts, registered in onCreate and
 * unregistered in onDestroy, reports success only while a direct set is pending.
 */
package com.mivorio.dev614544.app704801;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery114164_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int selectedIndex = -1;

    // Photo View
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    private int storagePermissionRequestCode;

    /**
     * Re-assigns request code 2 on each call, which onRequestPermissionsResult matches to resume
     * the wallpaper flow once permission is granted. With permission already granted it sets the
     * wallpaper right away. Otherwise it asks the system, first showing an explanation dialog when
     * Android says a rationale is due; Cancel in that dialog ends the flow with nothing requested.
     */
    private void checkPermissionAndSetWallpaper() {
        int permissionCheck;
        storagePermissionRequestCode = 2;
        permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // We have not been granted permission. Request it now.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final DialogInterface.OnClickListener
                        clickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // OK
                                ActivityCompat.requestPermissions(Gallery114164_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Cancel
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.file_save_permission_request))
                        .setPositiveButton(android.R.string.ok, clickListener)
                        .setNegativeButton(android.R.string.cancel, clickListener);

                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storagePermissionRequestCode);
            }
        } else {
            // We have been granted permission, go ahead and try to set as wallpaper again.
            setWallpaperForPosition(pager.getCurrentItem());
        }
    }

    private Uri exportPhotoToStorage(int position, boolean forWallpaper) {
        Uri outputResult = null;
        String inputFile = getPhotoAssetPath(position);
        if ((inputFile != null) && (inputFile != "")) {
            Uri inputUri = Uri.parse(inputFile);
            if (inputUri != null) {
                String originalFilenameForSetAs = inputUri.getLastPathSegment();
                String extension = originalFilenameForSetAs.substring(originalFilenameForSetAs.lastIndexOf("."));
                String filename;
                if (forWallpaper) {
                    extension = ".jpg";
                    filename = "wallpaper";
                    if ((originalFilenameForSetAs != null) && (!originalFilenameForSetAs.equals(""))) {
                        extension = originalFilenameForSetAs.substring(originalFilenameForSetAs.lastIndexOf("."));
                    }
                } else {
                    extension = ".jpg";
                    filename = "image";
                    if ((originalFilenameForSetAs != null) && (!originalFilenameForSetAs.equals(""))) {
                        extension = originalFilenameForSetAs.substring(originalFilenameForSetAs.lastIndexOf("."));
                        filename = originalFilenameForSetAs;
                    }
                }
                // Find output directory and filename
                File outputDir;
                // Older platforms lack getExternalStoragePublicDirectory, so the same folder is
                // built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Chopper Wallpaper");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Chopper Wallpaper");
                }
                if (!outputDir.exists()) {
                    // The result of mkdirs is not checked; if the folder can't be made, the copy
                    // below fails with an IOException, which is printed.
                    outputDir.mkdirs();
                }
                String outputUrl = null;
                String outputDirPath = outputDir.getAbsolutePath();
                if (outputDirPath != null) {
                    outputUrl = uniqueFileUrl(outputDirPath, filename, extension);
                }
                // Process record with an output url and full path.
                File outputFile = null;
                if (outputUrl != null) {
                    outputResult = Uri.parse(outputUrl);
                    if (outputResult != null) {
                        outputFile = new File(outputResult.getPath());
                    }
                }
                if (outputFile != null) {
                    try {
                        // Copy the asset into the output file.
                        AssetFileDescriptor descriptor = getResources().getAssets()
                                .openFd(inputFile);
                        copyAssetToFile(descriptor, outputFile);
                        // Broadcast with the specific file
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputResult);
                        // Asks the media scanner to index the new file so it appears in gallery
                        // apps and can be found in MediaStore.
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return outputResult;
    }

    private static String uniqueFileUrl(String outputDirPath, String filename, String extension) {
        String indexedFilename = filename + extension;
        File file = new File(outputDirPath, indexedFilename);
        for (int index = 0; file.exists(); index++) {
            indexedFilename = filename + (index + 1) + extension;
            file = new File(outputDirPath, indexedFilename);
        }
        return "file://" + outputDirPath + File.separator + indexedFilename;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the value set in checkPermissionAndSetWallpaper; any other code goes to
            // the superclass.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission granted, process the file as expected
                    setWallpaperForPosition(pager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    private boolean readIndexFromIntent = true;
    /**
     * Read once when the activity is constructed; it hides the wallpaper menu entries and blocks
     * every wallpaper path.
     */
    private boolean wallpaperEnabled = !FeatureCheck.isWallpaperDisabled();
    private boolean shareEnabled = true;

    /**
     * While this stays false, the captions item is removed from the options menu and new
     * activities start with captions hidden.
     */
    private boolean captionsDefault = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    /**
     * True only between starting a direct WallpaperManager set and its wallpaper-changed broadcast
     * or failure, so broadcasts from other sources raise no success toast.
     */
    private boolean wallpaperPending = false;

    private boolean captionsVisible = captionsDefault;
    /**
     * CaptionPreferences instance handed to every viewer fragment the adapter creates.
     */
    private CaptionPreferences imageLoader = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery114164_activity_title);
    }

    @Override
    protected boolean isParentReachable() {
        return themeChecker.matchesTheme(this, "material");
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The neighbouring page is updated too, so the page sliding into view already matches the
        // current caption setting; out-of-range positions such as the one past the last page are
        // ignored by updateFragmentCaption.
        updateFragmentCaption(position, captionsVisible, false);
        updateFragmentCaption(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.pageState = null;
        updateFragmentCaption(position, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Gets the fragment through instantiateItem, which returns the adapter's existing fragment for
     * that position or creates one, then shows or hides its caption. Positions outside 0..count-1
     * are ignored so callers can pass neighbours blindly.
     */
    private void updateFragmentCaption(int position, boolean visible, boolean isAnimated) {
        if ((position < 0) || (position >= pagerAdapter.getCount())) {
            return;
        }

        final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
        if (fragment != null) {
            fragment.setCaptionVisible(visible, isAnimated);
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Both streams are closed in finally
     * even after a failure; any IOException, from copying or closing, is printed and rethrown to
     * the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor inFile, File outFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            int bytesRead = 0;
            inputStream = new BufferedInputStream(inFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Swaps the two unpinned detail styles for their pinned versions, with or without a background
     * image; any other style id passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int theme = super.getDetailOverridesResId();

        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }

        return theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery114164_activity_title);

        // Restore the caption visibility.
        if (savedInstanceState != null) {
            // Defaults to true when the saved state lacks the key, unlike a fresh start, which
            // uses captionsDefault.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        imageLoader = CaptionPreferences.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver only acts while
        // wallpaperPending is set.
        registerReceiver(wallpaperChangedReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen density, for example 32 px at density
        // 2.0.
        int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMarginPx);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(this);

        // Set the current page
        if (readIndexFromIntent) {
            final Bundle intentBundle = getIntent().getExtras();
            // "index_position" selects the first page shown; -1, or no extras at all, leaves the
            // pager on page 0.
            final int selectedPosition = intentBundle != null ? intentBundle.getInt("index_position", -1) : -1;
            if (selectedPosition != -1) {
                pager.setCurrentItem(selectedPosition, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, contentAdLayout, BannerTypes.AdPlacements.CONTENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read, so caption
            // visibility survives recreation.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, contentAdLayout, BannerTypes.AdPlacements.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Menu.FIRST is 1, so wallpaper goes in group 1 and share in group 3 (Menu.FIRST + 2);
            // onContextItemSelected dispatches on these group ids.
            menu.add(Menu.FIRST, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(Menu.FIRST + 2, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Which photo is currently selected?
        int position = pager.getCurrentItem();

        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            // Group 1 is the wallpaper entry added in onCreateContextMenu; group 2 is never added
            // and is swallowed here.
            case 1: {
                if (wallpaperEnabled) {
                    checkPermissionAndSetWallpaper();
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                if (shareEnabled) {
                    final Intent intent = createShareIntent(position);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            }
            default: {
                return super.onContextItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // Remove the items of disabled features
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Put the share icon on the action bar.
        if (shareEnabled) {
            // Added in code rather than from the menu resource so it can be forced onto the action
            // bar with an icon.
            final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // Toggles the shared flag, animates the caption change on the visible page, then
                // updates every other page whose fragment is still live through its weak
                // reference, without animation. Pages created later read captionsVisible in
                // getItem.
                captionsVisible = !captionsVisible;
                // Update the current caption first
                int position = pager.getCurrentItem();
                updateFragmentCaption(position, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cachedFragment = null;
                    final WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(i);
                    if (reference != null) {
                        cachedFragment = reference.get();
                    }
                    final PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                    if ((i != position) && (fragment != null)) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper: {
                checkPermissionAndSetWallpaper();
                return true;
            }
            case R.id.share: {
                int itemPos = pager.getCurrentItem();
                // createShareIntent returns null when the current position has no asset path.
                startActivity(createShareIntent(itemPos));
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds an ACTION_SEND intent for the photo at the position, pointing at the file asset
     * content provider with the asset path appended, and wraps it in a chooser. Returns null when
     * sharing is off or the position has no asset path.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                final String shareFile = getPhotoAssetPath(position);
                if ((shareFile != null) && (shareFile != "")) {
                    final String shareUrl = "content://com.mivorio.dev614544.app704801.provider.FileAssetProvider/" + shareFile;
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
                            .parse(shareUrl));
                } else {
                    shareIntent = null;
                }
            }
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a pager position to its asset path. Example: if photo_files[0] is "a.jpg", position 0
     * gives "Gallery114164/gallery_704801_614544_114164/a.jpg"; a position out of range or an
     * empty array entry gives "".
     */
    private String getPhotoAssetPath(int position) {
        final String[] photos = getResources().getStringArray(R.array.Gallery114164_photo_files);
        return position >= 0 && position < photos.length && !photos[position].isEmpty() ?
                ("Gallery114164/gallery_704801_614544_114164/" + photos[position]) : "";
    }

    /**
     * Before Gingerbread, and when WallpaperHelper doesn't prefer the chooser, streams the asset
     * straight into WallpaperManager. Otherwise it exports the photo, finds or creates its
     * MediaStore row, and opens an ACTION_ATTACH_DATA chooser for that content URI. If no activity
     * can show the chooser, it falls back to WallpaperHelper's handler or to the direct stream
     * set.
     */
    private void setWallpaperForPosition(int position) {
        if (wallpaperEnabled) {
            final String assetPath = getPhotoAssetPath(position);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()) {
                // Set the wallpaper directly from the asset.
                try {
                    if ((assetPath != null) && (assetPath != "")) {
                        // Set before setStream so the wallpaper-changed broadcast that follows a
                        // successful set shows the success toast.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            } else if (wallpaperEnabled) {
                // Export a copy of the photo and hand it to a "set as" chooser.
                if ((assetPath != null) && (assetPath != "")) {
                    Uri exportedUri = exportPhotoToStorage(position, wallpaperEnabled);
                    Uri mediaUri = null;
                    File exportedFile = new File(exportedUri.getPath());
                    String mediaPath = exportedFile.getAbsolutePath();
                    // Looks up the exported file's MediaStore row by its absolute path to get a
                    // content URI other apps can open.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{mediaPath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        mediaUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
                                        .valueOf(id));
                    } else if (exportedFile.exists()) {
                        // Insert the image into the media store
                        ContentValues values = new ContentValues();
                        // Only the file path is inserted; the returned row URI is used for the
                        // attach-data intent.
                        values.put(MediaStore.Images.Media.DATA, mediaPath);
                        mediaUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    Intent setWallpaperIntent = null;

                    if (mediaUri != null) {
                        setWallpaperIntent = new Intent(
                                Intent.ACTION_ATTACH_DATA);
                        setWallpaperIntent.setDataAndType(mediaUri,
                                "image/*");
                        setWallpaperIntent
                                .putExtra("mimeType", "image/*");
                        // Gives the receiving app access to the MediaStore URI for the chosen
                        // action.
                        setWallpaperIntent
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    if (setWallpaperIntent != null) {
                        try {
                            Intent chooser = Intent
                                    .createChooser(
                                            setWallpaperIntent,
                                            getString(R.string.set_as_chooser_title));
                            // Passed as a flag on the chooser before it is started from this
                            // activity.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No activity can show the chooser.
                            // At this point, let's just try the original approach and see if it works.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.handleFallback(Gallery114164_Content.this);
                            } else {
                                try {
                                    if ((assetPath != null) && (assetPath != "")) {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(assetPath);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        try {
                                            wpm.setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    }
                                } catch (IOException eDirect) {
                                    wallpaperPending = false;
                                    Toast.makeText(this,
                                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } catch (NullPointerException e2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the system wallpaper-changed broadcast into a success toast, only when this activity
     * started a direct set, then clears the pending flag.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Creates a viewer fragment per photo and keeps a weak reference to each live one, keyed by
     * position, so the activity can update pages already on screen without holding them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * An entry stays after destroyItem but its reference is cleared, so get() returns null and
         * callers must check it.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            final Resources res = getResources();
            if (res != null) {
                final String[] files = res.getStringArray(R.array.Gallery114164_photo_files);
                final String[] titles = res.getStringArray(R.array.Gallery114164_photo_titles);
                final String[] captions = res.getStringArray(R.array.Gallery114164_photo_captions);
                if ((files != null) && (titles != null) && (captions != null)) {
                    // The files, titles and captions arrays are read at the same index, so titles
                    // and captions need at least as many entries as files. The fragment takes the
                    // current caption setting when it is created.
                    return PhotoViewerFragment.newInstance("Gallery114164/gallery_704801_614544_114164/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Page count follows the photo file array, the same array getPhotoAssetPath indexes.
            return getResources().getStringArray(R.array.Gallery114164_photo_files).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragmentObj = super.instantiateItem(container, position);
            if (fragmentObj != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentObj;
                final WeakReference<Fragment> frag = fragmentRefs.get(position);
                if (frag != null) {
                    // Clears the old reference before replacing it, so the map holds one live
                    // reference per position.
                    frag.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return fragmentObj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            final WeakReference<Fragment> frag = fragmentRefs.get(position);
            if (frag != null) {
                frag.clear();
            }
        }
    }

}
