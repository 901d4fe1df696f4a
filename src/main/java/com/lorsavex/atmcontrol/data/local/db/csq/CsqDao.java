/*
 * Operations on Csq rows, implemented over the csq table by CsqDao_Impl.
 */
package com.lorsavex.atmcontrol.data.local.db.csq;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface CsqDao {
	void insert(Csq csq);
	
	LiveData<List<Csq>> observeLatest();
	
	long getLatestTimestamp();
	
	void trimToLatest();
	
	void clear();
}
