/*
 * Holds the app's Room database and lazily built repositories in static fields. getInstance keeps
 * the context from its first call and ignores the contexts of later calls. initialize must run
 * before any repository getter, because each getter reads the static database field and throws a
 * NullPointerException while it is null.
 */
package com.privonex.tidy.db;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.privonex.tidy.db.dao.CounterRepository;
import com.privonex.tidy.db.dao.FolderRepository;
import com.privonex.tidy.db.dao.MediaRepository;

public class DatabaseProvider {
    public static ApplicationDatabase database;
    private static DatabaseProvider instance;
    private Context context;
    private static MediaRepository mediaRepository;
    private static FolderRepository folderRepository;
    private static CounterRepository counterRepository;


    private DatabaseProvider(Context context) {
        this.context = context;
    }

    public static synchronized DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseProvider(context);
        }
        return instance;
    }

    public static MediaRepository getMediaRepository() {
        if (mediaRepository == null) {
            mediaRepository = new MediaRepository(database.mediaDao());
        }
        return mediaRepository;
    }

    public static FolderRepository getFolderRepository() {
        if (folderRepository == null) {
            folderRepository = new FolderRepository(database.folderDao());
        }
        return folderRepository;
    }

    public static CounterRepository getCounterRepository() {
        if (counterRepository == null) {
            counterRepository = new CounterRepository(database.counterDao());
        }
        return counterRepository;
    }


    public void initialize() {

        // Opens the database file TidyDb with main-thread queries allowed; a version change
        // without a migration drops and recreates all tables, so stored data is lost. Calling this
        // again builds a new database, while repositories already created keep the DAOs of the old
        // one.
        database = Room.databaseBuilder(context, ApplicationDatabase.class, "TidyDb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

    }
}
