package com.privonex.tidy.db.dao;

import c.d.b_2;
import c.d.e.a_2;
import c.d.q;

import com.privonex.tidy.models.MediaModel;

import java.util.List;

/**
 * Pass-through to MediaDao. Writes are wrapped in a() as in the other repositories, reads reuse
 * the DAO result, and every method gets the same b(...)/a(...) pair.
 */
public class MediaRepository {
    private MediaDao dao;

    public MediaRepository(MediaDao dao) {
        this.dao = dao;
    }

    /**
     * The anonymous class captures the media reference, so the DAO sees the object as it is when
     * a() runs, including any later changes by the caller.
     */
    public b_2 addMedia(MediaModel media) {
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.addMedia(media);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public b_2 addMediaList(List<MediaModel> mediaList) {
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.addMediaList(mediaList);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getAll() {
        return dao.getAll().b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getByFolder(int folderId) {
        return dao.getByFolder(folderId).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getByDateRange(long startDate, long endDate) {
        return dao.getByDateRange(startDate, endDate).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getByTitle(String title) {
        return dao.getByTitle(title).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getByNames(String[] names) {
        return dao.getByNames(names).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public b_2 deleteByPath(String path) {
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.deleteByPath(path);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getPictures() {
        return dao.getPictures().b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getAllByDate() {
        return dao.getAllByDate().b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<MediaModel> getByPath(String path) {
        return dao.getByPath(path).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getUnassigned() {
        return dao.getUnassigned().b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getVideos(){
        return dao.getVideos().b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public b_2 deleteAll() {
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.deleteAll();
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<List<MediaModel>> getRecent(){
        return dao.getRecent().b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }
}
