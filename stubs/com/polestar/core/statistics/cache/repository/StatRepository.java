package com.polestar.core.statistics.cache.repository;

import androidx.room.Room;

import com.polestar.core.base.AppContextHolder;

/** Stand-in for the ad core's statistics store: the Room database "polestar_stat.db" and its stat table access. */
public final class StatRepository {

    private static StatDatabase database;

    private StatRepository() {
    }

    public static synchronized StatDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(AppContextHolder.getContext(), StatDatabase.class, "polestar_stat.db").build();
        }
        return database;
    }

    public static StatDao getStatDao() {
        return getDatabase().statDao();
    }
}
