/*
 * Drives the image selection screen under Robolectric, using MediaStoreStandIn as the media store,
 * with storage permission granted before each test. Each test seeds photos through Photos and
 * opens the activity. It then taps cells of the album grid (listview) and the image grid
 * (gridView). Photos.settle waits after each step so that background scans and image decodes reach
 * the views before any assertion. Picks are read back from SelectedImages.uriList, from the strip
 * of picked rows (llHsList) and from the two counter texts.
 */
package com.rennebex.editor.maker.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.ImageItem;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.SelectedImages;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageselectionActivityTest {
    /**
     * This is the only permission the screen asks for; setUp grants it, and the permission tests
     * deny it again.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private ImageselectionActivity activity;

    @Before
    public void setUp() {
        // The provider must be registered before any photo is added or any screen opens, since
        // both go through the media authority.
        Photos.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private void open() throws Exception {
        // setup runs create, start, post-create, resume and visible, so the views exist; work
        // started on other threads still needs settle.
        activity = Robolectric.buildActivity(ImageselectionActivity.class).setup().get();
        Photos.settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GridView grid(int id) {
        return activity.findViewById(id);
    }

    private void tap(int gridId, int position) throws Exception {
        // getChildAt counts laid-out children. These match adapter positions only while the grid
        // shows its first item without scrolling, as it does with this few photos.
        grid(gridId).getChildAt(position).performClick();
        Photos.settle();
    }

    /** Opens the screen on two photos of one album, newest first, and picks the older, then the newer. */
    private String[] openAndPickBoth() throws Exception {
        // The provider's autoincrement ids make second the newer photo. The grid is newest first,
        // so it shows second at position 0 and first at position 1.
        String first = Photos.add("Camera", 10);
        String second = Photos.add("Camera", 10);
        open();
        tap(R.id.listview, 0);
        // Tapping position 1 and then position 0 makes the pick order first, then second, which
        // matches the returned array.
        tap(R.id.gridView, 1);
        tap(R.id.gridView, 0);
        return new String[]{first, second};
    }

    private LinearLayout strip() {
        return activity.findViewById(R.id.llHsList);
    }

    @Test
    public void listsAlbumsBiggestFirstAndLoadsTheFirstAlbumsImages() throws Exception {
        // Seven rows go in. Camera gets three real photos plus a row whose file does not exist,
        // Screenshots gets two, and Photo Picker gets one.
        Photos.add("Screenshots", 10);
        Photos.add("Camera", 10);
        Photos.add("Camera", 10);
        Photos.insert("Camera", "/gone.png");
        Photos.add("Camera", 10);
        Photos.add("Screenshots", 10);
        Photos.add("Photo Picker", 10);
        open();
        GridView albums = grid(R.id.listview);
        // Only two albums are listed: the Photo Picker album and the missing file are left out.
        // Camera, with 3, comes before Screenshots, with 2.
        assertEquals(2, albums.getAdapter().getCount());
        View first = albums.getChildAt(0);
        assertEquals("Camera", ((TextView) first.findViewById(R.id.tvBucketName)).getText());
        assertEquals("3", ((TextView) first.findViewById(R.id.tvBucketCount)).getText());
        assertEquals("2", ((TextView) albums.getChildAt(1).findViewById(R.id.tvBucketCount)).getText());
        assertNotNull(((ImageView) first.findViewById(R.id.ivCover)).getDrawable());
        // The total text and the image grid follow the first album, which loads without a tap: 3
        // images, none picked.
        assertEquals(" / 3 selected", text(R.id.textViewTotal));
        assertEquals("Select 0 image", text(R.id.textViewselected));
        assertEquals(3, grid(R.id.gridView).getAdapter().getCount());
    }

    @Test
    public void albumsOfOneNameOrAfterOnlyMissingFilesKeepTheirOwnPhotos() throws Exception {
        // Album A's only row points to a missing file. Both Camera albums show the name Camera,
        // but they get different bucket ids from their folder paths.
        Photos.insert("A", "/gone.png");
        Photos.add("DCIM/Camera", 10);
        Photos.add("Pictures/Camera", 10);
        Photos.add("DCIM/Camera", 10);
        Photos.add("Pictures/Camera", 10);
        Photos.add("Screenshots", 10);
        open();
        GridView albums = grid(R.id.listview);
        // There are three albums. The two Camera albums stay apart by id, with 2 photos each, and
        // come ahead of Screenshots with 1; A does not appear.
        assertEquals(3, albums.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View album = albums.getChildAt(i);
            String expected = i < 2 ? "2" : "1";
            assertEquals(expected, ((TextView) album.findViewById(R.id.tvBucketCount)).getText());
        }
    }

    @Test
    public void withoutPhotosToastsNoMediaAndClearStillWorks() throws Exception {
        // Starts with no static image adapter, so the delete tap below has to work without one.
        ImageselectionActivity.imageAdapter = null;
        open();
        // With no photo rows, the screen only toasts, and the delete tap must still leave the
        // count at 0.
        assertEquals("No Media Record Found", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imageViewDelete).performClick();
        assertEquals("Select 0 image", text(R.id.textViewselected));
    }

    @Test
    public void anAlbumOpensInTheImageGridAndBackReturns() throws Exception {
        Photos.add("Camera", 10);
        Photos.add("Camera", 10);
        String screenshot = Photos.add("Screenshots", 10);
        open();
        GridView images = grid(R.id.gridView);
        // Keeps the Camera album's adapter so the check below can show that opening another album
        // empties it.
        ListAdapter shown = images.getAdapter();
        tap(R.id.listview, 1);
        // The old adapter now reports 0 items. The grid holds a new adapter with the single
        // screenshot, and the album grid is hidden.
        assertEquals(0, shown.getCount());
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.GONE, grid(R.id.listview).getVisibility());
        assertEquals(1, images.getAdapter().getCount());
        tap(R.id.gridView, 0);
        assertEquals(Arrays.asList(screenshot), SelectedImages.uriList);
        // The first back press returns from the image grid to the album grid; the second one
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, grid(R.id.listview).getVisibility());
        assertEquals(View.GONE, images.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedImagesArePickedIntoTheStrip() throws Exception {
        String[] uris = openAndPickBoth();
        assertEquals(Arrays.asList(uris), SelectedImages.uriList);
        assertEquals("Select 2 image", text(R.id.textViewselected));
        // Each pick adds one row to the strip, with its thumbnail decoded and its delete button
        // visible.
        assertEquals(2, strip().getChildCount());
        View row = strip().getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.ivThumb)).getDrawable());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnDelete).getVisibility());
        // Grid position 1 holds the first pick, so its cell is drawn activated.
        assertTrue(grid(R.id.gridView).getChildAt(1).isActivated());
    }

    @Test
    public void deletingAPickCountsDownAndItsRowLeaves() throws Exception {
        String[] uris = openAndPickBoth();
        // Strip row 0 is the first pick, uris[0], which sits at grid position 1. Deleting it must
        // unmark that cell and leave only uris[1].
        strip().getChildAt(0).findViewById(R.id.btnDelete).performClick();
        Photos.settle();
        assertEquals(Arrays.asList(uris[1]), SelectedImages.uriList);
        assertEquals("Select 1 image", text(R.id.textViewselected));
        assertEquals(1, strip().getChildCount());
        assertFalse(grid(R.id.gridView).getChildAt(1).isActivated());
    }

    @Test
    public void clearEmptiesTheStripAndTheSelection() throws Exception {
        Photos.add("Camera", 10);
        open();
        tap(R.id.listview, 0);
        tap(R.id.gridView, 0);
        activity.findViewById(R.id.imageViewDelete).performClick();
        assertEquals(0, strip().getChildCount());
        assertTrue(SelectedImages.uriList.isEmpty());
        assertEquals("Select 0 image", text(R.id.textViewselected));
    }

    @Test
    public void reopeningAnAlbumCountsItsPicks() throws Exception {
        Photos.add("Camera", 10);
        Photos.add("Camera", 10);
        Photos.add("Screenshots", 10);
        open();
        tap(R.id.listview, 0);
        tap(R.id.gridView, 0);
        tap(R.id.gridView, 1);
        activity.onBackPressed();
        // The count text shows only the picks in the open album. Screenshots shows 0, and
        // reopening Camera counts its 2 picks again.
        tap(R.id.listview, 1);
        assertEquals("Select 0 image", text(R.id.textViewselected));
        activity.onBackPressed();
        tap(R.id.listview, 0);
        assertEquals("Select 2 image", text(R.id.textViewselected));
    }

    @Test
    public void aSecondOpenShowsAPhotoAddedMeanwhile() throws Exception {
        Photos.add("Camera", 10);
        String older = Photos.add("Screenshots", 10);
        open();
        // This photo is added between the two opens; the second screen must show it, so its scan
        // cannot rely on what the first one stored.
        String newer = Photos.add("Screenshots", 10);
        open();
        // Screenshots now has 2 photos against Camera's 1, so it leads the album grid, and its
        // images come newest first.
        View first = grid(R.id.listview).getChildAt(0);
        assertEquals("Screenshots", ((TextView) first.findViewById(R.id.tvBucketName)).getText());
        assertEquals("2", ((TextView) first.findViewById(R.id.tvBucketCount)).getText());
        GridView images = grid(R.id.gridView);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(newer, ((ImageItem) images.getAdapter().getItem(0)).uri.toString());
        assertEquals(older, ((ImageItem) images.getAdapter().getItem(1)).uri.toString());
    }

    @Test
    public void nextNeedsTwoPicksThenShowsThemInThePickedOrder() throws Exception {
        // The widths tell the photos apart on the rearrange screen. The 30-wide photo is newer, so
        // the grid shows it at position 0 and the 20-wide one at position 1.
        Photos.add("Camera", 20);
        Photos.add("Camera", 30);
        open();
        tap(R.id.listview, 0);
        View next = activity.findViewById(R.id.ivBtnNext);
        next.performClick();
        assertEquals("Select At Least 2 Images ...", ShadowToast.getTextOfLatestToast());
        tap(R.id.gridView, 1);
        // Resetting the toasts proves that the second refusal is a new toast and not the first one
        // still counted as latest.
        ShadowToast.reset();
        next.performClick();
        assertEquals("Select At Least 2 Images ...", ShadowToast.getTextOfLatestToast());
        tap(R.id.gridView, 0);
        next.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the intent, so the test builds ReArrangeImage from it. The
        // intrinsic widths, 20 then 30, follow the pick order, not the grid order.
        ReArrangeImage rearrange = Robolectric.buildActivity(ReArrangeImage.class, started).setup().get();
        Photos.settle();
        LinearLayout images = rearrange.findViewById(R.id.llImages);
        assertEquals(2, images.getChildCount());
        assertEquals(20, ((ImageView) images.getChildAt(0)).getDrawable().getIntrinsicWidth());
        assertEquals(30, ((ImageView) images.getChildAt(1)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void withoutStorageItAsksAndAGrantLoadsTheAlbums() throws Exception {
        Photos.add("Camera", 10);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED; nothing answers
        // the request here, so the test calls the result method itself.
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{-1});
        assertEquals("Until you grant the permission, we canot display the names", ShadowToast.getTextOfLatestToast());
        // The permission is granted before the granted result arrives, as it would be on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{0});
        Photos.settle();
        assertEquals(1, grid(R.id.listview).getAdapter().getCount());
        assertEquals(1, grid(R.id.gridView).getAdapter().getCount());
    }

    @Test
    public void aGrantAfterTheAlbumsAreKnownLoadsTheChosenAlbum() throws Exception {
        Photos.add("Camera", 10);
        Photos.add("Camera", 10);
        Photos.add("Screenshots", 10);
        open();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        // Storage is taken away after the albums have loaded, so choosing Screenshots asks again
        // and leaves the image grid empty.
        tap(R.id.listview, 1);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, grid(R.id.gridView).getAdapter().getCount());
        // Only the result says granted; the shadow still denies storage, yet the one Screenshots
        // photo loads.
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{0});
        Photos.settle();
        assertEquals(1, grid(R.id.gridView).getAdapter().getCount());
    }

    @Test
    public void theBannerIsShownAndHoldsTheAdView() throws Exception {
        open();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
