/*
 * Declares the media store contract: writes are void methods, while every read returns a Single
 * holding either a list of MediaModel or, for the path lookup, one MediaModel. MediaRepository
 * wraps each method with its threading.
 */
package com.privonex.tidy.db.dao;

import io.reactivex.Single;

import com.privonex.tidy.models.MediaModel;

import java.util.List;

public interface MediaDao {
    void addMedia(MediaModel media);

    void addMediaList(List<MediaModel> mediaList);

    Single<List<MediaModel>> getScreenshots();

    Single<List<MediaModel>> getByMediaType(int type);

    Single<List<MediaModel>> getByDateRange(long startDate, long endDate);

    Single<List<MediaModel>> getByTitle(String title);

    Single<List<MediaModel>> getByNames(String[] names);

    Single<List<MediaModel>> getAll();

    void deleteByPath(String path);

    void deleteAll();

    void updateAllAction(int action);

    Single<MediaModel> getByPath(String path);

    Single<List<MediaModel>> getAllByDate();

    Single<List<MediaModel>> getAllBySize();

    Single<List<MediaModel>> getOnePerAlbum();

    Single<List<MediaModel>> getOnePerFolder();
}
