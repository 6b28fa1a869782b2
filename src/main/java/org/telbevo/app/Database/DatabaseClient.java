package org.telbevo.app.Database;

import android.content.Context;

/**
 * Hands out the app's one Database, made on the application context at first use.
 */
public class DatabaseClient {

    private static Database database;

    public static synchronized Database getDatabase(Context context) {
        if (database == null) {
            database = new Database(context.getApplicationContext());
        }
        return database;
    }
}
