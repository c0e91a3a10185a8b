/*
 * Wraps the repositories returned by DatabaseProvider in RxJava streams for albums, filtered card
 * lists, swipe actions and folders. getMediaByFilter picks one query per FilterType and does
 * in-memory work only for the duplicate case, while getAlbums and getFolders turn query rows into
 * Album and Folder models. saveMedia and updateAction subscribe themselves and give the caller no
 * result. The Completable and Single methods run nothing until the caller subscribes. Only
 * getAlbums and clearMedia set threads here, doing their work on the io scheduler and delivering
 * results on the Android main thread.
 */
package com.privonex.tidy.db;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.privonex.tidy.enums.FilterType;
import com.privonex.tidy.enums.MediaKind;
import com.privonex.tidy.enums.SwipeAction;
import com.privonex.tidy.models.Album;
import com.privonex.tidy.models.Filter;
import com.privonex.tidy.models.Folder;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.utils.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaRepository {

    /**
     * Creates one Album per media row whose file still exists and whose album name is non-null.
     * Albums are not merged, so one name can appear several times.
     */
    private List<Album> buildAlbums(List<MediaModel> list) {
        List<Album> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // File.exists touches the file system once per row, so a row whose file was deleted
            // after it was stored is skipped; getAlbums runs this on the io scheduler.
            File file = new File(list.get(i).getOriginalLocationPath());
            if (file.exists()) {
                if (list.get(i).getAlbumName() != null) {
                    Album item = new Album();
                    item.setName(list.get(i).getAlbumName());
                    item.setFirstMediaOriginalPath(list.get(i).getOriginalLocationPath());
                    items.add(item);
                }
            }

        }
        return items;
    }




    /**
     * Turns the one-row-per-album query into Album models. The map, including the disk checks in
     * buildAlbums, runs on io, and the list arrives on the main thread.
     */
    public Single<List<Album>> getAlbums() {
        return DatabaseProvider.getMediaRepository().getOnePerAlbum().map(new Function() {
            public List<Album> convert(List<MediaModel> val) throws Exception {
                return buildAlbums(val);
            }

            // RxJava calls apply on the raw Function; the cast to List lets convert take the rows
            // as a typed list.
            @Override
            public Object apply(Object o) throws Exception {
                return convert((List) o);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Branches on the filter type. all, and any type not listed, falls through to getAllByDate.
     */
    public Single<List<MediaModel>> getMediaByFilter(Filter filter) {
        if (filter.getFilterType() == FilterType.screenshots) {
            return DatabaseProvider.getMediaRepository().getScreenshots();
        } else if (filter.getFilterType() == FilterType.bySize) {
            return DatabaseProvider.getMediaRepository().getAllBySize();
        } else if (filter.getFilterType() == FilterType.videos) {
            return DatabaseProvider.getMediaRepository().getByMediaType(MediaKind.video.getType());
        } else if (filter.getFilterType() == FilterType.period) {
            // For the period filter both dates must be non-null.
            return DatabaseProvider.getMediaRepository().getByDateRange(filter.getDateFrom().getTime(), filter.getDateTo().getTime());
        } else if (filter.getFilterType() == FilterType.duplicate) {
            // The grouped result is wrapped in Single.just, so an error from getAllByDate passes
            // through unchanged, and the grouping runs on whatever thread emits the rows, since no
            // scheduler is set here.
            return DatabaseProvider.getMediaRepository().getAllByDate().flatMap(new Function() {
                // media sharing the same size are treated as duplicates
                public SingleSource<? extends List<MediaModel>> findDuplicates(List<MediaModel> list) throws Exception {
                    // Example: with sizes 100, 200, 100 and 300, the two items of size 100 form a
                    // group and are returned, and the other two are dropped.
                    List<MediaModel> result = new ArrayList<>();
                    Map<Long, List<MediaModel>> hashMap = new HashMap<>();
                    for (int i = 0; i < list.size(); i++) {
                        // getSize returns a long that is boxed to a Long key, so equal sizes share
                        // one bucket; every row of size 0 also lands together.
                        if (hashMap.containsKey(list.get(i).getSize())) {
                            hashMap.get(list.get(i).getSize()).add(list.get(i));
                        } else {
                            List<MediaModel> values = new ArrayList<>();
                            values.add(list.get(i));
                            hashMap.put(list.get(i).getSize(), values);
                        }
                    }
                    // Groups come out in HashMap key order, so the date order from getAllByDate
                    // holds only inside each group.
                    for (Long key : hashMap.keySet()) {
                        // A bucket holding one row has no match and is left out, while a bucket of
                        // three keeps all three rows.
                        if (hashMap.get(key).size() > 1) {
                            result.addAll(hashMap.get(key));
                        }
                    }
                    return Single.just(result);
                }

                @Override
                public Object apply(Object o) throws Exception {
                    return findDuplicates((List) o);
                }
            });
        } else if (filter.getFilterType() == FilterType.pick_album) {
            return DatabaseProvider.getMediaRepository().getByTitle(filter.getAlbumName());
        } else if (filter.getFilterType() == FilterType.pick_media) {
            // getSelectedMedias() must be non-null. An empty selection gives an empty array.
            String[] strings = filter.getSelectedMedias().toArray(new String[filter.getSelectedMedias().size()]);
            // The array is sized to the list, so toArray fills it in place and does not allocate
            // another.
            return DatabaseProvider.getMediaRepository().getByNames(strings);
        } else {
            return DatabaseProvider.getMediaRepository().getAllByDate();
        }
    }

    public void saveMedia(MediaModel item) {
        // subscribe() with no observer starts the insert and drops its outcome, so the caller
        // cannot tell when, or whether, it finished.
        DatabaseProvider.getMediaRepository().addMedia(item).subscribe();
    }


    /**
     * Looks up the row by path. On success only action changes and the row is saved again.
     */
    public void updateAction(final String path, final int action) {
        DebugLog.log("XXX changed action", action);
        // The lookup and the write that follows run on whatever thread getByPath emits on, because
        // this method sets no scheduler.
        DatabaseProvider.getMediaRepository().getByPath(path).subscribe(new SingleObserver<MediaModel>() {
            // The Disposable is not kept, so the lookup cannot be cancelled once it has started.
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(MediaModel val) {
                DebugLog.log("XXX media exists ", path);
                // Every other column of the found row is kept. For example, a row with size 500
                // and action 0 is written back with size 500 and the new action.
                val.setAction(action);
                DatabaseProvider.getMediaRepository().addMedia(val).subscribe();
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("XXX media not exists ", path);
                // Reached on any lookup error, not only a missing row. The new model carries
                // nothing but path and action.
                MediaModel model = new MediaModel();
                model.setOriginalLocationPath(path);
                model.setAction(action);
                DatabaseProvider.getMediaRepository().addMedia(model).subscribe();
            }

        });

    }


    public void deleteMedia(final String path, CompletableObserver value) {
        // The caller's observer receives completion or the delete error; no scheduler is set here.
        DatabaseProvider.getMediaRepository().deleteByPath(path).subscribe(value);
    }

    /**
     * Method to get all folders and add new folders.
     */


    public Single<List<Folder>> getFolders() {
        // One row per album supplies folder titles, which are saved through addFolders. folderFromDb
        // holds the folders already stored.
        Single<List<MediaModel>> folderFromMedia = DatabaseProvider.getMediaRepository().getOnePerFolder();

        // The query is built here but is not subscribed until andThen reaches it.
        Single<List<Folder>> folderFromDb = DatabaseProvider.getFolderRepository().getFolders();

        // The order matters: andThen subscribes folderFromDb only after addFolders completes, so
        // the returned list already holds the titles just inserted. If the media query or the
        // insert fails, the error ends the chain and folderFromDb never runs.
        Single<List<Folder>> validFolders =
                folderFromMedia.flatMap(new Function() {
                    public SingleSource<? extends List<Folder>> toFolders(List<MediaModel> list) throws Exception {
                        List<Folder> folderList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Creates one Folder per media row with only its title set. Titles
                            // repeat when several media share an album, and a null album name
                            // gives a null title.
                            Folder folder = new Folder();
                            folder.setTitle(list.get(i).getAlbumName());
                            folderList.add(folder);
                        }
                        return Single.just(folderList);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return toFolders((List) o);
                    }
                }).flatMapCompletable(new Function() {
                    public CompletableSource insertFolders(List<Folder> val) throws Exception {
                        // The whole list is serialised to JSON on every call, only for this log
                        // line.
                        DebugLog.log("validFolders insertFolders", new Gson().toJson(val));
                        return DatabaseProvider.getFolderRepository().addFolders(val);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return insertFolders((List) o);
                    }
                }).andThen(folderFromDb);

        return validFolders;

    }

    public Completable incrementAllFolderOrders() {
        // The Completable is returned unsubscribed, so the folder table changes only when the
        // caller subscribes.
        return DatabaseProvider.getFolderRepository().incrementAllOrders();

    }

    public Completable resetActions() {
        // Sets action back to the default on every media row, so media that were swiped count as
        // unswiped again.
        return DatabaseProvider.getMediaRepository().updateAllAction(SwipeAction.default_action.getAction());
    }

    public Completable clearMedia() {
        // deleteAll runs on io and completion is delivered on the main thread, so the caller's
        // observer may touch views.
        return DatabaseProvider.getMediaRepository().deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

}
