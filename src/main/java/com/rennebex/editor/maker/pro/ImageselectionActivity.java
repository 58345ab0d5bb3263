/*
 * Lets the user browse the device's image albums, pick images into a horizontal strip and then
 * pass the picks on. On creation, a LoadBucketsTask runs scanMediaStore in the background. The
 * scan groups image rows into one BucketEntry and one BucketImages per album. The task then builds
 * sorted Bucket objects and starts a LoadImagesTask for the chosen album, which fills imageItems
 * for the grid adapter. Picks live in the static SelectedImages.uriList as URI strings:
 * addSelectedImage animates a thumbnail into the strip, and each strip item's delete button
 * removes its URI again. Most view and list state is held in static fields that outlive any one
 * activity instance, so onCreate empties the static lists before scanning.
 */
package com.rennebex.editor.maker.pro;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.Bucket;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.BucketAdapter;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.BucketEntry;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.BucketImages;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.ImageAdapter;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.ImageEntry;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.ImageItem;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.SelectedImages;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageselectionActivity extends FragmentActivity {
    public static BucketAdapter bucketAdapter;
    public static ImageAdapter imageAdapter;
    public static GridView imageGridView;
    public static RelativeLayout gridContainer;
    public static int displayMode;
    /**
     * buckets holds Bucket objects in the order they were built; sortedBuckets holds the same
     * objects after sorting and reversing, and its positions are the ones selectBucket and
     * LoadImagesTask use.
     */
    public static ArrayList<Bucket> buckets;
    public static ArrayList<Bucket> sortedBuckets;
    /**
     * Items shown by the image grid for the selected album; selectBucket swaps in a fresh list and
     * LoadImagesTask fills it.
     */
    public static ArrayList<ImageItem> imageItems;
    public static LottieAnimationView loaderView;
    public static LinearLayout selectedImagesLayout;
    public static TextView selectedCountText;
    public static TextView totalText;
    /**
     * Count shown in selectedCountText; each strip deletion lowers it by one, and a loaded album
     * resets it to that album's already-picked images.
     */
    public static int selectedCount;
    public static ImageselectionActivity instance;
    /**
     * Running tag for strip items; each new item and its delete button get the current value as a
     * string, so a tag matches exactly one strip child.
     */
    static int selectedItemCounter;
    public static GridView bucketListView;
    /**
     * When true, addSelectedImage fetches no thumbnails, so the flying copy stays blank and
     * onAnimationEnd does nothing.
     */
    public static boolean skipThumbnails;
    /**
     * When true, onCreate empties SelectedImages.uriList, dropping picks from an earlier visit.
     */
    public static Boolean clearOnStart;
    /**
     * Index into sortedBuckets whose total is shown in totalText after loading; onCreate resets it
     * to 0.
     */
    public static int currentBucketIndex;
    private static String appFolderPath = null;
    LinearLayout parentLayout;
    TextView clearButton;
    ImageView backButton;
    HorizontalScrollView horizontalList;
    LinearLayout moveArea;
    RelativeLayout toolbarLayout;
    TextView toolbarTitle;
    Applicationmainclass application;
    /**
     * Screen width in pixels, used as the strip's visible width when placing new thumbnails.
     */
    int containerWidth;
    /**
     * Thumbnail edge in pixels from R.dimen.imgsize; it sizes the flying copy and each strip slot.
     */
    int imageSize;
    /**
     * Strip slot where the next flying thumbnail lands, as long as the strip still fits on screen.
     */
    int nextSlot = 0;
    /**
     * Position in sortedBuckets of the album whose images the grid shows.
     */
    int selectedBucketPosition = 0;
    /**
     * Number of images in the loaded album that are already present in SelectedImages.uriList.
     */
    int selectedInBucket = 0;
    ImageView nextButton;
    boolean autoScroll = true;
    int pendingBucket = 0;
    int pendingIndex = 0;
    int step = 1;
    String pendingPath = null;
    ImageLoader imageLoader;
    /**
     * Progress dialog shown by LoadImagesTask; each lifecycle exit dismisses it if it is still
     * showing.
     */
    ProgressDialog loadingDialog = null;
    /**
     * One BucketEntry per distinct album id, in the order scanMediaStore first meets each album;
     * LoadBucketsTask.onPreExecute replaces it with an empty list before a scan.
     */
    ArrayList<BucketEntry> bucketEntries = null;
    /**
     * Scan state carried from row to row in scanMediaStore: the album being collected, its holder
     * and its images so far.
     */
    String currentBucketId = "";
    BucketImages currentBucket = null;
    ArrayList<ImageEntry> currentImages = null;
    private AdView adView;
    /**
     * Empties the strip and the picked list together, and resets both the shown count and the
     * adapter's count to zero, so the grid and the strip agree afterwards.
     */
    View.OnClickListener clearClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            selectedImagesLayout.removeAllViews();
            SelectedImages.uriList.clear();
            refreshViews();
            selectedCountText.setText("Select 0 image");
            selectedCount = 0;
            if (imageAdapter != null) {
                imageAdapter.setSelectedCount(0);
            }
        }
    };
    /**
     * Moves on to ReArrangeImage only with two or more picks, which reach it through the static
     * SelectedImages.uriList rather than intent extras; zero or one pick only shows a toast.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Log.e("", "===Size " + SelectedImages.uriList.size());
            int count = SelectedImages.uriList.size();
            if (count == 0) {
                Toast.makeText(ImageselectionActivity.this, "Select At Least 2 Images ...", Toast.LENGTH_SHORT).show();
            } else if (count == 1) {
                Toast.makeText(ImageselectionActivity.this, "Select At Least 2 Images ...", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("Imageur", "Image Url" + SelectedImages.uriList.get(0).toString());
                Intent intent = new Intent(ImageselectionActivity.this, ReArrangeImage.class);
                startActivity(intent);
            }
        }
    };

    static {
        // Static defaults, which run once per class load rather than once per activity instance.
        buckets = new ArrayList();
        sortedBuckets = new ArrayList();
        imageItems = new ArrayList();
        skipThumbnails = false;
        clearOnStart = Boolean.valueOf(true);
        currentBucketIndex = 0;
    }

    /**
     * Binds views, starts the album scan and resets static state. LoadBucketsTask's result is
     * posted to the main thread and runs only after onCreate returns, so views found later here,
     * such as bucketListView and imageGridView, are set before it uses them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.imageselection_activity);
        moveArea = findViewById(R.id.flMoveArea);
        horizontalList = findViewById(R.id.hsList);
        totalText = findViewById(R.id.textViewTotal);
        imageSize = (int) getResources().getDimension(R.dimen.imgsize);
        selectedCountText = findViewById(R.id.textViewselected);
        selectedImagesLayout = findViewById(R.id.llHsList);
        nextButton = findViewById(R.id.ivBtnNext);
        nextButton.setOnClickListener(nextClickListener);
        loaderView = findViewById(R.id.loader1);
        instance = this;
        clearButton = findViewById(R.id.imageViewDelete);
        // The ImageLoader must be set up before the scan result builds BucketAdapter with it.
        initImageLoader();
        clearButton.setOnClickListener(clearClickListener);
        backButton = findViewById(R.id.btn_back111);


        // Static lists survive from an earlier instance of this activity in the same process, so
        // they are emptied before a new scan appends to them. Utils.bucketImages must start empty
        // because LoadBucketsTask pairs it with bucketEntries by index.
        buckets.clear();
        imageItems.clear();
        sortedBuckets.clear();
        Utils.bucketImages.clear();
        currentBucketIndex = 0;

        adView = new AdView(this, getString(R.string.banner_ad_unit_idfb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(adView);
        adView.loadAd();

        // Scans albums in the background; its result builds the album list and then starts
        // LoadImagesTask for position 0.
        new LoadBucketsTask().execute(new Void[0]);
        if (clearOnStart.booleanValue()) {
            SelectedImages.uriList.clear();
        }
        this.application = Applicationmainclass.getInstance();
        // Screen width in pixels, stored both in Utils and in containerWidth for strip placement.
        Utils.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.containerWidth = Utils.screenWidth;
        appFolderPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
        this.parentLayout = findViewById(R.id.rlParentView);
        gridContainer = findViewById(R.id.lnr_gridview);
        bucketListView = findViewById(R.id.listview);
        imageGridView = findViewById(R.id.gridView);
        toolbarLayout = findViewById(R.id.layoutToolbar);
        displayMode = 0;
        toolbarTitle = findViewById(R.id.toolbar_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupListeners();
    }

    void setupListeners() {
    }

    /**
     * Redraws the image grid so selection marks follow changes to SelectedImages.uriList; does
     * nothing until LoadImagesTask has built an adapter.
     */
    public void refreshViews() {
        if (imageAdapter != null) {
            if (imageGridView != null) {
                imageGridView.invalidateViews();
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    public void onBackPressed() {
        // While the image grid is showing, back returns to the bucket list instead of leaving.
        if (imageGridView.getVisibility() == View.VISIBLE) {
            bucketListView.setVisibility(View.VISIBLE);
            imageGridView.setVisibility(View.GONE);
            return;
        }
        // Closes the loading dialog before leaving so its window does not stay behind.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Shows a picked image flying from the tapped cell at (x, y) into the strip, and adds a strip
     * item with a delete button. The flying copy is a temporary ImageView in gridContainer. The
     * strip item is inflated when the animation starts, and onAnimationEnd puts the larger
     * thumbnail on it and removes the copy.
     */
    @SuppressLint({"NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addSelectedImage(final Uri uri, float x, float y, int count) {
        Log.e("", "Run" + uri);
        x -= Utils.dpToPx(100);
        // count becomes both the shown count and selectedCount.
        selectedCountText.setText("Select " + count + " image");
        selectedCount = count;
        final ImageView view = new ImageView(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(this.imageSize, this.imageSize));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        gridContainer.addView(view);
        view.setLeft((int) x);
        view.setTop(((int) y) + 10);
        if (!skipThumbnails) {
            // The media id is the URI's last path segment, left after the external images prefix
            // is stripped; parseInt throws NumberFormatException for a URI of any other form.
            Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), Integer.parseInt(uri.toString().replace("content://media/external/images/media/", "")), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            view.setImageBitmap(thumbnail);
        }
        AnimatorSet animation = new AnimatorSet();
        // If the strip plus one more image still fits within the screen width plus 100dp, the copy
        // lands in slot nextSlot and nextSlot moves on. For example, with imageSize 100 and 60dp
        // worth 120px, nextSlot 3 gives a target x of 180. Otherwise the copy lands at the right
        // edge, containerWidth - imageSize.
        if (this.imageSize + selectedImagesLayout.getWidth() < this.containerWidth + Utils.dpToPx(100)) {
            // Both branches end the copy just below the grid, at the grid's height plus 5.
            animation.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{x, ((float) (this.nextSlot * this.imageSize)) - ((float) Utils.dpToPx(60))}), ObjectAnimator.ofFloat(view, "translationY", new float[]{y + 10.0f, (float) (imageGridView.getHeight() + 5)})});
            this.nextSlot++;
        } else {
            this.horizontalList.computeScroll();
            animation.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{x, ((float) this.containerWidth) - ((float) this.imageSize)}), ObjectAnimator.ofFloat(view, "translationY", new float[]{y + 10.0f, (float) (imageGridView.getHeight() + 5)})});
        }
        animation.addListener(new Animator.AnimatorListener() {
            // Set in the runnable posted by onAnimationStart and read in the one onAnimationEnd
            // posts 100ms later, so the strip item exists by then.
            RoundedImageView thumbView;
            ImageButton deleteButton;

            public void onAnimationStart(Animator animation) {
                // Posting with no delay moves building the strip item to a later main-thread
                // message instead of doing it inside the animator callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        View item = View.inflate(ImageselectionActivity.this, R.layout.selected_images_item, null);
                        thumbView = item.findViewById(R.id.ivThumb);
                        deleteButton = item.findViewById(R.id.btnDelete);
                        // The item and its button carry the same counter value, which the delete
                        // handler uses to find this item among the strip's children.
                        deleteButton.setTag(ImageselectionActivity.selectedItemCounter + "");
                        item.setTag(ImageselectionActivity.selectedItemCounter + "");
                        ImageselectionActivity.selectedItemCounter++;
                        // The delete button stays hidden until onAnimationEnd shows it together
                        // with the full thumbnail.
                        deleteButton.setVisibility(View.GONE);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Removes by the URI's string form, the same form the loaders
                                // compare against.
                                SelectedImages.uriList.remove(uri.toString());
                                int remaining = ImageselectionActivity.selectedCount - 1;
                                ImageselectionActivity.imageAdapter.setSelectedCount(remaining);
                                ImageselectionActivity.selectedCountText.setText("Select " + remaining + " image");
                                ImageselectionActivity.selectedCount = remaining;
                                ImageselectionActivity.this.refreshViews();
                                // The tag came from selectedItemCounter, so parsing it gives this
                                // item's unique number.
                                int position = Integer.parseInt(v.getTag() + "");
                                int childCount = ImageselectionActivity.selectedImagesLayout.getChildCount();
                                for (int j = 0; j < childCount; j++) {
                                    if (Integer.parseInt(ImageselectionActivity.selectedImagesLayout.getChildAt(j).getTag() + "") == position) {
                                        final LinearLayout ll = (LinearLayout) ImageselectionActivity.selectedImagesLayout.getChildAt(j);
                                        ((FrameLayout) ll.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                                        final Handler h = new Handler();
                                        // Shrinks the removed item step by step before taking it out of the strip
                                        h.postDelayed(new Runnable() {
                                            // Width starts one step below imageSize and loses 30px
                                            // on each 100ms tick. For example, imageSize 90 starts
                                            // at 60, drops to 30 on the first tick and to 0 on the
                                            // second, when the item is removed about 200ms after
                                            // the tap.
                                            int remainingWidth = ImageselectionActivity.this.imageSize - 30;

                                            public void run() {
                                                if (this.remainingWidth > 0) {
                                                    this.remainingWidth -= 30;
                                                    ll.setLayoutParams(new LinearLayout.LayoutParams(this.remainingWidth, ImageselectionActivity.this.imageSize));
                                                    if (this.remainingWidth <= 0) {
                                                        ImageselectionActivity.selectedImagesLayout.removeView(ll);
                                                        h.removeCallbacks(this);
                                                    } else {
                                                        h.postDelayed(this, 100);
                                                    }
                                                }
                                            }
                                        }, 100);
                                        // Tags are unique, so the search stops at the first match.
                                        break;
                                    }
                                }
                                // childCount was read before the delayed removal, so it still
                                // includes the deleted item. While that many slots fit in
                                // containerWidth, the next pick lands at slot childCount - 1; for
                                // example, 4 items of 100px on a 1080px screen set nextSlot to 3.
                                if (ImageselectionActivity.this.imageSize * childCount < ImageselectionActivity.this.containerWidth) {
                                    ImageselectionActivity.this.nextSlot = childCount - 1;
                                }
                            }
                        });
                        // Appended at the end of the strip; the scroll that follows brings the
                        // newest item into view.
                        ImageselectionActivity.selectedImagesLayout.addView(item);
                        thumbView.setBackgroundColor(Color.TRANSPARENT);
                        ImageselectionActivity.this.horizontalList.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 0);
            }

            public void onAnimationEnd(Animator animation) {
                if (!ImageselectionActivity.skipThumbnails) {
                    String imageId = uri.toString();
                    imageId = imageId.replace("content://media/external/images/media/", "");
                    // The mini thumbnail is larger than the micro one shown on the flying copy.
                    final Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(ImageselectionActivity.this.getContentResolver(), Integer.parseInt(imageId), MediaStore.Images.Thumbnails.MINI_KIND, null);
                    // After 100ms the larger bitmap goes onto the strip item, its delete button
                    // appears, and the flying copy drops its bitmap and leaves gridContainer.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            thumbView.setImageBitmap(thumbnail);
                            thumbView.setBackgroundColor(Color.TRANSPARENT);
                            deleteButton.setVisibility(View.VISIBLE);
                            view.setImageBitmap(null);
                            gridContainer.removeView(view);
                        }
                    }, 100);
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationCancel(Animator animator) {
            }
        });
        // A zero duration moves the copy straight to its target; the listener still receives start
        // and end, which build and finish the strip item.
        animation.setDuration(0).start();
    }

    /**
     * Switches the grid to the album at position in sortedBuckets: it clears the old list, records
     * the position and starts LoadImagesTask once read permission is held.
     */
    public void selectBucket(int position) {
        Log.e("", "Bucket position number" + position);
        // imageItems is cleared here on the main thread, which empties the shown grid. The task
        // fills a new list in the background, so the bound adapter's list is not changed there.
        imageItems.clear();
        imageItems = new ArrayList();
        this.selectedBucketPosition = position;
        // Both adapters redraw now; the grid's bound list was just emptied, so it shows nothing
        // until LoadImagesTask sets a new adapter.
        bucketAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        gridContainer.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 is the code onRequestPermissionsResult checks, and a grant there
            // loads the albums, or this album once they are known.
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
            } else {
                new LoadImagesTask().execute(new Void[0]);
            }
        } else {
            new LoadImagesTask().execute(new Void[0]);
        }
    }

    /**
     * Acts only on request code 100, which selectBucket and LoadBucketsTask both use; any other
     * code is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On the first open the grant comes before any album is known.
                if (sortedBuckets.isEmpty()) {
                    new LoadBucketsTask().execute(new Void[0]);
                } else {
                    new LoadImagesTask().execute(new Void[0]);
                }
            } else {
                // A denial, or an empty result from an interrupted request, leaves the lists
                // unloaded and only shows a toast.
                Toast.makeText(this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every image row outside the album named like the app and groups the rows by album. For
     * each album it adds one BucketEntry, taken from its first existing row, to bucketEntries, and
     * one BucketImages holding all its existing images to Utils.bucketImages, in the same order,
     * so the two lists pair by index. For example, rows A:9, A:7, B:5 give entries [A, B] and
     * bucketImages [A with 9 and 7, B with 5]. Runs on LoadBucketsTask's background thread.
     */
    private void scanMediaStore() {
        Uri imageUri;
        ArrayList<String> seenBucketIds;
        int bucketIdColumn;
        long imageId;

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "width", "height"};

        // Album ids that already have an entry; contains is a linear search over the albums seen
        // so far.
        seenBucketIds = new ArrayList<String>();
        String appName = getResources().getString(R.string.app_name);
        String[] selectionArgs = {appName};

        // Rows come sorted by bucket name, then bucket id, with the newest id first inside each
        // bucket. The grouping below needs all rows of one bucket id next to each other, also when
        // two folders share a name. The bucket named like the app is excluded.
        Cursor cursor = getContentResolver().query(mImageUri, null, "bucket_display_name != ?", selectionArgs, "bucket_display_name ASC,bucket_id ASC,_id DESC");
        int nameColumn;
        if (cursor.getCount() < 0) {
            return;
        }

        // A result with no rows skips grouping and adds nothing, leaving bucketEntries empty.
        if (cursor.moveToFirst()) {

            nameColumn = cursor.getColumnIndex("bucket_display_name");
            bucketIdColumn = cursor.getColumnIndex("bucket_id");
            int idColumn = cursor.getColumnIndex("_id");
            // Seeds the scan with the first row's album; the check below replaces it if that row's
            // file does not exist.
            currentBucketId = cursor.getString(bucketIdColumn);
            currentBucket = new BucketImages();
            currentImages = new ArrayList<ImageEntry>();
            currentBucket.bucketId = currentBucketId;
            do {
                BucketEntry entry = new BucketEntry();
                entry.bucketName = cursor.getString(nameColumn);
                entry.bucketId = cursor.getString(bucketIdColumn);
                imageId = cursor.getInt(idColumn);

                // The image URI is built from the row id under the external images collection.
                imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(imageId));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // Only rows whose file exists on disk count toward any album.
                if (new File(path).exists()) {
                    int width = 0;
                    // Width defaults to 0 and height to 1 when a column can't be parsed; if only
                    // height fails, width keeps its parsed value.
                    int height = 1;
                    try {
                        width = Integer.parseInt(cursor.getString(cursor.getColumnIndex("width")));
                        height = Integer.parseInt(cursor.getString(cursor.getColumnIndex("height")));
                    } catch (Exception e2) {
                        // Sizes that can't be read keep their defaults
                    }
                    // A new album id: record its entry with this row's URI and id, and if it is
                    // not the album being collected, close that album first.
                    if (!seenBucketIds.contains(entry.bucketId)) {
                        // The first existing row opens the first bucket, even when the rows
                        // before it point to missing files.
                        if (seenBucketIds.isEmpty()) {
                            currentBucketId = entry.bucketId;
                        }
                        seenBucketIds.add(entry.bucketId);
                        entry.imageUri = imageUri;
                        entry.imageId = (int) imageId;
                        bucketEntries.add(entry);
                        // Pushes the finished album to Utils.bucketImages and starts a new holder
                        // and image list, so this row's image goes into the new album.
                        if (!currentBucketId.equals(entry.bucketId)) {
                            currentBucket.bucketId = currentBucketId;
                            currentBucket.images = new ArrayList();
                            currentBucket.images.addAll(currentImages);
                            Utils.bucketImages.add(currentBucket);
                            currentBucketId = entry.bucketId;
                            currentBucket = new BucketImages();
                            currentImages = new ArrayList();
                        }
                    }
                    ImageEntry image = new ImageEntry();
                    image.uri = imageUri;
                    image.id = (int) imageId;
                    image.selectedIndex = -1;
                    image.width = width;
                    image.height = height;
                    currentImages.add(image);

                }


            } while (cursor.moveToNext());
            // The last album is never closed inside the loop, so it is pushed here; if no row's
            // file existed, this pushes one empty album while bucketEntries stays empty.
            currentBucket.bucketId = currentBucketId;
            currentBucket.images = new ArrayList();
            currentBucket.images.addAll(currentImages);
            Utils.bucketImages.add(currentBucket);


        }
        cursor.close();
    }

    /**
     * Configures the ImageLoader singleton passed to both adapters: images are cached in memory
     * and on disk under MD5-hashed file names, decoded as RGB_565 (2 bytes per pixel) and faded in
     * over 400ms.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).diskCacheFileNameGenerator(new Md5FileNameGenerator()).defaultDisplayImageOptions(defaultOptions).build();
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(config);
    }


    /**
     * Releases the banner and closes the loading dialog so no window outlives the activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismissed on pause and on stop as well, so the dialog does not remain over another screen.
     */
    protected void onPause() {
        super.onPause();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onStop() {
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs scanMediaStore off the main thread, then on the main thread turns the results into
     * Bucket objects, fills the album list and starts LoadImagesTask. Each run appends to the
     * static buckets and sortedBuckets, which only onCreate empties.
     */
    public class LoadBucketsTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... args) {
            return loadBucketsInBackground(args);
        }

        @Override
        protected void onPostExecute(String result) {
            onBucketsLoaded(result);
        }

        protected void onPreExecute() {
            // Runs on the main thread before the scan, giving scanMediaStore a fresh list to
            // append to.
            bucketEntries = new ArrayList();
        }

        /**
         * Scans only when read permission is held or not needed below Android 6.0. Otherwise it
         * asks for permission and returns with bucketEntries empty, so onBucketsLoaded shows the
         * no-media toast, and a later grant restarts the scan through onRequestPermissionsResult.
         */
        protected String loadBucketsInBackground(Void... args) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                scanMediaStore();
            } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
            } else {
                scanMediaStore();
            }
            return null;
        }

        /**
         * bucketEntries.get(i) and Utils.bucketImages.get(i) describe the same album because
         * scanMediaStore adds to both in the same order. Each Bucket takes the entry's id, name,
         * path, image id and URI, plus that album's image count and image list.
         */
        protected void onBucketsLoaded(String result) {
            super.onPostExecute(result);
            if (bucketEntries.size() > 0) {


                for (int i = 0; i < bucketEntries.size(); i++) {
                    Log.e("", "===Data" + bucketEntries.get(i).bucketId);
                    Log.e("", "===Data" + bucketEntries.get(i).bucketName);
                    Log.e("", "===Data" + bucketEntries.get(i).path);
                    Log.e("", "===Data" + bucketEntries.get(i).imageId);
                    Log.e("", "===Data" + bucketEntries.get(i).imageUri);


                    int countSize = Utils.bucketImages.get(i).images.size();

                    Bucket bucket = new Bucket(bucketEntries.get(i).bucketId, bucketEntries.get(i).bucketName, bucketEntries.get(i).path, bucketEntries.get(i).imageId, bucketEntries.get(i).imageUri, countSize, Utils.bucketImages.get(i).images);

                    buckets.add(bucket);
                    Log.e("", "Size of Bucket " + countSize);
                }
                // After sorting with Bucket.COMPARATOR, sortedBuckets receives the same objects in
                // reverse order; positions in the album list index sortedBuckets.
                Collections.sort(buckets, Bucket.COMPARATOR);
                for (Bucket bucket : buckets) {
                    sortedBuckets.add(bucket);
                }
                Collections.reverse(sortedBuckets);

                bucketAdapter = new BucketAdapter(ImageselectionActivity.this, sortedBuckets, imageLoader);
                bucketListView.setAdapter(bucketAdapter);
                // currentBucketIndex indexes sortedBuckets, like the album the grid loads first.
                totalText.setText(" / " + sortedBuckets.get(currentBucketIndex).getTotal() + " selected");
                selectedCountText.setText("Select 0 image");
                selectedCount = 0;
                // Loads the grid for selectedBucketPosition, which starts at 0, the same album
                // whose total is shown above.
                new LoadImagesTask().execute(new Void[0]);


            } else {
                Toast.makeText(ImageselectionActivity.this, "No Media Record Found", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the grid items for the album at selectedBucketPosition behind a modal progress
     * dialog, counts which of its images are already picked, then binds a new ImageAdapter.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... args) {
            return loadImagesInBackground(args);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onImagesLoaded(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(ImageselectionActivity.this);
            loadingDialog.setMessage("Loading...");
            // Not cancelable, so back can't dismiss it; onImagesLoaded or a lifecycle exit closes
            // it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        protected Boolean loadImagesInBackground(Void... args) {
            int imageCount;
            ImageItem item;
            if (bucketEntries.size() > 0) {
                // bucketEntries has already been turned into Bucket objects, so it is emptied
                // here.
                bucketEntries.clear();
            }
            try {
                // A position outside sortedBuckets, such as 0 when no album was found, throws and
                // yields false, so no adapter is built and only the dialog is closed.
                imageCount = sortedBuckets.get(selectedBucketPosition).images.size();
            } catch (Exception e) {
                return Boolean.valueOf(false);
            }
            ImageselectionActivity.this.selectedInBucket = 0;
            for (int k = 0; k < imageCount; k++) {
                item = new ImageItem(sortedBuckets.get(ImageselectionActivity.this.selectedBucketPosition).images.get(k).uri);
                // Picks are matched by URI string, so images picked on an earlier visit to this
                // album are counted again.
                if (SelectedImages.uriList.contains(sortedBuckets.get(ImageselectionActivity.this.selectedBucketPosition).images.get(k).uri.toString())) {
                    ImageselectionActivity.this.selectedInBucket++;
                }
                // Appends to the list selectBucket put in place; at startup it is the list
                // onCreate emptied.
                imageItems.add(item);
            }
            return Boolean.valueOf(true);
        }


        /**
         * On success the shown count becomes this album's picked count, and a new adapter over
         * imageItems replaces the old one; the dialog closes either way.
         */
        protected void onImagesLoaded(Boolean result) {
            if (result.booleanValue()) {
                selectedCountText.setText("Select " + ImageselectionActivity.this.selectedInBucket + " image");
                selectedCount = ImageselectionActivity.this.selectedInBucket;
                imageAdapter = new ImageAdapter(ImageselectionActivity.this, imageItems, imageLoader);
                imageAdapter.setSelectedCount(ImageselectionActivity.this.selectedInBucket);
                imageGridView.setAdapter(imageAdapter);
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
