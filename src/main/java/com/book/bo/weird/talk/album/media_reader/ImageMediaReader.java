/*
 * Reads every image from the external MediaStore and groups the images into folders.
 * getAllMediaFile creates a checked all-images folder and lets scanMediaFile fill it, along with a
 * map keyed by bucket display name. It then sorts each folder's files and returns the all-images
 * folder first, followed by the bucket folders in HashMap order. scanMediaFile appends rather than
 * replaces, so callers such as AllMediaReader can pass in a shared map and total folder.
 */
package com.book.bo.weird.talk.album.media_reader;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.album.bean.AlbumFolder;
import com.book.bo.weird.talk.album.bean.FunctionBean;
import com.book.bo.weird.talk.album.global.AlbumAppGlobals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageMediaReader implements AlbumMediaReader {

    private static final String TAG = "ImageMediaReader";

    /**
     * scanMediaFile reads these columns by index 0 to 6, so reordering or inserting a column means
     * updating those indexes.
     */
    private static final String[] IMAGES = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.SIZE};


    @Override
    public List<AlbumFolder> getAllMediaFile() {
        Map<String, AlbumFolder> albumFolderMap = new HashMap<>();

        AlbumFolder imageFolder = new AlbumFolder();
        imageFolder.setChecked(true);
        imageFolder.setName(AlbumAppGlobals.getContext().getString(R.string.bo_album_all_images));
        scanMediaFile(albumFolderMap, imageFolder);

        List<AlbumFolder> imageFolderList = new ArrayList<>();

        // Collections.sort uses AlbumFile's natural ordering, which is why AlbumFile must be
        // Comparable.
        Collections.sort(imageFolder.getAlbumFiles());
        imageFolderList.add(imageFolder);
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : albumFolderMap.entrySet()) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            Collections.sort(albumFolder.getAlbumFiles());
            imageFolderList.add(albumFolder);
        }
        return imageFolderList;
    }

    @Override
    public void scanMediaFile(Map<String, AlbumFolder> albumFolderMap, AlbumFolder totalAlbumFolder) {
        // No selection or sort order is passed, so every image row comes back in the provider's
        // default order, and ordering is left to getAllMediaFile.
        Cursor cursor = AlbumAppGlobals.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGES, null, null, null);

        // When the query yields no cursor, the map and the total folder are left untouched.
        if (cursor == null) {
            Log.d(TAG, "scanMediaFile: cursor == null" + (cursor == null));
            return;
        }

        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(0);
            String bucketDisplayName = cursor.getString(1);
            String mimeType = cursor.getString(2);
            // MediaStore DATE_ADDED is in seconds since the epoch, not milliseconds.
            long addDate = cursor.getLong(3);
            float latitude = cursor.getFloat(4);
            float longitude = cursor.getFloat(5);
            long imageSize = cursor.getLong(6);

            AlbumFile albumFile = new AlbumFile();
            // 1 marks an image; VideoMediaReader uses 2 for videos.
            albumFile.setMediaType(1);
            albumFile.setPath(imagePath);
            albumFile.setBucketName(bucketDisplayName);
            albumFile.setMimeType(mimeType);
            albumFile.setAddDate(addDate);
            albumFile.setLatitude(latitude);
            albumFile.setLongitude(longitude);
            albumFile.setSize(imageSize);

            // Images have no filtering, so every row read is added to the total folder.
            totalAlbumFolder.addAlbumFile(albumFile);

            // Buckets are keyed by display name, so two directories with the same name merge into
            // one folder. For example, rows in buckets Camera, Camera and Screenshots give two map
            // entries holding 2 and 1 files, while the total folder holds 3.
            AlbumFolder albumFolder = albumFolderMap.get(bucketDisplayName);
            if (albumFolder != null) {
                albumFolder.addAlbumFile(albumFile);
            } else {
                albumFolder = new AlbumFolder();
                albumFolder.setName(bucketDisplayName);
                albumFolder.addAlbumFile(albumFile);
                albumFolderMap.put(bucketDisplayName, albumFolder);
            }
        }
        cursor.close();
    }

    /**
     * Images take no options, so the bean is ignored.
     */
    @Override
    public AlbumMediaReader withFunctionBean(FunctionBean functionBean) {
        return this;
    }
}
