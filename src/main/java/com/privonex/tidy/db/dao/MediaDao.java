package com.privonex.tidy.db.dao;

import c.d.q;

import com.privonex.tidy.models.MediaModel;

import java.util.List;

public interface MediaDao {
    void addMedia(MediaModel media);

    void addMediaList(List<MediaModel> mediaList);

    q<List<MediaModel>> getAll();

    /**
     * This int is the value MediaRepository passes as folderId, despite the parameter name.
     */
    q<List<MediaModel>> getByFolder(int title);

    q<List<MediaModel>> getByDateRange(long startDate, long endDate);

    q<List<MediaModel>> getByTitle(String title);

    q<List<MediaModel>> getByNames(String[] names);

    q<List<MediaModel>> getUnassigned();

    void deleteByPath(String path);

    void deleteAll();

    /**
     * Unlike the other queries, this returns a single item rather than a list.
     */
    q<MediaModel> getByPath(String path);

    q<List<MediaModel>> getAllByDate();

    q<List<MediaModel>> getPictures();

    q<List<MediaModel>> getVideos();

    q<List<MediaModel>> getRecent();
}
