/*
 * Implements SimProfileDao against the simprofiles table through Room's runtime helpers. Writes go
 * through one prepared INSERT OR REPLACE adapter and one shared DELETE statement, and each runs
 * inside a database transaction. Reads build pooled queries and map each cursor row back into a
 * SimProfile by column name. Every method begins with assertNotSuspendingTransaction, so none may
 * be called inside a suspending Room transaction. The adapter and statement are created once in
 * the constructor and reused by every call.
 */
package com.lorsavex.atmcontrol.data.local.db.simprofile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SimProfileDaoImpl implements SimProfileDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SimProfile> insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public SimProfileDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<SimProfile>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so a profile with the default id
                // never writes 0 as its key; OR REPLACE overwrites a row that conflicts on a
                // unique key instead of raising an error.
                return "INSERT OR REPLACE INTO `simprofiles` (`id`,`name`,`login`,`password`,`apn`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SimProfile value) {
                // Placeholder indexes 1 to 5 follow the column list in createQuery; a change to
                // the order on either side must be mirrored on the other.
                statement.bindLong(1, value.getId());
                // bindString is only given non-null values; null fields are bound as SQL NULL.
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getLogin() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLogin());
                }
                if (value.getPassword() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPassword());
                }
                if (value.getApn() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getApn());
                }
            }
        };
        // Single DELETE statement kept by Room; deleteById borrows it with acquire and must hand
        // it back with release.
        deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM simprofiles WHERE id = ?";
            }
        };
    }

    @Override
    public void insertAll(List<SimProfile> profiles) {
        // The finally call runs even if the insert throws; setTransactionSuccessful() is reached
        // only when every row was inserted.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is written in one transaction, so if any row fails, none of the
            // list's rows stay stored.
            insertionAdapter.insert(profiles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(SimProfile profile) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(profile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<SimProfile> getAll() {
        final String sql = "SELECT * FROM simprofiles ORDER BY id";
        // Pooled query with zero arguments; it must be released in the finally block so the pool
        // entry is returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement,
                false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException before any row is read.
            final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(cursor, "login");
            final int cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            final int cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(cursor, "apn");
            // Sized by the row count; an empty table yields an empty list, never null.
            final List<SimProfile> result = new ArrayList<SimProfile>(cursor.getCount());
            while (cursor.moveToNext()) {
                final SimProfile item;
                final String tmpName;
                tmpName = cursor.getString(cursorIndexOfName);
                final String tmpLogin;
                tmpLogin = cursor.getString(cursorIndexOfLogin);
                final String tmpPassword;
                tmpPassword = cursor.getString(cursorIndexOfPassword);
                final String tmpApn;
                tmpApn = cursor.getString(cursorIndexOfApn);
                // Text columns holding NULL come back as null strings; the id is set after
                // construction because the constructor takes only the text fields.
                item = new SimProfile(tmpName, tmpLogin, tmpPassword, tmpApn);
                final long tmpId;
                tmpId = cursor.getLong(cursorIndexOfId);
                item.setId(tmpId);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public SimProfile findByName(String name) {
        final String sql = "SELECT * FROM simprofiles WHERE name = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null name binds NULL, and since name = NULL is never true in SQL, such a lookup always
        // returns null.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement,
                false, null);
        try {
            final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(cursor, "login");
            final int cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            final int cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(cursor, "apn");
            final SimProfile result;
            // Only the first matching row is mapped; other rows with the same name are ignored,
            // and no match gives null.
            if (cursor.moveToFirst()) {
                final String tmpName;
                tmpName = cursor.getString(cursorIndexOfName);
                final String tmpLogin;
                tmpLogin = cursor.getString(cursorIndexOfLogin);
                final String tmpPassword;
                tmpPassword = cursor.getString(cursorIndexOfPassword);
                final String tmpApn;
                tmpApn = cursor.getString(cursorIndexOfApn);
                result = new SimProfile(tmpName, tmpLogin, tmpPassword, tmpApn);
                final long tmpId;
                tmpId = cursor.getLong(cursorIndexOfId);
                result.setId(tmpId);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        // Borrows the shared DELETE statement; the id is bound before the transaction starts.
        final SupportSQLiteStatement stmt = deleteAdapter.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            // An id with no matching row deletes nothing and raises no error.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, even on failure, so the next call can acquire
            // the statement again.
            deleteAdapter.release(stmt);
        }
    }
}
