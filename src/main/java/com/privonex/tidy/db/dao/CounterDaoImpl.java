package com.privonex.tidy.db.dao;

import android.arch.b.a.f_2;
import android.arch.b.b.b_2;
import android.arch.b.b.c_2;
import android.arch.b.b.i;
import android.database.Cursor;

import c.d.q;

import com.privonex.tidy.models.Counter;

import java.util.concurrent.Callable;

/**
 * Hand-written DAO for the counter table. Each write runs between db.f() and db.g(), and db.h() is
 * reached only when the write did not throw.
 */
public class CounterDaoImpl implements CounterDao {
    private final android.arch.b.b.f_2 db;

    private final c_2<Counter> insertionAdapter;


    public CounterDaoImpl(android.arch.b.b.f_2 database) {
        this.db = database;
        this.insertionAdapter = new c_2<Counter>(database) {
            // On a conflict with an existing key, INSERT OR REPLACE drops the old row and writes
            // this one, so insert also acts as an update.
            public String a() {
                return "INSERT OR REPLACE INTO `counter`(`type`,`count_deleted_pictures`,`count_deleted_videos`,`sum_deleted_pictures_size`,`sum_deleted_videos_size`) VALUES (?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list in the SQL above. A new column
            // needs its own index both here and in the SQL.
            public void a(f_2 stmt, Counter value) {
                if (value.getType() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getType());
                }
                stmt.a(2, (long) value.getCount_deleted_pictures());
                stmt.a(3, (long) value.getCount_deleted_videos());
                // Sizes are bound as double but read back with getFloat. Values above float
                // precision come back rounded, for example 16777217 reads as 16777216.
                stmt.a(4, (double) value.getSum_deleted_pictures_size());
                stmt.a(5, (double) value.getSum_deleted_videos_size());
            }
        };
    }

    @Override
    public q<Counter> findByType(String type) {
        final i query = i.a("select * from counter where type = ?", 1);
        if (type == null) {
            query.a(1);
        } else {
            query.a(1, type);
        }
        return q.a(new Callable<Counter>() {
            public Counter call() throws Exception {
                Counter counter;
                Cursor cursor = db.a(query);
                try {
                    // getColumnIndexOrThrow fails before any row is read if the table lacks one of
                    // these columns.
                    int _cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfCountDeletedPictures = cursor.getColumnIndexOrThrow("count_deleted_pictures");
                    int _cursorIndexOfCountDeletedVideos = cursor.getColumnIndexOrThrow("count_deleted_videos");
                    int _cursorIndexOfSumDeletedPicturesSize = cursor.getColumnIndexOrThrow("sum_deleted_pictures_size");
                    int _cursorIndexOfSumDeletedVideosSize = cursor.getColumnIndexOrThrow("sum_deleted_videos_size");
                    // Only the first row is read; any further rows with the same type are ignored.
                    if (cursor.moveToFirst()) {
                        counter = new Counter();
                        counter.setType(cursor.getString(_cursorIndexOfType));
                        counter.setCount_deleted_pictures(cursor.getInt(_cursorIndexOfCountDeletedPictures));
                        counter.setCount_deleted_videos(cursor.getInt(_cursorIndexOfCountDeletedVideos));
                        counter.setSum_deleted_pictures_size(cursor.getFloat(_cursorIndexOfSumDeletedPicturesSize));
                        counter.setSum_deleted_videos_size(cursor.getFloat(_cursorIndexOfSumDeletedVideosSize));
                    }else{
                        counter = null;
                    }
                    // An empty result never reaches the caller as null. It throws b_2 carrying the
                    // query text instead.
                    if(counter == null){
                        throw new b_2("Query returned empty result set: " + query.a());
                    }else{
                        return counter;
                    }
                }finally {
                    // Runs on every path, including the throw above.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.b();
            }
        });
    }

    @Override
    public void insert(Counter counter) {
        // h() is reached only if the insert did not throw; g() runs on every path.
        this.db.f();
        try {
            this.insertionAdapter.a(counter);
            this.db.h();
        } finally {
            this.db.g();
        }
    }
}
