/*
 * Reads every video from the external MediaStore into an all-videos folder and per-bucket folders,
 * like ImageMediaReader, but also records duration and can filter. Once withFunctionBean has
 * supplied a FunctionVideoBean, each video is tested against that bean's size, MIME type and
 * duration filters. A match marks the file disabled, and when filter visibility is off the file is
 * left out entirely. Without a bean every row is added unfiltered, as happens when AllMediaReader
 * creates this reader.
 */
package com.book.bo.weird.talk.album.media_reader;

import android.database.Cursor;
import android.provider.MediaStore;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.album.bean.AlbumFolder;
import com.book.bo.weird.talk.album.bean.Filter;
import com.book.bo.weird.talk.album.bean.FunctionBean;
import com.book.bo.weird.talk.album.bean.FunctionVideoBean;
import com.book.bo.weird.talk.album.global.AlbumAppGlobals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMediaReader implements AlbumMediaReader {

    /**
     * Set only by withFunctionBean; while null, scanMediaFile applies no filters.
     */
    private FunctionVideoBean mVideoBean;

    /**
     * Read by index 0 to 7 in scanMediaFile, with DURATION last at 7, so keep this order in sync
     * with the getLong and getString calls.
     */
    private static final String[] VIDEOS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION};

    @Override
    public List<AlbumFolder> getAllMediaFile() {
        Map<String, AlbumFolder> albumFolderMap = new HashMap<>();

        AlbumFolder videoFolder = new AlbumFolder();
        videoFolder.setChecked(true);
        videoFolder.setName(AlbumAppGlobals.getContext().getString(R.string.bo_album_all_videos));
        // scanMediaFile reads mVideoBean, so withFunctionBean must be called before this for
        // filters to take effect.
        scanMediaFile(albumFolderMap, videoFolder);

        List<AlbumFolder> videoFolderList = new ArrayList<>();

        Collections.sort(videoFolder.getAlbumFiles());
        videoFolderList.add(videoFolder);
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : albumFolderMap.entrySet()) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            Collections.sort(albumFolder.getAlbumFiles());
            videoFolderList.add(albumFolder);
        }
        return videoFolderList;
    }

    @Override
    public void scanMediaFile(Map<String, AlbumFolder> albumFolderMap, AlbumFolder totalAlbumFolder) {
        Cursor cursor = AlbumAppGlobals.getContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEOS, null, null, null);

        // When the query yields no cursor, nothing is added and the map stays as passed in.
        if (cursor == null) return;

        while (cursor.moveToNext()) {
            String videoPath = cursor.getString(0);
            String bucketDisplayName = cursor.getString(1);
            String mimeType = cursor.getString(2);
            long addDate = cursor.getLong(3);
            float latitude = cursor.getFloat(4);
            float longitude = cursor.getFloat(5);
            long videoSize = cursor.getLong(6);
            // MediaStore DURATION is in milliseconds, and this raw value is what the duration
            // filter receives.
            long videoDuration = cursor.getLong(7);


            AlbumFile albumFile = new AlbumFile();
            // 2 marks a video, against 1 for images.
            albumFile.setMediaType(2);
            albumFile.setPath(videoPath);
            albumFile.setBucketName(bucketDisplayName);
            albumFile.setMimeType(mimeType);
            albumFile.setAddDate(addDate);
            albumFile.setLatitude(latitude);
            albumFile.setLongitude(longitude);
            albumFile.setSize(videoSize);
            albumFile.setDuration(videoDuration);


            // All three filters are always checked, so one file can match several. Any match
            // disables it, and hidden ends true only if at least one filter matched and visibility
            // is off. For example, with visibility on, a video matching the size filter is added
            // but disabled; with visibility off, the same video is skipped.
            if (mVideoBean != null) {
                Filter<Long> sizeFilter = mVideoBean.getVideoSizeFilter();
                boolean filterVisibility = mVideoBean.getFilterVisibility();

                // 命中过滤条件的文件：可见时置为禁用，不可见时跳过
                boolean hidden = false;
                if (sizeFilter != null && sizeFilter.filter(videoSize)) {
                    // hidden starts false, so this assignment has the same effect as the if blocks
                    // used for the other two filters.
                    hidden = !filterVisibility;
                    albumFile.setDisable(true);
                }

                Filter<String> typeFilter = mVideoBean.getVideoTypeFilter();
                if (typeFilter != null && typeFilter.filter(mimeType)) {
                    if (!filterVisibility) {
                        hidden = true;
                    }
                    albumFile.setDisable(true);
                }

                Filter<Long> durationFilter = mVideoBean.getVideoDurationFilter();
                if (durationFilter != null && durationFilter.filter(videoDuration)) {
                    if (!filterVisibility) {
                        hidden = true;
                    }
                    albumFile.setDisable(true);
                }

                // Skipped rows never create a bucket, so a bucket whose videos are all hidden
                // doesn't appear in the map at all.
                if (hidden) {
                    continue;
                }
            }

            totalAlbumFolder.addAlbumFile(albumFile);

            // Same grouping as for images: buckets are keyed by display name, and only rows that
            // reach this point are counted.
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

    @Override
    public AlbumMediaReader withFunctionBean(FunctionBean functionBean) {
        // The cast throws ClassCastException for any other FunctionBean subtype. Passing null
        // leaves mVideoBean null, which turns filtering off.
        mVideoBean = (FunctionVideoBean) functionBean;
        return this;
    }
}
