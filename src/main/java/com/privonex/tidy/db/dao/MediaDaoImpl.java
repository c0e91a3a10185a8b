/*
 * Maps rows of the media table to and from MediaModel objects. Each read builds its SQL and binds
 * its arguments into a pooled RoomSQLiteQuery when the method is called, then wraps a callable in
 * a Single. That callable's cursor loop copies the nine columns into one MediaModel per row and
 * passes the stored date through DateConverter. Most reads keep only rows whose action column is
 * 2, while getAll, getByPath and getOnePerFolder see every row. Writes go through two insertion
 * adapters built in the constructor, one that keeps a stored row on conflict and one that replaces
 * it, or through shared statements for deletes and updates. Every write runs inside a transaction
 * that ends in a finally block, so a throw rolls the change back.
 */
package com.privonex.tidy.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Single;

import com.privonex.tidy.db.converter.DateConverter;
import com.privonex.tidy.models.MediaModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the media table. Reads return Single values whose query runs only inside call(), with
 * a fresh MediaModel built for each row. Writes run directly on the calling thread between
 * beginTransaction() and endTransaction().
 */
@SuppressWarnings("unchecked")
public class MediaDaoImpl implements MediaDao {
  /**
   * Every read and write here uses this database. Reads call query() on it inside their callables,
   * and writes open, mark and end transactions on it. The adapters and statements built in the
   * constructor are tied to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Adapter whose SQL is INSERT OR IGNORE, used only by addMediaList. When a row would break a
   * UNIQUE or PRIMARY KEY constraint of the media table, SQLite skips that row and leaves the
   * stored one untouched, and the insert does not throw for it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMediaModel;

  /**
   * Adapter whose SQL is INSERT OR REPLACE, used only by addMedia. On a UNIQUE or PRIMARY KEY
   * conflict SQLite deletes the stored row and inserts the new one, so every column, including
   * oldLocationPath and albumName, takes the new object's values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMediaModel_1;

  /**
   * Shared delete keyed by originalLocationPath, acquired and released by deleteByPath around each
   * run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  /**
   * Shared update of the action column for the rows with one originalLocationPath.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateActionByPath;

  /**
   * Shared update that writes one action value into every row, run by updateAllAction.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllAction;

  /**
   * Shared statement that removes every row, run by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared update that rewrites the path, old path, album and action of rows found by their
   * current originalLocationPath.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePaths;

  /**
   * Creates both insertion adapters and the five shared statements against __db. Nothing touches
   * the database here; each object hands over its SQL text through createQuery() when it needs a
   * statement.
   */
  public MediaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaModel = new EntityInsertionAdapter<MediaModel>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder numbers: originalLocationPath is ?1,
        // oldLocationPath ?2, and so on up to albumName at ?9. bind() below uses the same
        // numbering, so reordering the columns here means renumbering there.
        return "INSERT OR IGNORE INTO `media`(`originalLocationPath`,`oldLocationPath`,`mediaType`,`action`,`size`,`latitude`,`longitude`,`date`,`albumName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 9 from one MediaModel. The string values get an explicit null
      // check because bindString rejects null, and an absent value is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, MediaModel value) {
        if (value.getOriginalLocationPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalLocationPath());
        }
        if (value.getOldLocationPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOldLocationPath());
        }
        // mediaType, action, size, latitude and longitude are bound with no null branch, so this
        // adapter never writes NULL into those five columns.
        stmt.bindLong(3, value.getMediaType());
        stmt.bindLong(4, value.getAction());
        stmt.bindLong(5, value.getSize());
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        // DateConverter.toTimestamp turns the Date into a nullable Long. A null Long becomes SQL
        // NULL in column 8, and the read paths send that NULL back through DateConverter.toDate.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlbumName());
        }
      }
    };
    // Binds exactly like the adapter above; only the conflict clause of its SQL differs. A change
    // to the columns or their order has to be made in both adapters and in every read loop.
    this.__insertionAdapterOfMediaModel_1 = new EntityInsertionAdapter<MediaModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `media`(`originalLocationPath`,`oldLocationPath`,`mediaType`,`action`,`size`,`latitude`,`longitude`,`date`,`albumName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaModel value) {
        if (value.getOriginalLocationPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalLocationPath());
        }
        if (value.getOldLocationPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOldLocationPath());
        }
        stmt.bindLong(3, value.getMediaType());
        stmt.bindLong(4, value.getAction());
        stmt.bindLong(5, value.getSize());
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlbumName());
        }
      }
    };
    // Equality on originalLocationPath with no action check: every row with that path is removed,
    // and a path that has no row deletes nothing without raising an error.
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from media where originalLocationPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActionByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is ?1 = new action and ?2 = the originalLocationPath to match. Rows
        // with any other path are not touched.
        final String _query = "UPDATE media SET `action` = ? where originalLocationPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllAction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the single bound value lands in every row.
        final String _query = "UPDATE media SET `action` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no action filter, so every row is removed, including those the
        // action-2 reads never show.
        final String _query = "DELETE from media";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePaths = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: ?1 new originalLocationPath, ?2 new oldLocationPath, ?3 new
        // albumName, ?4 new action, and ?5 the current originalLocationPath that selects the row.
        // Because ?1 replaces the value that ?5 matched on, later lookups of that row need the new
        // path.
        final String _query = "UPDATE media SET originalLocationPath = ?, oldLocationPath =?, albumName =?, `action` =? where originalLocationPath =?";
        return _query;
      }
    };
  }

  /**
   * Returns action-2 rows, newest first. SQLite sorts NULL below every value, so under DESC the
   * rows with a NULL date come last. For example, dates 300, NULL and 500 come back as 500, 300,
   * NULL.
   */
  @Override
  public Single<List<MediaModel>> getAllByDate() {
    final String _sql = "select * from media where `action`= 2 order by date desc";
    // The query has no placeholders, so it is acquired with 0 arguments. It does not run until a
    // subscriber reaches call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          // Runs one query and walks the cursor once. Column indexes are looked up by name before
          // the loop, so each row reads by position. getColumnIndexOrThrow throws
          // IllegalArgumentException for a missing column, and Single.fromCallable passes that to
          // the subscriber as an error.
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              // The list's capacity is the row count, so it never regrows. A query with no rows
              // returns an empty list, not an error.
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                // A fresh MediaModel is built for each row; no object is shared between rows or
                // between runs.
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                // getLong cannot signal NULL, so isNull is tested first, and a NULL date reaches
                // DateConverter.toDate as a null Long.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              // Closed in finally, so the cursor is freed both after the loop and when a getter or
              // the converter throws.
              _cursor.close();
            }
          }

          // Single.fromCallable calls this on each subscription, on the subscribing thread unless
          // a scheduler is applied. Every call runs the SQL afresh, so each subscription sees the
          // table as it is at that moment.
          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Uses the same action-2 filter and date order as getAllByDate, narrowed to one mediaType. For
   * type = 1, ?1 is bound to 1 and only rows with mediaType 1 come back, newest first.
   */
  @Override
  public Single<List<MediaModel>> getByMediaType(int type) {
    final String _sql = "select * from media where mediaType = ? and `action`= 2 order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, at call time; each run of the returned Single uses this same type.
    _statement.bindLong(_argIndex, type);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                // For every row that passed the WHERE clause, the mediaType read back here equals
                // the bound type.
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * BETWEEN includes both ends: with from = 100 and to = 200, a row dated 100, 150 or 200 is
   * returned and one dated 201 is not. If from is greater than to nothing matches, and a NULL date
   * never matches. The bounds are compared with the stored integers directly, so they must use the
   * same units that DateConverter.toTimestamp writes.
   */
  @Override
  public Single<List<MediaModel>> getByDateRange(long from, long to) {
    final String _sql = "select * from media where `action`= 2 and date between ? and ? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound here, when the method is called. The returned Single reuses these values each
    // time call() executes.
    _statement.bindLong(_argIndex, from);
    // The upper bound goes to ?2. Swapping the two indexes would turn the range backwards, and
    // unless from equals to, no rows would be returned.
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                // Every date read here lies within the bound range, because the WHERE clause has
                // already dropped NULL and out-of-range dates.
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Exact match on albumName among action-2 rows, newest first. 'Camera' does not match 'Camera
   * 2', unlike the LIKE pattern in getScreenshots.
   */
  @Override
  public Single<List<MediaModel>> getByTitle(String albumName) {
    final String _sql = "SELECT * FROM media where albumName =? and `action`= 2 ORDER BY date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null albumName binds NULL, and albumName = NULL is never true in SQL, so null yields an
    // empty list rather than the rows that have no album.
    if (albumName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumName);
    }
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Looks up several rows at once by originalLocationPath. For names = {a, b, c} the SQL ends in
   * originalLocationPath IN (?,?,?) order by date desc, is acquired with 3 arguments, and binds
   * them at 1, 2 and 3. A null array throws NullPointerException at names.length, before any
   * Single exists.
   */
  @Override
  public Single<List<MediaModel>> getByNames(String[] names) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select* from media where `action`= 2 and originalLocationPath IN (");
    final int _inputSize = names.length;
    // Writes one ? per name, with commas between. A zero-length array writes none and leaves IN
    // (), which SQLite accepts and which matches no row, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by date desc");
    final String _sql = _stringBuilder.toString();
    // The count equals the array length because the fixed SQL around the list has no placeholders.
    // acquire needs this count to size the argument slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : names) {
      // A null element binds NULL, which equals no path and so adds nothing. A name given twice
      // still yields its row once, because IN only tests membership.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Advances in step with the placeholders, so the k-th name lands on ?k.
      _argIndex ++;
    }
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              // Output order comes from ORDER BY date, not from the order of names. Rows for paths
              // that are absent or not action 2 are simply missing, with no error.
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item_1;
                _item_1 = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item_1.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item_1.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item_1.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item_1.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item_1.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item_1.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item_1.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item_1.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item_1.setAlbumName(_tmpAlbumName);
                _result.add(_item_1);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  @Override
  public void addMedia(MediaModel media) {
    // beginTransaction() is called before the try. setTransactionSuccessful() is reached only if the insert returns without throwing,
    // and endTransaction() runs in finally on every path. setTransactionSuccessful() must remain the last step inside the try so that
    // a failed insert never reaches it.
    __db.beginTransaction();
    try {
      // Uses the replacing adapter, so if the new row conflicts with a stored one, SQLite deletes
      // the stored row first and all nine columns of the result come from media. A null media
      // fails inside bind() before setTransactionSuccessful() is reached.
      __insertionAdapterOfMediaModel_1.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike addMedia, which replaces, this keeps a stored row on conflict. All items share one
   * transaction, so if any insert throws, setTransactionSuccessful() is skipped and none of the
   * list is kept.
   */
  @Override
  public void addMediaList(List<MediaModel> list) {
    __db.beginTransaction();
    try {
      // The whole list goes through the OR IGNORE adapter inside one transaction. A conflicting
      // item is skipped on its own and does not stop the others. An empty list writes nothing.
      __insertionAdapterOfMediaModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the other list reads, this one has no WHERE, GROUP BY or ORDER BY. Every row is
   * returned whatever its action, in the order SQLite yields them.
   */
  @Override
  public Single<List<MediaModel>> getAll() {
    final String _sql = "select * from media";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                // action is read back as stored, so this list can hold rows of any action value,
                // not only 2.
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Removes the rows whose originalLocationPath equals path, whatever their action. A null path
   * binds NULL, which equals nothing, so no row is removed and no error is raised.
   */
  @Override
  public void deleteByPath(String path) {
    // _stmt is taken from acquire() before the transaction and handed back through release(_stmt) in finally.
    // It is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, path);
      }
      // setTransactionSuccessful() comes after execution, so it is skipped when executeUpdateDelete() throws. endTransaction() and the hand-back
      // still run in finally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  /**
   * Substring match on albumName among action-2 rows. LIKE '%Screenshots%' accepts the word at any
   * position, and SQLite's LIKE ignores ASCII letter case by default, so 'Screenshots' and 'Old
   * screenshots' both match. A NULL albumName never matches.
   */
  @Override
  public Single<List<MediaModel>> getScreenshots() {
    final String _sql = "SELECT * FROM media where albumName like '%Screenshots%' and `action`= 2 ORDER BY date desc";
    // The pattern is fixed inside the SQL text, so the query carries 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Single-row lookup by originalLocationPath with no action filter, so a row of any action is
   * found. A null path binds NULL, matches nothing and ends in the empty-result error below.
   */
  @Override
  public Single<MediaModel> getByPath(String path) {
    final String _sql = "select * from media where originalLocationPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    return Single
        .fromCallable(new Callable<MediaModel>() {
          public MediaModel readItem() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              // Declared final and assigned on both branches, so the check below sees either a
              // filled model or null.
              final MediaModel _result;
              // moveToFirst reads only the first row. If several rows share the path, the others
              // are ignored, and which one comes first is not fixed because the query has no ORDER
              // BY.
              if(_cursor.moveToFirst()) {
                _result = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _result.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _result.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _result.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _result.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _result.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _result.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _result.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _result.setAlbumName(_tmpAlbumName);
              } else {
                _result = null;
              }
              if(_result == null) {
                // An empty result is never handed back as null. The callable throws instead, with
                // a message that ends in _statement.getSql(). A caller that looks up a path which may
                // be absent has to handle the error, not test for null.
                throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
              }
              return _result;
            } finally {
              // Closed in finally, so the cursor is also released when the empty-result exception
              // leaves the method.
              _cursor.close();
            }
          }

          // Each subscription runs the lookup again. Any exception from readItem(), the
          // empty-result one included, reaches the subscriber through onError because
          // Single.fromCallable wraps the call.
          @Override
          public MediaModel call() throws Exception {
            return readItem();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Returns action-2 rows, largest size first. Equal sizes have no fixed order: sizes 500, 300,
   * 300 and 100 come back in that order, with the two 300 rows either way round.
   */
  @Override
  public Single<List<MediaModel>> getAllBySize() {
    final String _sql = "SELECT * from media where `action`= 2 order by size desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                // size is read with getLong, matching the bindLong used when rows are written.
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Returns one row for each distinct albumName among action-2 rows. SQLite allows bare columns
   * with GROUP BY and fills them from a row of each group. For example, action-2 rows in albums A,
   * A and B plus an action-0 row in C give two rows, one from A and one from B. All NULL album
   * names form a single group, and group order is not fixed because there is no ORDER BY.
   */
  @Override
  public Single<List<MediaModel>> getOnePerAlbum() {
    final String _sql = "select * from media where `action`= 2 group by albumName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              // The capacity is the number of groups, not the number of rows in the table.
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  /**
   * Empties the table with one statement inside a transaction, whatever the action values.
   */
  @Override
  public void deleteAll() {
    // Same acquire-and-return order as deleteByPath. _stmt comes from acquire() first and is returned
    // after endTransaction() on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count that executeUpdateDelete returns is not used; an already empty table
      // is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Writes the same action into every row. After updateAllAction(2) every row shows up in the
   * action-2 reads such as getAllByDate. After any other value those reads return empty lists
   * until some row's action is set to 2 again.
   */
  @Override
  public void updateAllAction(int action) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllAction.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bound inside the try, so a failed bind still ends the transaction and hands the statement
      // back.
      _stmt.bindLong(_argIndex, action);
      _stmt.executeUpdateDelete();
      // Reached only if the update returned. Otherwise endTransaction() rolls the change back and
      // no row keeps a partial update.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllAction.release(_stmt);
    }
  }

  /**
   * Each group's row arrives as a full MediaModel with its stored action, so the list can mix rows
   * of different actions.
   */
  @Override
  public Single<List<MediaModel>> getOnePerFolder() {
    // Same grouping as getOnePerAlbum but with no action filter, so every row takes part. Each
    // albumName, including NULL as one group, appears once, and the row that represents it is
    // arbitrary.
    final String _sql = "select * from media group by albumName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single
        .fromCallable(new Callable<List<MediaModel>>() {
          public List<MediaModel> readList() throws Exception {
            final Cursor _cursor = __db.query(_statement);
            try {
              final int _cursorIndexOfOriginalLocationPath = _cursor.getColumnIndexOrThrow("originalLocationPath");
              final int _cursorIndexOfOldLocationPath = _cursor.getColumnIndexOrThrow("oldLocationPath");
              final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
              final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
              final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
              final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
              final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
              // The capacity equals the group count. With an empty table it is 0 and an empty list
              // is emitted.
              final List<MediaModel> _result = new ArrayList<MediaModel>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MediaModel _item;
                _item = new MediaModel();
                final String _tmpOriginalLocationPath;
                _tmpOriginalLocationPath = _cursor.getString(_cursorIndexOfOriginalLocationPath);
                _item.setOriginalLocationPath(_tmpOriginalLocationPath);
                final String _tmpOldLocationPath;
                _tmpOldLocationPath = _cursor.getString(_cursorIndexOfOldLocationPath);
                _item.setOldLocationPath(_tmpOldLocationPath);
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(_tmpMediaType);
                final int _tmpAction;
                _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toDate(_tmp);
                _item.setDate(_tmpDate);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item.setAlbumName(_tmpAlbumName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          public List<MediaModel> call() throws Exception {
            return readList();
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }
}
