/*
 * Abstract Room database that exposes the three DAOs; ApplicationDatabase_Impl supplies their
 * implementations.
 */
package com.privonex.tidy.db;

import android.arch.persistence.room.RoomDatabase;

import com.privonex.tidy.db.dao.CounterDao;
import com.privonex.tidy.db.dao.FolderDao;
import com.privonex.tidy.db.dao.MediaDao;

public abstract class ApplicationDatabase extends RoomDatabase {
    public abstract MediaDao mediaDao();

    public abstract FolderDao folderDao();

    public abstract CounterDao counterDao();
}
