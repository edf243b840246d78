/*
 * Builds one images-and-videos folder list by running an ImageMediaReader and then a
 * VideoMediaReader into a shared bucket map and a shared all-media folder. Each folder's files are
 * sorted. The combined folder comes first, and bucket folders follow in HashMap order, which is
 * not fixed. This reader's own scanMediaFile does nothing and withFunctionBean ignores the bean.
 */
package com.book.bo.weird.talk.album.media_reader;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.album.bean.AlbumFolder;
import com.book.bo.weird.talk.album.bean.FunctionBean;
import com.book.bo.weird.talk.album.global.AlbumAppGlobals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllMediaReader implements AlbumMediaReader {

    @Override
    public List<AlbumFolder> getAllMediaFile() {
        Map<String, AlbumFolder> albumFolderMap = new HashMap<>();

        AlbumFolder mediaFolder = new AlbumFolder();
        mediaFolder.setChecked(true);
        mediaFolder.setName(AlbumAppGlobals.getContext().getString(R.string.bo_album_all_images_videos));

        AlbumMediaReader imageReader = new ImageMediaReader();
        // Both readers share albumFolderMap, so an image and a video in the same bucket land in
        // one folder.
        imageReader.scanMediaFile(albumFolderMap, mediaFolder);

        // No bean is given to this reader, so no video filters apply and every video row is
        // included.
        AlbumMediaReader videoReader = new VideoMediaReader();
        videoReader.scanMediaFile(albumFolderMap, mediaFolder);

        List<AlbumFolder> mediaFolderList = new ArrayList<>();

        // Sorting happens after both scans, because images and then videos were appended in scan
        // order.
        Collections.sort(mediaFolder.getAlbumFiles());
        mediaFolderList.add(mediaFolder);
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : albumFolderMap.entrySet()) {
            AlbumFolder sortAlbumFolder = albumFolderEntry.getValue();
            Collections.sort(sortAlbumFolder.getAlbumFiles());
            mediaFolderList.add(sortAlbumFolder);
        }
        return mediaFolderList;
    }

    @Override
    public void scanMediaFile(Map<String, AlbumFolder> albumFolderMap, AlbumFolder totalAlbumFolder) {

    }

    @Override
    public AlbumMediaReader withFunctionBean(FunctionBean functionBean) {
        return this;
    }
}
