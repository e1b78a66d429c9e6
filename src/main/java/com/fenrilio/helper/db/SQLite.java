package com.fenrilio.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.helper.app.AppApplication;

/**
 * A database named by @SQLiteInit that holds the tables of createSQLiteTables(); building it
 * opens the file, creates missing tables and binds each table to it. A new version drops the
 * tables, which are then created again.
 */
public abstract class SQLite {

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        final SQLiteTable[] tables = createSQLiteTables();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppApplication.INSTANCE, init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The tables are created below, for a new file as for an old one.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (SQLiteTable table : tables) {
                    table.drop(db);
                }
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (SQLiteTable table : tables) {
            table.create(db);
            table.bind(db);
        }
    }

    protected abstract SQLiteTable[] createSQLiteTables();
}
