/*
 * Robolectric tests of the album picker: a fake MediaStore provider serves fixed image and video
 * rows, a bare BoFragment hosts the album, and helpers wait for the background read, tap grid
 * cells and confirm. Each test opens an album through Album.getInstance and drives it by clicks,
 * permission results or an activity result. It then checks what onSuccess or onFailed received,
 * which cells were listed, or how the readers grouped the rows. Rows are shown newest first by
 * their fourth value, so grid positions in the taps follow that order rather than the list order.
 */
package com.book.bo.weird.talk.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.album.bean.AlbumFolder;
import com.book.bo.weird.talk.album.impl.SingleImageAlbum;
import com.book.bo.weird.talk.album.media_reader.AllMediaReader;
import com.book.bo.weird.talk.album.media_reader.ImageMediaReader;
import com.book.bo.weird.talk.album.ui.AlbumPanel;
import com.book.bo.weird.talk.album.ui.AlbumSimpleVideoPreviewFragment;
import com.book.bo.weird.talk.ground.GroundScreenTest.Screen;
import com.book.bo.weird.talk.ground.list_views.multi.BoTofteMultiAdapter;
import com.book.bo.weird.talk.ground.ui_ground.activity.StartsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * MediaStore's rows, in the columns the readers ask for.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * MatrixCursor.addRow needs one value per projected column, so these seven-value image
         * rows and eight-value video rows must match each reader's projection. The fourth value is
         * the add date the grid sorts by: b (300), c (200), a (100).
         */
        static final List<Object[]> IMAGES = Arrays.asList(
                new Object[]{"/dcim/a.jpg", "Camera", "image/jpeg", 100L, 0f, 0f, 1000L},
                new Object[]{"/dcim/b.jpg", "Camera", "image/jpeg", 300L, 0f, 0f, 1000L},
                new Object[]{"/pics/c.png", "Screenshots", "image/png", 200L, 0f, 0f, 1000L});
        /**
         * Each video trips at most one filter of pickVideosWithFilters: big.mp4 by size 90,000,000
         * > 50,000,000, old.3gp by type, and long.mp4 by duration 600,000 > 60,000, which leaves
         * clip.mp4.
         */
        static final List<Object[]> VIDEOS = Arrays.asList(
                new Object[]{"/dcim/clip.mp4", "Camera", "video/mp4", 250L, 0f, 0f, 5_000_000L, 10_000L},
                new Object[]{"/movies/big.mp4", "Movies", "video/mp4", 240L, 0f, 0f, 90_000_000L, 10_000L},
                new Object[]{"/movies/old.3gp", "Movies", "video/3gpp", 230L, 0f, 0f, 5_000_000L, 10_000L},
                new Object[]{"/movies/long.mp4", "Movies", "video/mp4", 220L, 0f, 0f, 5_000_000L, 600_000L});

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Video queries use a path containing /video/, and every other query gets the image
            // rows. Selection and sort order are ignored, so the newest-first order the tests see
            // comes from the readers, not from here.
            for (Object[] row : uri.getPath().contains("/video/") ? VIDEOS : IMAGES) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private StartsActivity activity;
    private Screen host;
    /**
     * Filled by each album's onSuccess, and cleared by hand between albums in one test.
     */
    private final List<AlbumFile> picked = new ArrayList<>();

    @Before
    public void hostAndMedia() {
        // Registers the fake under the MediaStore authority so the readers' ContentResolver
        // queries reach it; the granted read permission lets the album skip the permission
        // request.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(StartsActivity.class).setup().get();
        host = new Screen();
        // commit is asynchronous, so idle runs it and the host is attached before a test opens an
        // album.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).addToBackStack(null).commit();
        idle();
    }

    private static void idle() {
        // Runs main-looper work due within one simulated second, such as posted commits, fragment
        // transitions and work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The panel's grid once the files are read in the background.
     */
    private RecyclerView grid() throws InterruptedException {
        RecyclerView grid = shown(AlbumPanel.class).getView().findViewById(R.id.bo_album_grid);
        // The files are read off the main thread, so real sleeps give that thread time while idle
        // delivers what it posted. 100 rounds of 20 ms cap the wait at about two seconds; a grid
        // still empty after that fails at the first tap or count.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        return grid;
    }

    private static void tap(RecyclerView grid, int... positions) {
        for (int position : positions) {
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    private void confirm() {
        shown(AlbumPanel.class).getView().findViewById(R.id.bo_album_confirm).performClick();
        idle();
        // Confirming must close the panel; shown returns null once no AlbumPanel is attached.
        assertEquals(null, shown(AlbumPanel.class));
    }

    private List<String> pickedPaths() {
        List<String> paths = new ArrayList<>();
        for (AlbumFile file : picked) {
            paths.add(file.getPath());
        }
        // Sorted so the assertions don't depend on the order in which onSuccess delivered the
        // files.
        paths.sort(null);
        return paths;
    }

    @Test
    public void pickImages() throws Exception {
        SingleImageAlbum single = Album.getInstance().singleImage();
        single.onSuccess(picked::addAll).execute(host);
        idle();
        // newest first; one at most
        tap(grid(), 0, 1);
        confirm();
        assertEquals(Arrays.asList("/dcim/b.jpg"), pickedPaths());
        // the same album opens again, once the closed panel told it, with its pick checked
        single.execute(host);
        idle();
        // Position 0 is b, the file picked above.
        assertTrue(((AlbumFile) ((BoTofteMultiAdapter<?, ?>) grid().getAdapter()).getItem(0)).isChecked());
        shown(AlbumPanel.class).onBackPressed();
        idle();

        picked.clear();
        Album.getInstance().multipleImageAlbum().setMaxSelectCount(2).onSuccess(picked::addAll).execute(host);
        idle();
        RecyclerView grid = grid();
        // The camera cell plus the three images.
        assertEquals(4, grid.getAdapter().getItemCount());
        // the camera comes first; a file tapped twice is unchecked; two at most
        tap(grid, 1, 1, 2, 3, 1);
        confirm();
        assertEquals(Arrays.asList("/dcim/a.jpg", "/pics/c.png"), pickedPaths());
    }

    @Test
    public void cameraPhotoIsPicked() throws Exception {
        Album.getInstance().multipleImageAlbum().onSuccess(picked::addAll).execute(host);
        idle();
        // Cell 0 of a multiple-image album is the camera; tapping it starts the capture intent for
        // a result instead of checking a file.
        tap(grid(), 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result carries only a small bitmap under data; the album writes it to a file and
        // reports it without a confirm.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        idle();
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).isChecked());
        assertEquals(1, picked.get(0).getMediaType());
        assertTrue(new File(picked.get(0).getPath()).exists());
    }

    @Test
    public void refusedPermissionFails() {
        // Overrides the grant from the setup, so the album asks for the permission and the test
        // can answer it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> failures = new ArrayList<>();
        Album.getInstance().singleImage().onSuccess(picked::addAll)
                .onFailed((code, msg) -> failures.add(code + " " + msg)).execute(host);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answered by hand as denied; the album then reports code 1 with its message through
        // onFailed and opens no panel.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(Arrays.asList("1 获取权限失败"), failures);
        assertEquals(null, shown(AlbumPanel.class));
        assertTrue(picked.isEmpty());
    }

    @Test
    public void pickVideosWithFilters() throws Exception {
        // Each filter returns true for the files to mark as filtered. With filterVisibility true
        // those files stay in the grid, so all four videos are listed, with clip.mp4 newest at 0.
        Album.getInstance().singleVideo().videoMaxSizeFilter(size -> size > 50_000_000L)
                .videoTypeFilter(type -> !type.equals("video/mp4")).videoDurationFilter(duration -> duration > 60_000L)
                .filterVisibility(true).onSuccess(picked::addAll).execute(host);
        idle();
        RecyclerView grid = grid();
        assertEquals(4, grid.getAdapter().getItemCount());
        // the filtered ones are listed but can't be checked
        tap(grid, 1, 2, 3, 0);
        confirm();
        assertEquals(Arrays.asList("/dcim/clip.mp4"), pickedPaths());

        // With filterVisibility false, filtered files are left out: only big.mp4 fails the size
        // filter, so three remain.
        Album.getInstance().singleVideo().videoMaxSizeFilter(size -> size > 50_000_000L)
                .filterVisibility(false).execute(host);
        idle();
        assertEquals(3, grid().getAdapter().getItemCount());
    }

    @Test
    public void previewPlaysTheListInTurn() {
        List<AlbumFile> videos = new ArrayList<>();
        for (String path : new String[]{"/dcim/one.mp4", "/dcim/two.mp4"}) {
            AlbumFile video = new AlbumFile();
            video.setPath(path);
            videos.add(video);
        }
        // Two files with only a path set are enough for the preview fragment.
        Album.getInstance().onPlayVideo(videos).toVideoWithView(host);
        idle();
        VideoView videoView = shown(AlbumSimpleVideoPreviewFragment.class).getView().findViewById(R.id.bo_album_video);
        assertEquals("/dcim/one.mp4", shadowOf(videoView).getVideoPath());
        // Calling the completion listener directly acts as the end of the first video, and the
        // view moves on to the next path.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("/dcim/two.mp4", shadowOf(videoView).getVideoPath());
    }

    @Test
    public void readersGroupByBucketNewestFirst() {
        // Reads straight from the fake provider, without any UI.
        List<AlbumFolder> images = new ImageMediaReader().getAllMediaFile();
        assertEquals("All images", images.get(0).getName());
        assertTrue(images.get(0).isChecked());
        // The first folder holds every image, newest first, and starts checked; one unchecked
        // folder per bucket follows.
        assertEquals(Arrays.asList(300L, 200L, 100L), dates(images.get(0)));
        assertEquals(3, images.size());
        for (AlbumFolder folder : images.subList(1, 3)) {
            assertFalse(folder.isChecked());
            if (folder.getName().equals("Camera")) {
                assertEquals(Arrays.asList(300L, 100L), dates(folder));
            } else {
                assertEquals(Arrays.asList(200L), dates(folder));
            }
        }
        List<AlbumFolder> all = new AllMediaReader().getAllMediaFile();
        assertEquals("All images and videos", all.get(0).getName());
        // Four videos and three images.
        assertEquals(7, all.get(0).getAlbumFiles().size());
        for (AlbumFolder folder : all) {
            if ("Camera".equals(folder.getName())) {
                // Images and videos of one bucket are merged and sorted together by date, so
                // clip.mp4's 250 falls between b and a.
                assertEquals(Arrays.asList(300L, 250L, 100L), dates(folder));
            }
        }
    }

    private static List<Long> dates(AlbumFolder folder) {
        List<Long> dates = new ArrayList<>();
        for (AlbumFile file : folder.getAlbumFiles()) {
            dates.add(file.getAddDate());
        }
        return dates;
    }
}
