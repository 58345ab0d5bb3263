/*
 * Seeds photos for the tests. register puts MediaStoreStandIn under the media authority. add
 * writes a real PNG under external storage and inserts its row. insert adds a row on its own,
 * which lets a test point at a file that does not exist. settle alternates short real sleeps with
 * idling the main looper, so results that other threads post back get run.
 */
package com.rennebex.editor.maker.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;


import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import mediastore.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Photo files in albums, served by the media store stand-in, and a wait for the screen's threads. */
class Photos {
    static void register() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Writes a photo of the given width into the album's folder (the album is named after its last part) and adds its row; returns its uri string. */
    static String add(String album, int width) throws Exception {
        // System.nanoTime gives each file its own name, so repeated adds to one album write
        // separate files.
        File file = new File(Environment.getExternalStorageDirectory(), album + "/" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", file);
        return insert(album, file.getPath());
    }

    static String insert(String album, String path) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        // The bucket id is the hash of the full album path, so DCIM/Camera and Pictures/Camera get
        // different ids while both display as Camera.
        row.put("bucket_id", String.valueOf(album.hashCode()));
        row.put("bucket_display_name", new File(album).getName());
        // Every row claims a size of 40 by 30 whatever the file's real size; only decoded
        // drawables carry the true width.
        row.put("width", 40);
        row.put("height", 30);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row).toString();
    }

    /** Runs the main looper while the screen's tasks and image loads finish on other threads. */
    static void settle() throws InterruptedException {
        // Thirty rounds of a 10 ms sleep plus 100 ms of looper time give other threads about 300
        // ms of real time to finish.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
