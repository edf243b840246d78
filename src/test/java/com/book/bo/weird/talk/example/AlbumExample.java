/*
 * Shows the album in use: with the fake MediaStore rows and read permission in place, a bare
 * screen fragment opens a single-image album whose onSuccess prints each file it gets. The test
 * waits for the grid to fill, clicks the second cell and presses confirm. It asserts nothing and
 * only prints.
 */
package com.book.bo.weird.talk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.album.Album;
import com.book.bo.weird.talk.album.AlbumTest;
import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.ground.GroundScreenTest;
import com.book.bo.weird.talk.ground.ui_ground.activity.StartsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The SDK's album as an app uses it: a screen hosts a fragment that opens a single-image album over
 * a few MediaStore rows, checks one file and confirms. Prints what onSuccess receives.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumExample {

    @Test
    public void pickOneImage() throws Exception {
        Robolectric.setupContentProvider(AlbumTest.MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StartsActivity activity = Robolectric.buildActivity(StartsActivity.class).setup().get();
        GroundScreenTest.Screen host = new GroundScreenTest.Screen();
        // commitNow attaches the host at once, so execute can run on it without idling first.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();

        Album.getInstance().singleImage().onSuccess(files -> {
            for (AlbumFile file : files) {
                System.out.println("onSuccess receives " + file.getPath() + " (" + file.getMimeType()
                        + ", bucket " + file.getBucketName() + ", added " + file.getAddDate() + ")");
            }
        }).execute(host);
        RecyclerView grid = null;
        // The grid exists only once the panel's view is attached, and it fills only after the
        // background read, so both are polled, for up to 100 rounds of 20 ms.
        for (int i = 0; i < 100 && (grid == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            grid = activity.findViewById(R.id.bo_album_grid);
        }
        System.out.println("the album lists " + grid.getAdapter().getItemCount() + " images, newest first; the player checks the second");
        // Rows are newest first, so position 1 is /pics/c.png, added at 200.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.bo_album_confirm).performClick();
    }
}
