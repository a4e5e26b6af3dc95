/*
 * Records message ids in a per-account SQLite database whose file name is built from the current
 * account id; its one table holds an autoincrement id and a msg_id. getInstance creates the shared
 * helper from the first context it is given. saveMsg upserts an id inside a transaction. onUpgrade
 * drops and recreates the table.
 */
package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltalin.base.UserCache;

public class VoiceMsgHelper extends SQLiteOpenHelper {
    public String tableName = "voice_msg_search";
    public String idColumn = "_id";
    public String msgIdColumn = "msg_id";
    public String createSql = " CREATE TABLE IF NOT EXISTS "
            + tableName + "(" + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + msgIdColumn + " TEXT ) ";

    public VoiceMsgHelper(Context context) {
        // The file name is fixed from the account id when this helper is constructed; the schema
        // version is 2.
        super(context, UserCache.getAccid() + "_history_voice_msg_1.db", null, 2);
    }

    public static VoiceMsgHelper instance;

    /**
     * The context is used only on the first call; later calls ignore their argument and return the
     * existing instance.
     */
    public static VoiceMsgHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceMsgHelper(context);
        }
        return instance;
    }

    public ContentValues buildValues(String msgId){
        ContentValues contentValues = new ContentValues();
        contentValues.put(msgIdColumn, msgId);
        return contentValues;
    }

    /**
     * If the id is already present, its row is rewritten with the same value; otherwise one row is
     * inserted, so each id is stored once. For example, saving "m1" twice keeps a single row.
     */
    public void saveMsg(String msgId)
    {
        Cursor cursor = null;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            cursor = db.query(tableName, null, msgIdColumn + "=? ", new String[]{msgId}, null, null,null);
            if (cursor.moveToFirst()) {
                ContentValues contentValues = buildValues(msgId);
                db.update(tableName, contentValues, msgIdColumn +"=?", new String[]{msgId});
            } else {
                ContentValues contentValues = buildValues(msgId);
                db.insert(tableName, null, contentValues);
            }
            // This is skipped when an exception is thrown, so endTransaction then rolls the save
            // back and the error is only printed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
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
        // Upgrading from any earlier version drops all stored message ids.
        db.execSQL(" DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }
}
