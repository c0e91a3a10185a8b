package com.privonex.tidy.db.dao;

import io.reactivex.Single;

import com.privonex.tidy.models.MediaModel;

import java.util.List;

public interface MediaDao {
    void addMedia(MediaModel media);

    void addMediaList(List<MediaModel> mediaList);

    Single<List<MediaModel>> getAll();

    /**
     * This int is the value MediaRepository passes as folderId, despite the parameter name.
     */
    Single<List<MediaModel>> getByFolder(int title);

    Single<List<MediaModel>> getByDateRange(long startDate, long endDate);

    Single<List<MediaModel>> getByTitle(String title);

    Single<List<MediaModel>> getByNames(String[] names);

    Single<List<MediaModel>> getUnassigned();

    void deleteByPath(String path);

    void deleteAll();

    void updateAllAction(int action);

    /**
     * Unlike the other queries, this returns a single item rather than a list.
     */
    Single<MediaModel> getByPath(String path);

    Single<List<MediaModel>> getAllByDate();

    Single<List<MediaModel>> getPictures();

    Single<List<MediaModel>> getVideos();

    Single<List<MediaModel>> getRecent();
}
