package com.fenrilio.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.helper.app.AppApplication;

/**
 * A database named by @SQLiteInit that holds the tables of createSQLiteTables(); building it
 * opens the file, creates missing tables and binds each table to it. A new version drops and
 * recreates the tables.
 */
public abstract class SQLite {

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        final SQLiteTable[] tables = createSQLiteTables();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppApplication.INSTANCE, init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (SQLiteTable table : tables) {
                    table.create(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (SQLiteTable table : tables) {
                    table.drop(db);
                }
                onCreate(db);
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
