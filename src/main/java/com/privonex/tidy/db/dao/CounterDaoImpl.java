/*
 * Reads and writes rows of the counter table through the Room database given to the constructor.
 * Writes use a prepared INSERT OR REPLACE adapter inside a transaction, so a counter that clashes
 * with an existing unique key replaces that row. Reads are deferred into a Single whose callable
 * runs the bound query, maps the first row into a Counter, and errors on an empty result.
 */
package com.privonex.tidy.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import com.privonex.tidy.models.Counter;

import java.util.concurrent.Callable;

/**
 * Hand-written DAO for the counter table. Each write runs in a transaction, and its commit is
 * reached only when the write did not throw.
 */
public class CounterDaoImpl implements CounterDao {
    private final RoomDatabase db;

    /**
     * Built once in the constructor and reused by every insert; bind() fills the five placeholders
     * in the column order of the INSERT text.
     */
    private final EntityInsertionAdapter<Counter> insertionAdapter;


    public CounterDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<Counter>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `counter`(`type`,`count_deleted_pictures`,`count_deleted_videos`,`sum_deleted_pictures_size`,`sum_deleted_videos_size`) VALUES (?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Counter value) {
                // A null type is bound explicitly as SQL NULL rather than passed to bindString.
                if (value.getType() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getType());
                }
                stmt.bindLong(2, value.getCount_deleted_pictures());
                stmt.bindLong(3, value.getCount_deleted_videos());
                stmt.bindDouble(4, value.getSum_deleted_pictures_size());
                stmt.bindDouble(5, value.getSum_deleted_videos_size());
            }
        };
    }

    @Override
    public Single<Counter> findByType(String type) {
        // Acquires a pooled query with one bind slot; the type is bound now, when the Single is
        // built, not at subscription.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from counter where type = ?", 1);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        // No database work happens until subscription, and each subscription reruns the same bound
        // query.
        return Single.fromCallable(new Callable<Counter>() {
            public Counter call() throws Exception {
                Counter counter;
                Cursor cursor = db.query(query);
                try {
                    // Column indexes are resolved by name before the cursor moves, so a missing
                    // column throws even when no row matches.
                    int _cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfCountDeletedPictures = cursor.getColumnIndexOrThrow("count_deleted_pictures");
                    int _cursorIndexOfCountDeletedVideos = cursor.getColumnIndexOrThrow("count_deleted_videos");
                    int _cursorIndexOfSumDeletedPicturesSize = cursor.getColumnIndexOrThrow("sum_deleted_pictures_size");
                    int _cursorIndexOfSumDeletedVideosSize = cursor.getColumnIndexOrThrow("sum_deleted_videos_size");
                    // Only the first row is mapped; further rows with the same type are ignored.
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
                    // An empty result never reaches the caller as null. It throws EmptyResultSetException carrying the
                    // query text instead.
                    if(counter == null){
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }else{
                        return counter;
                    }
                }finally {
                    // Closing in finally covers the empty-result throw as well as the normal
                    // return.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to Room's pool only when this callable is
                // garbage-collected, so it stays bound for repeated subscriptions.
                query.release();
            }
        });
    }

    @Override
    public void insert(Counter counter) {
        // setTransactionSuccessful() is reached only if the insert did not throw; endTransaction() runs on every path.
        this.db.beginTransaction();
        try {
            // Runs the adapter's cached statement with this counter's values bound by bind().
            this.insertionAdapter.insert(counter);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
