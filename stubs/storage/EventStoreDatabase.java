// Stands in for transport-runtime's SchemaManager, the event store of Google's data transport (served, but the class
// and its constructor are package-private; the transport is a Google service, not rebuilt here).
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The event store database; it holds no events here. */
public final class EventStoreDatabase extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public EventStoreDatabase(int version, Context context, String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
