/*
 * Runs the csq queries against the shared RoomDatabase. Inserts replace rows with the same
 * timestamp, trimToLatest keeps the ten newest rows and clear empties the table. observeLatest
 * returns LiveData that Room queries again whenever csq changes. Each write runs in its own
 * transaction, and the delete statements are prepared once and acquired and released around each
 * use.
 */
package com.lorsavex.atmcontrol.data.local.db.csq;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CsqDao_Impl implements CsqDao {
	private final RoomDatabase database;
	
	private final EntityInsertionAdapter<Csq> insertionAdapter;
	
	private final SharedSQLiteStatement clearStatement;
	
	private final SharedSQLiteStatement trimStatement;
	
	public CsqDao_Impl(final RoomDatabase database) {
		this.database = database;
		// Timestamp is the primary key, so INSERT OR REPLACE overwrites: inserting (1000, "a") and
		// then (1000, "b") leaves one row holding "b".
		this.insertionAdapter = new EntityInsertionAdapter<Csq>(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `csq` (`timestamp`,`csqValue`) VALUES (?,?)";
			}
			
			@Override
			public void bind(final SupportSQLiteStatement stmt, final Csq value) {
				stmt.bindLong(1, value.getTimestamp());
				if(value.getCsqValue() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getCsqValue());
				}
			}
		};
		// Shared statements are compiled once and reused; every acquire must be paired with a
		// release.
		this.clearStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM csq";
				return _query;
			}
		};
		this.trimStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Keeps the ten highest timestamps: with rows 1 to 12 the subquery returns 3 to
				// 12, so rows 1 and 2 are deleted; with ten or fewer rows nothing is removed.
				final String _query = "DELETE FROM csq WHERE timestamp NOT IN (SELECT timestamp from csq ORDER BY timestamp DESC LIMIT 10)";
				return _query;
			}
		};
	}
	
	@Override
	public void trimToLatest() {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.trimStatement.acquire();
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			// Released in finally so the statement is returned for reuse even when the delete
			// throws.
			this.trimStatement.release(_stmt);
		}
	}
	
	@Override
	public void insert(final Csq csq) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(csq);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}
	
	@Override
	public void clear() {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.clearStatement.release(_stmt);
		}
	}
	
	@Override
	public LiveData<List<Csq>> observeLatest() {
		// Ascending order with LIMIT 10 takes the ten oldest rows; once trimToLatest has run, the
		// table holds at most ten rows, so these are the newest ten, oldest first.
		final String _sql = "SELECT * FROM csq ORDER BY timestamp LIMIT 10";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The false flag runs the query outside a transaction; the callable runs again each time
		// the tracker reports a change to csq.
		return this.database.getInvalidationTracker().createLiveData(new String[]{"csq"}, false, new Callable<List<Csq>>() {
			@Override
			protected void finalize() {
				_statement.release();
			}
			
			@Override
			public List<Csq> call() throws Exception {
				final Cursor _cursor = DBUtil.query(CsqDao_Impl.this.database, _statement, false, null);
				try {
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
					final int _cursorIndexOfCsqValue = CursorUtil.getColumnIndexOrThrow(_cursor, "csqValue");
					final List<Csq> _result = new ArrayList<Csq>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final Csq _item;
						final long _tmpTimestamp;
						_tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
						final String _tmpCsqValue;
						_tmpCsqValue = _cursor.getString(_cursorIndexOfCsqValue);
						_item = new Csq(_tmpTimestamp, _tmpCsqValue);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}
		});
	}
	
	@Override public long getLatestTimestamp() {
		final String _sql = "SELECT timestamp FROM csq ORDER BY timestamp DESC LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			final long _result;
			if(_cursor.moveToFirst()) {
				_result = _cursor.getLong(0);
			} else {
				// An empty table yields 0, the same value a row stored with timestamp 0 would
				// give.
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
