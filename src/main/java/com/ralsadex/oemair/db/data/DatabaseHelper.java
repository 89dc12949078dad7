/*
 * Opens the app's SQLite database through OrmLite and creates the ManageDevice and CompanyInfo
 * tables when the file is first made. When DATABASE_VERSION changes, onUpgrade drops both tables
 * and rebuilds them through onCreate, so every stored device and company row is lost. SQL errors
 * in either step are rethrown unchecked.
 */
package com.ralsadex.oemair.db.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database: the managed devices and the company info.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "oemair.db";

    /**
     * Raising this makes the next open run onUpgrade, which empties both tables.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ManageDevice.class);
            TableUtils.createTable(connectionSource, CompanyInfo.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new version starts with empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        try {
            // The true argument tells OrmLite to ignore errors, so a table that is already missing
            // does not stop the upgrade.
            TableUtils.dropTable(connectionSource, ManageDevice.class, true);
            TableUtils.dropTable(connectionSource, CompanyInfo.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
