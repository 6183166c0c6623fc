/*
 * Builds one photo page from its argument bundle: the title and caption text, the image from
 * CaptionPreferences, and the caption panel set open or closed. The loader comes in through
 * newInstance() but isn't stored in the bundle, so a page the system recreates falls back to the
 * shared instance. The photo view is tagged with its asset path, so ImageLoadCallback can drop a
 * stale result.
 */
package com.mivorio.dev614544.app704801;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, with its title and caption in a panel at the bottom.
 * A long press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private CaptionPreferences loader;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, CaptionPreferences loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Kept in a field, not in the bundle, so it is lost when the fragment is rebuilt from its
        // arguments.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View page = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));

        final String assetPath = args.getString(ASSET_PATH);
        final ImageView photo = page.findViewById(R.id.photo);
        registerForContextMenu(photo);
        if (loader == null) {
            // A page restored by the pager after a recreation was not handed a loader.
            loader = CaptionPreferences.getInstance(getActivity());
        }
        // The tag marks the path this view waits for; ImageLoadCallback checks it when the decode
        // lands.
        photo.setTag(assetPath);
        BitmapDrawable bitmap = loader.getBitmap(assetPath, new ImageLoadCallback(photo, assetPath));
        // A cache hit comes back at once; the image is shown and the tag cleared, the same end
        // state ImageLoadCallback leaves after a late load.
        if (bitmap != null) {
            photo.setImageDrawable(bitmap);
            photo.setTag(null);
        }

        captionPanel = page.findViewById(R.id.caption_panel);
        // No animation on first show, so a page simply starts in its stored state.
        captionPanel.setOpen(args.getBoolean(CAPTIONS_VISIBLE), false);
        return page;
    }

    /**
     * Opens or closes the caption panel. The state is kept in the arguments, so a page whose view
     * doesn't exist yet, or is restored, takes it up.
     */
    public void setCaptionVisible(boolean visible, boolean animated) {
        // Needs the bundle set in newInstance(); the write happens even with no view, so
        // onCreateView() picks the state up later.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setOpen(visible, animated);
        }
    }
}
