/*
 * Robolectric tests of saving a photo and setting it as wallpaper, from the grid's context menu
 * and from the pager. The save needs WRITE_EXTERNAL_STORAGE: with it granted, the asset is copied
 * under the public Pictures folder with a free name and its MediaStore row goes to a Set as
 * chooser; without it, a rationale dialog leads to a request whose result decides the save.
 * LegacyMediaStore is registered as the MediaStore provider before each test, and the row ids the
 * tests expect follow the order paths enter its paths list, from 1.
 */
package com.mivorio.dev614544.app704801;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Array form for the permission calls that take a list.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private LegacyMediaStore mediaStore;

    @Before
    public void setUpMediaStore() {
        // A new provider for each test, so every test starts with an empty paths list.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Where the app writes its copies: a subfolder of the public Pictures directory.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Chopper Wallpaper/" + name);
    }

    private static RecyclerView grid(Gallery114164 gallery) {
        return gallery.findViewById(R.id.recycler);
    }

    /** Checks the chooser the activity started last around the saved photo's MediaStore row. */
    private static void assertSetAsChooser(android.app.Activity activity, int row) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser must start in a new task, and the inner intent must grant both read and
        // write access to the row's URI.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data is the row's URI: the external images URI plus the row id.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + row, attach.getData().toString());
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void grantedRequestsFromGridSavePhotoUnderUniqueNamesAndOfferSetAs() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // The media scanner already knows wallpaper.jpg: its row is found by path.
        mediaStore.paths.add(saved("wallpaper.jpg").getAbsolutePath());
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class).setup().get();
        // Item 0 of the second thumbnail's menu sets it as wallpaper; the second photo is
        // forest.jpg.
        Screens.chooseFromContextMenu(grid(gallery).getChildAt(1), 0);
        assertArrayEquals(Screens.assetBytes("forest.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        // Row 1 is the already known path at index 0 of the list.
        assertSetAsChooser(gallery, 1);

        // wallpaper.jpg now exists, so the second save picks wallpaper1.jpg, whose path enters the
        // list at index 1 and gets row 2.
        Screens.chooseFromContextMenu(grid(gallery).getChildAt(1), 0);
        assertArrayEquals(Screens.assetBytes("forest.jpg"), Files.readAllBytes(saved("wallpaper1.jpg").toPath()));
        assertSetAsChooser(gallery, 2);
        assertEquals(saved("wallpaper1.jpg").getAbsolutePath(), mediaStore.paths.get(1));
    }

    @Test
    public void rationaleOkRequestsPermissionAndGrantResumes() throws Exception {
        // The permission is not granted here, and the rationale must be shown before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class).setup().get();
        Screens.chooseFromContextMenu(grid(gallery).getChildAt(1), 0);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the rationale requests nothing.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        Screens.chooseFromContextMenu(grid(gallery).getChildAt(1), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting it requests the permission with request code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // An empty result and a denial both leave nothing saved; only a grant resumes the save.
        gallery.onRequestPermissionsResult(2, WRITE, new int[0]);
        gallery.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(saved("wallpaper.jpg").exists());
        gallery.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(saved("wallpaper.jpg").exists());
    }

    @Test
    public void withoutChooserPhotoIsSetDirectlyAndChangeIsToldOnce() {
        shadowOf(app).grantPermissions(WRITE);
        // With activity checks on, starting an intent that no activity resolves throws, so no
        // chooser opens and the app has to set the wallpaper itself through WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class).setup().get();
        Screens.chooseFromContextMenu(grid(gallery).getChildAt(1), 0);
        // The system wallpaper now holds a bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts must produce a single toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The wallpaper was set.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pagerOptionSetsItsCurrentPhoto() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Intent third = new Intent(app, Gallery114164_Content.class).putExtra("index_position", 2);
        Gallery114164_Content content = Robolectric.buildActivity(Gallery114164_Content.class, third).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        assertArrayEquals(Screens.assetBytes("ocean.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        assertSetAsChooser(content, 1);
    }

    @Test
    public void wallpaperIsNotOfferedWhereDeviceCannotSetIt() {
        // The device reports that wallpapers are unsupported.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        Gallery114164_Content content = Robolectric.buildActivity(Gallery114164_Content.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(content).getOptionsMenu();
        // The pager's menu lacks the set option.
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        // Long-pressing the first page's photo must show a dialog listing just one item.
        content.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo).performLongClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }
}
