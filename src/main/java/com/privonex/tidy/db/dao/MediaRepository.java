/*
 * Sits between callers and MediaDao, keeping only the DAO reference and adding threading. Returned
 * write streams are cold: the DAO is reached once per subscription, and a stream never subscribed
 * changes nothing. Results and errors arrive on the Android main thread.
 */
package com.privonex.tidy.db.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.privonex.tidy.models.MediaModel;

import java.util.List;

/**
 * Pass-through to MediaDao. Writes are wrapped in run() as in the other repositories, reads reuse
 * the DAO result, and every method gets the same subscribeOn(io)/observeOn(main thread) pair.
 */
public class MediaRepository {
    /**
     * Assigned only in the constructor; every method delegates to it.
     */
    private MediaDao dao;

    public MediaRepository(MediaDao dao) {
        this.dao = dao;
    }

    /**
     * The anonymous class captures the media reference, so the DAO sees the object as it is when
     * run() runs, including any later changes by the caller.
     */
    public Completable addMedia(MediaModel media) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.addMedia(media);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's list is passed by reference, as with addMedia, so its contents at run() time
     * are what gets written.
     */
    public Completable addMediaList(List<MediaModel> mediaList) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.addMediaList(mediaList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the writes, each read calls the DAO method immediately to build its Single; whether
     * the query waits for subscription depends on the DAO, as FolderDaoImpl and CounterDaoImpl
     * defer theirs.
     */
    public Single<List<MediaModel>> getScreenshots() {
        return dao.getScreenshots().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getByMediaType(int type) {
        return dao.getByMediaType(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getByDateRange(long startDate, long endDate) {
        return dao.getByDateRange(startDate, endDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getByTitle(String title) {
        return dao.getByTitle(title).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getByNames(String[] names) {
        // The array is handed to the DAO now, when the Single is built, not at subscription.
        return dao.getByNames(names).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Completable deleteByPath(String path) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.deleteByPath(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getAllBySize() {
        return dao.getAllBySize().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getAllByDate() {
        return dao.getAllByDate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<MediaModel> getByPath(String path) {
        // An RxJava 2 Single cannot emit null, so a path with no match can only arrive as an
        // error, as the counter lookup does with EmptyResultSetException.
        return dao.getByPath(path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getAll() {
        return dao.getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<MediaModel>> getOnePerAlbum(){
        return dao.getOnePerAlbum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each subscription calls updateAllAction again with the same value.
     */
    public Completable updateAllAction(int action) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.updateAllAction(action);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Completables subscribed separately on the io scheduler may run on different threads, so a
     * deleteAll and a later addMediaList are not ordered unless chained, e.g. with andThen.
     */
    public Completable deleteAll() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.deleteAll();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like getOnePerAlbum, the grouping is done by the DAO; this only adds the scheduler pair.
     */
    public Single<List<MediaModel>> getOnePerFolder(){
        return dao.getOnePerFolder().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
