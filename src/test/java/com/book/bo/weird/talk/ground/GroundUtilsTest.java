/*
 * Robolectric tests of the utility classes: device id derivation and caching, the preference and
 * cache stores, the hex and encryption helpers with MD5, the app info values, and
 * GridSpacingItemDecoration offsets. The setup initialises PreferenceAid with the application and
 * clears the id cached in AuthInfo. That way each test derives the device id again instead of
 * reusing an earlier test's.
 */
package com.book.bo.weird.talk.ground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.bo.weird.talk.ground.bo_shape.AuthInfo;
import com.book.bo.weird.talk.ground.list_views.multi.BoTofteMultiAdapter;
import com.book.bo.weird.talk.ground.utils.ACache;
import com.book.bo.weird.talk.ground.utils.ApiCrypter;
import com.book.bo.weird.talk.ground.utils.AppInfo;
import com.book.bo.weird.talk.ground.utils.DeviceAid;
import com.book.bo.weird.talk.ground.utils.MD5Aid;
import com.book.bo.weird.talk.ground.utils.PreferenceAid;
import com.book.bo.weird.talk.ground.utils.decoration.GridSpacingItemDecoration;
import com.book.bo.weird.talk.ground.utils.decoration.SpanSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GroundUtilsTest {
    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        PreferenceAid.init(app);
        AuthInfo.setUuid(null);
    }

    @Test
    public void deviceIdFromAndroidIdAndSerial() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // SERIAL is a static final field, so it is changed by reflection; the finally block puts
        // back Build.UNKNOWN so later tests see no serial.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER42");
        try {
            // The id is the MD5 of ANDROID_ID followed directly by SERIAL, here of a1b2c3SER42.
            assertEquals(MD5Aid.toMd5("a1b2c3SER42"), DeviceAid.getUUID(app));
            // kept for the process
            ReflectionHelpers.setStaticField(Build.class, "SERIAL", "OTHER");
            // The first result is cached in AuthInfo, so a changed serial gives the same id until
            // setUuid(null) clears it.
            assertEquals(MD5Aid.toMd5("a1b2c3SER42"), DeviceAid.getUUID(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "SERIAL", Build.UNKNOWN);
        }
    }

    @Test
    public void deviceIdWithNeitherIsRandomAndStoredPerGame() {
        // ANDROID_ID equal to DeviceAid.NORMAL_ANDROID_ID counts as missing and SERIAL is
        // Build.UNKNOWN, so neither source is used and a generated 32-character id is stored
        // instead.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DeviceAid.NORMAL_ANDROID_ID);
        String uuid = DeviceAid.getUUID(app);
        assertEquals(32, uuid.length());
        // Stored under gameUUID.txt- plus the game id, 1001 as appInfoFromTheManifest shows, so
        // each game keeps its own id.
        assertEquals(uuid, PreferenceAid.getInstance().getCustomAppProfile("gameUUID.txt-1001"));
        AuthInfo.setUuid(null);
        // With the cache cleared, the stored value is read back rather than a new one made.
        assertEquals(uuid, DeviceAid.getUUID(app));
    }

    @Test
    public void storesReadBack() {
        PreferenceAid preferences = PreferenceAid.getInstance();
        preferences.addCustomAppProfile("nickname", "Bo");
        preferences.setAppFlag("music", true);
        assertEquals("Bo", preferences.getCustomAppProfile("nickname"));
        assertTrue(preferences.getAppFlag("music", false));
        // Missing keys give an empty string or the caller's default rather than null.
        assertEquals("", preferences.getCustomAppProfile("missing"));
        assertFalse(preferences.getAppFlag("missing", false));

        ACache cache = ACache.get();
        cache.put("notice", "Server maintenance at 5");
        cache.put("avatar", new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals("Server maintenance at 5", cache.getAsString("notice"));
        assertNotNull(cache.getDrawable("avatar"));
        // Only the size's sign is checked: positive with two entries, and 0 after clear.
        assertTrue(cache.cacheSize() > 0);
        cache.clear();
        assertEquals(0, cache.cacheSize());
        // A cleared key reads as an empty string, not null.
        assertEquals("", cache.getAsString("notice"));
    }

    @Test
    public void cryptoAndDigest() {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        String secret = ApiCrypter.encrypt("https://sdk.example/api", key, iv);
        // The ciphertext of the 23-character input comes back as 64 lowercase hex digits, that is
        // 32 bytes.
        assertTrue(secret.matches("[0-9a-f]{64}"));
        assertEquals("https://sdk.example/api", ApiCrypter.decrypt(secret, key, iv));
        // A key of the wrong length makes decrypt return null instead of throwing, and encrypting
        // an empty string also gives null.
        assertNull(ApiCrypter.decrypt(secret, "short", iv));
        assertNull(ApiCrypter.encrypt("", key, iv));
        // Each byte becomes two lowercase digits with any leading zero kept: 0x0A gives 0a and
        // 0xFF gives ff; hexToBytes reverses it.
        assertEquals("0aff", ApiCrypter.bytesToHex(new byte[]{0x0A, (byte) 0xFF}));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, ApiCrypter.hexToBytes("0aff"));
        // The standard MD5 test vector for abc; a null input gives null.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Aid.toMd5("abc"));
        assertNull(MD5Aid.toMd5(null));
    }

    @Test
    public void appInfoFromTheManifest() {
        // Fixed values of the test build; gameId also forms the key suffix checked in
        // deviceIdWithNeitherIsRandomAndStoredPerGame.
        assertEquals("1001", AppInfo.gameId());
        assertEquals("ldyfw-game-key", AppInfo.gameKey());
        assertEquals("ldyfw", AppInfo.getAppName(app));
        assertEquals("1.0", AppInfo.getAppVersionName(app));
        assertEquals("com.velsavex.ldyfw.android", AppInfo.getPackageName(app));
    }

    private static class Item {
    }

    /**
     * SpanSize lets an item ask for a wider cell; 3 fills a whole row of the 3-column grid.
     */
    private static class FullRow extends Item implements SpanSize {
        @Override
        public int getSpanSize() {
            return 3;
        }
    }

    private static class Adapter extends BoTofteMultiAdapter<Item, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A fixed 10 by 10 size gives every child real bounds, so layout creates views that
            // getChildAt can return.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
        }
    }

    /**
     * The offsets of each child of a laid-out 3-column grid: a full-row item, then four others.
     */
    private static Rect[] offsets(boolean includeEdge) {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        Adapter adapter = new Adapter();
        adapter.getData().add(new FullRow());
        for (int i = 0; i < 4; i++) {
            adapter.getData().add(new Item());
        }
        grid.setAdapter(adapter);
        // A parent, plus an exact 300 by 300 measure and layout, make the RecyclerView create the
        // children read below.
        new FrameLayout(grid.getContext()).addView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        // The decoration is called directly rather than added to the grid, so the layout above has
        // no offsets and each child's offsets come from a single getItemOffsets call.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 12, includeEdge);
        Rect[] rects = new Rect[grid.getChildCount()];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new Rect();
            decoration.getItemOffsets(rects[i], grid.getChildAt(i), grid, new RecyclerView.State());
        }
        return rects;
    }

    @Test
    public void gridSpacing() {
        Rect[] edges = offsets(true);
        // The full-row item gets no side offsets, and the full 12 on the top edge.
        assertEquals(new Rect(0, 12, 0, 6), edges[0]);
        // With edges, each column's side offsets add to 16: column 1 has 8 and 8, column 0 has 12
        // and 4, so neighbours share 4 + 8 = 12, the same as the outer edge.
        assertEquals(new Rect(8, 6, 8, 6), edges[1]);
        assertEquals(new Rect(12, 0, 4, 6), edges[3]);
        Rect[] inner = offsets(false);
        // Without edges, each column's sides add to 8: column 1 has 4 and 4, column 0 has 0 and 8,
        // so the gap between columns is 8 + 4 = 12 and the outer sides are 0.
        assertEquals(new Rect(4, 0, 4, 0), inner[1]);
        assertEquals(new Rect(0, 12, 8, 0), inner[3]);
    }
}
