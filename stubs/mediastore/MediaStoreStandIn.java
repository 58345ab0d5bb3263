// Stand-in for the phone's media store (the `media` content provider, part of the host that
// Robolectric lacks): an in-memory table of image rows that runs each query's own selection,
// arguments and sort order, and serves each row's file. A test or a run registers it under the
// authority "media" and inserts the rows; the app never does.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, width INTEGER, height INTEGER)");
        return true;
    }

    /**
     * The uri is ignored, so a uri that ends in a row id still returns every matching row, while
     * the real media store limits the query to that row.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    /** Opens the file of the row that the uri's id names; thumbnails of any size are that file too. */
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = db.query("images", new String[]{"_data"}, "_id = ?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    public String getType(Uri uri) {
        return "image/*";
    }

    /**
     * This changes nothing and returns 0, while the real media store updates or removes the
     * matching rows.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
