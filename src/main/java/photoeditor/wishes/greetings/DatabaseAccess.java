/*
 * Creates the greetings database from the SQL statements in an asset the first time it is opened,
 * and lists the items of one type and language. One shared instance wraps a single helper: callers
 * go getInstance, open, GetItemList, close, and must call open again before querying after close.
 */
package photoeditor.wishes.greetings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the greetings from the app's database, which is created from assets/items.sql. */
public class DatabaseAccess {

    private static final String DATABASE_NAME = "greetings.db";
    private static final String SQL_ASSET = "items.sql";
    private static DatabaseAccess instance;
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(final Context context) {
        // The version is 1 and onUpgrade is empty, so onCreate runs only when the database file
        // doesn't exist yet, and edits to items.sql reach only newly created files.
        openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try (InputStream in = context.getAssets().open(SQL_ASSET)) {
                    // Each statement must end in a semicolon directly followed by a newline:
                    // "A;\nB;\n" splits into "A", "B" and an empty tail, which the blank check
                    // drops.
                    for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\n")) {
                        if (!statement.trim().isEmpty()) {
                            db.execSQL(statement);
                        }
                    }
                } catch (IOException e) {
                    // onCreate cannot throw checked exceptions, so a missing or unreadable asset
                    // surfaces as this unchecked one from open().
                    throw new IllegalStateException("Cannot read " + SQL_ASSET, e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Only the first caller's context is kept, reduced to the application context, so the shared
     * instance holds no Activity.
     */
    public static synchronized DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /** The items of the given type and language, in the order of their Id. */
    public List<Item> GetItemList(int type, String lang) {
        List<Item> list = new ArrayList<>();
        // Columns are read by position, in the order the Item constructor takes them. No match, as
        // for type 2 and "fr", gives an empty list rather than null.
        try (Cursor cursor = database.rawQuery("SELECT Id, Cat, Image, Caption FROM Items WHERE Type = ? AND Lang = ? ORDER BY Id",
                new String[]{String.valueOf(type), lang})) {
            while (cursor.moveToNext()) {
                list.add(new Item(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }
}
