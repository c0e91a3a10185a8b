package com.privonex.tidy.db;

import android.arch.b.b.f_2;

import com.privonex.tidy.db.dao.CounterDao;
import com.privonex.tidy.db.dao.FolderDao;
import com.privonex.tidy.db.dao.MediaDao;

/**
 * ApplicationDatabase_Impl implements these accessors and creates each DAO once per database.
 */
public abstract class ApplicationDatabase extends f_2 {
    public abstract MediaDao mediaDao();

    public abstract FolderDao folderDao();

    public abstract CounterDao counterDao();
}
