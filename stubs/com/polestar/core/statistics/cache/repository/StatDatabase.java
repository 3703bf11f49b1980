package com.polestar.core.statistics.cache.repository;

import androidx.room.RoomDatabase;

/** Stand-in for the ad core's statistics Room database (StatDatabase_Impl is its hand-written implementation). */
public abstract class StatDatabase extends RoomDatabase {

    private StatDao statDao;

    synchronized StatDao statDao() {
        if (statDao == null) {
            statDao = new StatDao(this);
        }
        return statDao;
    }
}
