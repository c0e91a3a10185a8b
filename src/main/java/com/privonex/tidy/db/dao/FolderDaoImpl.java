/*
 * Stores folders as title and position rows through the Room database given to the constructor.
 * The constructor prepares one insertion adapter and shared statements with fixed SQL; each update
 * method acquires its statement, binds arguments, runs it in its own transaction, then releases
 * it. getAll defers a position-sorted read into a Single. Shifting a range and setting one
 * folder's position are separate calls, so a reorder spans several transactions, not one.
 */
package com.privonex.tidy.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

import com.privonex.tidy.models.Folder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FolderDaoImpl implements FolderDao{
    private final RoomDatabase db;
    /**
     * INSERT OR IGNORE: a row that conflicts with an existing unique key is skipped without error,
     * so re-inserting a folder leaves its stored order unchanged.
     */
    private final EntityInsertionAdapter<Folder> folderInsertionAdapter;
    /**
     * Each shared statement caches one compiled statement: acquire() hands it out, release() makes
     * it available again, and a caller arriving while it is held gets a freshly compiled one.
     */
    private final SharedSQLiteStatement incrementAllOrdersStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement decrementOrdersStatement;
    private final SharedSQLiteStatement incrementOrdersStatement;
    private final SharedSQLiteStatement updateOrderStatement;

    public FolderDaoImpl(RoomDatabase database){
        this.db = database;
        this.folderInsertionAdapter = new EntityInsertionAdapter<Folder>(database) {
            public String createQuery() {
                // `order` is back-quoted in every query because ORDER is an SQL keyword.
                return "INSERT OR IGNORE INTO `folder`(`title`,`order`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Folder value) {
                if (value.getTitle() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTitle());
                }
                stmt.bindLong(2, value.getOrder());
            }
        };
        this.incrementAllOrdersStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {

                // Shifts every folder by one, e.g. orders 0, 1, 2 become 1, 2, 3, leaving position
                // 0 free.
                return "update folder set `order` = `order`+1";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE from folder";
            }
        };
        this.decrementOrdersStatement = new SharedSQLiteStatement(database){
            public String createQuery(){
                // BETWEEN is inclusive at both ends: with bounds 2 and 4, orders 2, 3 and 4 each
                // drop by one; it matches nothing when the first bound exceeds the second.
                return "update folder set `order` = `order`-1 where `order` between ? and ?";
            }
        };
        this.incrementOrdersStatement = new SharedSQLiteStatement(database){
            public String createQuery(){
                return "update folder set `order` = `order`+1 where `order` between ? and ?";
            }
        };
        this.updateOrderStatement = new SharedSQLiteStatement(database){
            public String createQuery(){
                // Updates every row with this title; when none matches, nothing changes and no
                // error is raised.
                return "update folder set `order` =? where title =?";
            }
        };

    }


    @Override
    public void incrementAllOrders() {
        // The statement from acquire() goes back through release(stmt) in finally, after endTransaction(), on every path.
        SupportSQLiteStatement stmt = this.incrementAllOrdersStatement.acquire();
        this.db.beginTransaction();
        try {
            // The statement has no placeholders, so the cached statement runs without binding.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.incrementAllOrdersStatement.release(stmt);
        }
    }

    @Override
    public void decrementOrdersBetween(int startOrder, int endOrder){
        SupportSQLiteStatement stmt = this.decrementOrdersStatement.acquire();
        this.db.beginTransaction();
        try{
            // startOrder fills the lower bound and endOrder the upper, in argument order.
            stmt.bindLong(1, startOrder);
            stmt.bindLong(2, endOrder);
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        }finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the shift is
            // rolled back.
            this.db.endTransaction();
            this.decrementOrdersStatement.release(stmt);
        }
    }

    @Override
    public void updateOrderByTitle(int order, String title){
        SupportSQLiteStatement stmt = this.updateOrderStatement.acquire();
        this.db.beginTransaction();
        try{
            stmt.bindLong(1, order);

            // In SQL `title = NULL` is never true, so a null title updates no rows.
            if (title == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, title);
            }
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        }finally {
            this.db.endTransaction();
            this.updateOrderStatement.release(stmt);
        }
    }

    @Override
    public void insert(Folder folder) {
        this.db.beginTransaction();
        try {
            this.folderInsertionAdapter.insert(folder);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Folder> folder) {
        this.db.beginTransaction();
        try{
            // The whole list is written inside one transaction, and setTransactionSuccessful() is reached only if no row
            // threw.
            this.folderInsertionAdapter.insert(folder);
            this.db.setTransactionSuccessful();
        }finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Single<List<Folder>> getAll() {
        // No bind arguments; rows come sorted ascending by position, and rows with equal positions
        // keep whatever order SQLite returns.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from folder order by `order` asc", 0);
        return Single.fromCallable(new Callable<List<Folder>>() {
            public List<Folder> call() throws Exception {
                Cursor cursor = db.query(query);
                try {
                    int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                    // The cursor column name is plain order; the back-quotes are needed only
                    // inside SQL text.
                    int _cursorIndexOfOrder = cursor.getColumnIndexOrThrow("order");
                    // Presized to the row count; an empty table gives an empty list, not an error
                    // as in the counter lookup.
                    List<Folder> _result = new ArrayList<Folder>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Folder _item = new Folder();
                        _item.setTitle(cursor.getString(_cursorIndexOfTitle));
                        _item.setOrder(cursor.getInt(_cursorIndexOfOrder));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            protected void finalize() {
                // Returns the pooled query to Room when the callable is garbage-collected, so it
                // survives repeated subscriptions.
                query.release();
            }
        });
    }

    @Override
    public void incrementOrdersBetween(int startOrder, int endOrder) {
        SupportSQLiteStatement stmt = this.incrementOrdersStatement.acquire();
        this.db.beginTransaction();
        try {
            // the second argument is bound as the lower bound of the range
            stmt.bindLong(1, endOrder);
            stmt.bindLong(2, startOrder);
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.incrementOrdersStatement.release(stmt);
        }
    }
}
