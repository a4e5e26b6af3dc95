/*
 * Stores search history names in a per-account SQLite database whose file name is built from the
 * current account id; its one table holds an autoincrement id and a name. getInstance lazily
 * creates one shared helper from the application context. saveName upserts by name inside a
 * transaction. onUpgrade drops and recreates the table, discarding stored history.
 */
package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltalin.base.UserCache;

import app.util.AppContextHolder;

public class SearchHistoryHelper extends SQLiteOpenHelper {
    public String tableName = "voicer_history_search";
    public String idColumn = "_id";
    public String nameColumn = "name";
    public String createSql = " CREATE TABLE IF NOT EXISTS "
            + tableName + "(" + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + nameColumn + " TEXT ) ";

    public SearchHistoryHelper(Context context) {
        // The account id is read once here, so the file name is fixed for the life of this helper;
        // the schema version is 2.
        super(context, UserCache.getAccid() + "_history_search_1.db", null, 2);
    }

    public static SearchHistoryHelper instance;

    /**
     * The first call creates the instance, and later calls return that same object with the file
     * name chosen then.
     */
    public static SearchHistoryHelper getInstance() {
        if (instance == null) {
            instance = new SearchHistoryHelper(AppContextHolder.getApplication());
        }
        return instance;
    }

    public ContentValues buildValues(String name){
        ContentValues contentValues = new ContentValues();
        contentValues.put(nameColumn, name);
        return contentValues;
    }

    /**
     * This is an upsert: rows with the same name are updated to the identical value, otherwise one
     * row is inserted. Saving "cat" twice therefore keeps one row, with its first _id.
     */
    public void saveName(String name)
    {
        Cursor cursor = null;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            cursor = db.query(tableName, null, nameColumn + "=? ", new String[]{name}, null, null,null);
            if (cursor.moveToFirst()) {
                ContentValues contentValues = buildValues(name);
                db.update(tableName, contentValues, nameColumn +"=?", new String[]{name});
            } else {
                ContentValues contentValues = buildValues(name);
                db.insert(tableName, null, contentValues);
            }
            // Without this mark endTransaction rolls back, and an exception skips the mark, so a
            // failed save is discarded and only printed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // The cursor stays null when the query itself throws, hence the check before closing.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, for example 1 to 2, drops the table and loses every stored row.
        db.execSQL(" DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }
}
