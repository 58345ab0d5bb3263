/*
 * Seeds six photos in three albums and grants storage. It then finds the launcher activity from
 * the package manager's launch intent and starts it. It prints each album's name and count,
 * followed by the two counter texts. It asserts nothing, so it passes whenever the launch and the
 * lookups do not throw.
 */
package com.rennebex.editor.maker.pro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.videofactoryclub.AnimActivities.AnimationEffectActivities.Bucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the launcher activity on a few photos and prints what the album screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Photos.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String album : new String[]{"Camera", "Camera", "Camera", "Holidays", "Holidays", "Screenshots"}) {
            Photos.add(album, 64);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names its component by class name; asSubclass throws at once if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        Photos.settle();
        System.out.println("Started " + launcher.getSimpleName() + ", albums:");
        GridView albums = screen.findViewById(R.id.listview);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            // The cast requires the launcher screen's album grid to hold Bucket items.
            Bucket bucket = (Bucket) albums.getAdapter().getItem(i);
            System.out.println("  " + bucket.bucketName + " (" + bucket.getTotal() + ")");
        }
        // The empty string turns the sum into string concatenation; with Camera's 3 photos first,
        // this prints Select 0 image / 3 selected.
        System.out.println(((TextView) screen.findViewById(R.id.textViewselected)).getText() + ""
                + ((TextView) screen.findViewById(R.id.textViewTotal)).getText());
    }
}
