package com.polestar.core.statistics.cache.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad core's stat table access. A row waits (uploadEnable 0) until updateBySessionIds
 * takes it for an upload; updateByIds marks the rows of the session ids the server confirmed,
 * cleanUp deletes confirmed rows and reset puts unconfirmed taken rows back to waiting.
 */
public final class StatDao {

    static final String TABLE = "stat";
    static final String CREATE = "CREATE TABLE IF NOT EXISTS stat (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "eventName TEXT, sessionId TEXT, content TEXT, statCacheTime INTEGER NOT NULL, "
            + "uploadEnable INTEGER NOT NULL, uploadSuccess INTEGER NOT NULL)";

    private final StatDatabase database;

    StatDao(StatDatabase database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    public void insert(Stat stat) {
        ContentValues values = new ContentValues();
        values.put("eventName", stat.eventName);
        values.put("sessionId", stat.sessionId);
        values.put("content", stat.content);
        values.put("statCacheTime", stat.statCacheTime);
        values.put("uploadEnable", stat.uploadEnable ? 1 : 0);
        values.put("uploadSuccess", stat.uploadSuccess ? 1 : 0);
        db().insert(TABLE, SQLiteDatabase.CONFLICT_NONE, values);
    }

    public int count() {
        try (Cursor cursor = db().query("SELECT COUNT(*) FROM stat WHERE uploadEnable = 0")) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public List<Stat> queryAll() {
        List<Stat> stats = new ArrayList<>();
        try (Cursor cursor = db().query("SELECT eventName, sessionId, content, statCacheTime, uploadEnable, uploadSuccess "
                + "FROM stat WHERE uploadEnable = 0 ORDER BY id")) {
            while (cursor.moveToNext()) {
                Stat stat = new Stat();
                stat.eventName = cursor.getString(0);
                stat.sessionId = cursor.getString(1);
                stat.content = cursor.getString(2);
                stat.statCacheTime = cursor.getLong(3);
                stat.uploadEnable = cursor.getInt(4) != 0;
                stat.uploadSuccess = cursor.getInt(5) != 0;
                stats.add(stat);
            }
        }
        return stats;
    }

    public void updateBySessionIds(List<String> sessionIds) {
        updateIn("uploadEnable", sessionIds);
    }

    public void updateByIds(List<String> sessionIds) {
        updateIn("uploadSuccess", sessionIds);
    }

    public void cleanUp() {
        db().delete(TABLE, "uploadSuccess = 1", null);
    }

    public void reset() {
        ContentValues values = new ContentValues();
        values.put("uploadEnable", 0);
        db().update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, "uploadSuccess = 0", null);
    }

    private void updateIn(String column, List<String> sessionIds) {
        if (sessionIds == null || sessionIds.isEmpty()) {
            return;
        }
        StringBuilder where = new StringBuilder("sessionId IN (");
        for (int i = 0; i < sessionIds.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        ContentValues values = new ContentValues();
        values.put(column, 1);
        db().update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, where.toString(), sessionIds.toArray());
    }
}
