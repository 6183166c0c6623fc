/*
 * Robolectric tests of sharing a photo from the grid's context menu and from the pager's menu.
 * Either way the app starts a chooser around an ACTION_SEND intent whose stream is a
 * FileAssetProvider content URI naming the asset path. That URI is then resolved through the app's
 * ContentResolver, whose query, type and open calls must agree with the asset file, while a URI
 * for an absent asset must give no size column and a FileNotFoundException.
 */
package com.mivorio.dev614544.app704801;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A shared photo's URI is this prefix plus Screens.PHOTOS plus the photo's file name.
     */
    private static final String PROVIDER = "content://com.mivorio.dev614544.app704801.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Checks the share chooser the activity started last and returns its stream. */
    private static Uri sharedStream(android.app.Activity activity) {
        // Takes the next intent from the activity's queue of started ones, so each share consumes
        // one chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharedPhotoIsReadBackThroughTheProvider() throws Exception {
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Item 1 of the first thumbnail's context menu shares it; the first photo is sunrise.jpg.
        Screens.chooseFromContextMenu(grid.getChildAt(0), 1);
        Uri stream = sharedStream(gallery);
        assertEquals(PROVIDER + Screens.PHOTOS + "sunrise.jpg", stream.toString());

        byte[] photo = Screens.assetBytes("sunrise.jpg");
        // A null projection asks for the provider's default columns, which must include the
        // display name and the size in bytes.
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("sunrise.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(stream));
        try (InputStream in = resolver.openInputStream(stream)) {
            // The whole stream must equal the asset file byte for byte.
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void pagerSharesItsCurrentPhoto() {
        // index_position 2 opens the pager on the third photo, ocean.jpg.
        Intent third = new Intent(RuntimeEnvironment.getApplication(), Gallery114164_Content.class).putExtra("index_position", 2);
        Gallery114164_Content content = Robolectric.buildActivity(Gallery114164_Content.class, third).setup().get();
        // Idled so the pager has its pages before the menu item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(content).clickMenuItem(R.id.share);
        assertEquals(PROVIDER + Screens.PHOTOS + "ocean.jpg", sharedStream(content).toString());
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() throws Exception {
        Uri missing = Uri.parse(PROVIDER + Screens.PHOTOS + "missing.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // getColumnIndex returns -1: the row for a missing asset has no SIZE column at all.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception's message must be exactly this text followed by the URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
