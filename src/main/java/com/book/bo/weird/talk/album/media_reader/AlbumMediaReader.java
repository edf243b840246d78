/*
 * Contract for readers that scan device media into AlbumFolder lists. scanMediaFile appends each
 * file to a caller-supplied all-files folder and to per-bucket folders in the map.
 */
package com.book.bo.weird.talk.album.media_reader;

import com.book.bo.weird.talk.album.bean.AlbumFolder;
import com.book.bo.weird.talk.album.bean.FunctionBean;

import java.util.List;
import java.util.Map;

/**
 * 数据读取类，遍历手机中内容，保存到AlbumFolder中，返回给UI
 */
public interface AlbumMediaReader {

    /**
     * 获取全部图片，视频资源
     * @return 资源文件夹
     */
    List<AlbumFolder> getAllMediaFile();

    /**
     * 遍历图片/视频文件
     * @param albumFolder 汇总全部资源的文件夹对象
     */
    void scanMediaFile(Map<String, AlbumFolder> albumFolderMap, AlbumFolder albumFolder);

    /**
     * Returns the reader for chaining. Readers that take no options may ignore the bean.
     */
    AlbumMediaReader withFunctionBean(FunctionBean functionBean);
}
