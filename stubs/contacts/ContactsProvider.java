// Stands for the phone's contacts provider (the system's contacts store, authority com.android.contacts),
// which the host lacks. It keeps the raw contacts and data rows that apps insert in an in-memory SQLite
// database and answers the contacts (one a raw contact, named by its name row) and their data and phones.
// Only inserts and queries: the app neither updates nor deletes contacts.
// The host registers it for each test (AppHost.pointAtBackend).
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

public class ContactsProvider extends ContentProvider {
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    /** The paths answered; inserts go to the first two, the tables of those names. */
    private static final String[] PATHS = {"raw_contacts", "data", "contacts", "data/phones"};
    /** What each path reads: a contact is a raw contact; a data row carries its contact's id and name. */
    private static final String[] READS = {"raw_contacts", "data_rows", "raw_contacts", "data_rows"};

    static {
        for (int i = 0; i < PATHS.length; i++) {
            URIS.addURI(ContactsContract.AUTHORITY, PATHS[i], i);
        }
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT,"
                + " data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12, data13, data14, data15)");
        db.execSQL("CREATE VIEW data_rows AS SELECT d.*, d.raw_contact_id AS contact_id, r.display_name AS display_name"
                + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id");
        return true;
    }

    private static int path(Uri uri) {
        int match = URIS.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int path = path(uri);
        if (PATHS[path].equals("data/phones")) {
            selection = DatabaseUtils.concatenateWhere(selection, Data.MIMETYPE + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{Phone.CONTENT_ITEM_TYPE});
        }
        return db.query(READS[path], projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(PATHS[path(uri)], BaseColumns._ID, values);
        // a name row names its contact: its display name, else its given name
        if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
            ContentValues name = new ContentValues();
            name.put(ContactsContract.Contacts.DISPLAY_NAME, values.containsKey(StructuredName.DISPLAY_NAME)
                    ? values.getAsString(StructuredName.DISPLAY_NAME) : values.getAsString(StructuredName.GIVEN_NAME));
            db.update("raw_contacts", name, BaseColumns._ID + " = ?", new String[]{values.getAsString(Data.RAW_CONTACT_ID)});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("contacts are not updated here: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("contacts are not deleted here: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
