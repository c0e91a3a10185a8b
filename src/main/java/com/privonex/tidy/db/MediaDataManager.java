package com.privonex.tidy.db;

import c.d.b_2;
import c.d.d_2;
import c.d.e.e_2;
import c.d.q;
import c.d.r;
import c.d.s;

import com.google.gson.Gson;
import com.privonex.tidy.enums.FilterType;
import com.privonex.tidy.enums.MediaKind;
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

public class MediaDataManager {

    /**
     * Creates one Album per media row whose file still exists and whose album name is non-null.
     * Albums are not merged, so one name can appear several times.
     */
    private List<Album> buildAlbums(List<MediaModel> list) {
        List<Album> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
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




    public q<List<Album>> getAlbums() {
        return DatabaseProvider.getMediaRepository().getVideos().c(new e_2() {
            public List<Album> convert(List<MediaModel> val) throws Exception {
                return buildAlbums(val);
            }

            @Override
            public Object apply(Object o) throws Exception {
                return convert((List) o);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    /**
     * Branches on the filter type. all, and any type not listed, falls through to getAllByDate.
     */
    public q<List<MediaModel>> getMediaByFilter(Filter filter) {
        if (filter.getFilterType() == FilterType.screenshots) {
            return DatabaseProvider.getMediaRepository().getAll();
        } else if (filter.getFilterType() == FilterType.bySize) {
            return DatabaseProvider.getMediaRepository().getPictures();
        } else if (filter.getFilterType() == FilterType.videos) {
            return DatabaseProvider.getMediaRepository().getByFolder(MediaKind.video.getType());
        } else if (filter.getFilterType() == FilterType.period) {
            // For the period filter both dates must be non-null.
            return DatabaseProvider.getMediaRepository().getByDateRange(filter.getDateFrom().getTime(), filter.getDateTo().getTime());
        } else if (filter.getFilterType() == FilterType.duplicate) {
            return DatabaseProvider.getMediaRepository().getAllByDate().a(new e_2() {
                // media sharing the same size are treated as duplicates
                public s<? extends List<MediaModel>> findDuplicates(List<MediaModel> list) throws Exception {
                    // Example: with sizes 100, 200, 100 and 300, the two items of size 100 form a
                    // group and are returned, and the other two are dropped.
                    List<MediaModel> result = new ArrayList<>();
                    Map<Long, List<MediaModel>> hashMap = new HashMap<>();
                    for (int i = 0; i < list.size(); i++) {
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
                        if (hashMap.get(key).size() > 1) {
                            result.addAll(hashMap.get(key));
                        }
                    }
                    return q.a(result);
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
            return DatabaseProvider.getMediaRepository().getByNames(strings);
        } else {
            return DatabaseProvider.getMediaRepository().getAllByDate();
        }
    }

    public void saveMedia(MediaModel item) {
        DatabaseProvider.getMediaRepository().addMedia(item).c();
    }


    /**
     * Looks up the row by path. On success only action changes and the row is saved again.
     */
    public void updateAction(final String path, final int action) {
        DebugLog.log("XXX changed action", action);
        DatabaseProvider.getMediaRepository().getByPath(path).a(new r<MediaModel>() {
            @Override
            public void a(c.d.b.b_2 disposable) {

            }

            @Override
            public void a(MediaModel val) {
                DebugLog.log("XXX media exists ", path);
                val.setAction(action);
                DatabaseProvider.getMediaRepository().addMedia(val).c();
            }

            @Override
            public void a(Throwable e) {
                DebugLog.log("XXX media not exists ", path);
                // Reached on any lookup error, not only a missing row. The new model carries
                // nothing but path and action.
                MediaModel model = new MediaModel();
                model.setOriginalLocationPath(path);
                model.setAction(action);
                DatabaseProvider.getMediaRepository().addMedia(model).c();
            }

        });

    }


    public void loadMedia(final String path, c.d.c_2 value) {
        DatabaseProvider.getMediaRepository().deleteByPath(path).a(value);
    }

    /**
     * Method to get all folders and add new folders.
     */


    public q<List<Folder>> getFolders() {
        // Recent media supply folder titles, which are saved through addFolders. folderFromDb
        // holds the folders already stored.
        q<List<MediaModel>> folderFromMedia = DatabaseProvider.getMediaRepository().getRecent();

        q<List<Folder>> folderFromDb = DatabaseProvider.getFolderRepository().getFolders();

        q<List<Folder>> validFolders =
                folderFromMedia.a(new e_2() {
                    public s<? extends List<Folder>> toFolders(List<MediaModel> list) throws Exception {
                        List<Folder> folderList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Creates one Folder per media row with only its title set. Titles
                            // repeat when several media share an album, and a null album name
                            // gives a null title.
                            Folder folder = new Folder();
                            folder.setTitle(list.get(i).getAlbumName());
                            folderList.add(folder);
                        }
                        return q.a(folderList);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return toFolders((List) o);
                    }
                }).b(new e_2() {
                    public d_2 insertFolders(List<Folder> val) throws Exception {
                        DebugLog.log("validFolders insertFolders", new Gson().toJson(val));
                        return DatabaseProvider.getFolderRepository().addFolders(val);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return insertFolders((List) o);
                    }
                }).a(folderFromDb);

        DebugLog.log("validFolders concated", new Gson().toJson(validFolders));
        return validFolders;

    }

    public b_2 clearFolders() {
        return DatabaseProvider.getFolderRepository().incrementAllOrders();

    }

    public b_2 clearMedia() {
        return DatabaseProvider.getMediaRepository().deleteAll()
                .b(c.d.h.a_2.b())
                .a(c.d.a.b.a_2.a());


    }

}
