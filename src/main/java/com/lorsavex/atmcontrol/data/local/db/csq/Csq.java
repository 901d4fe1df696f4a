/*
 * Immutable value for one csq row: a timestamp, which is the table's primary key, and the text
 * value written and read by CsqDao_Impl. equals and hashCode compare both fields.
 */
package com.lorsavex.atmcontrol.data.local.db.csq;

import kotlin.jvm.internal.Intrinsics;

public final class Csq {
	private final long timestamp;
	private final String csqValue;
	
	public final String getCsqValue() {
		return this.csqValue;
	}
	
	public Csq(long timestamp, String csqValue) {
		this.timestamp = timestamp;
		this.csqValue = csqValue;
	}
	
	public final long getTimestamp() {
		return this.timestamp;
	}
	
	@Override
	public String toString() {
		return "Csq(timestamp=" + this.timestamp + ", csqValue=" + this.csqValue + ")";
	}
	
	@Override
	public int hashCode() {
		// Computes hash(timestamp) * 31 plus the string's hash, or plus 0 when csqValue is null,
		// so objects equal under equals hash alike.
		int result = Long.hashCode(this.timestamp);
		String value = this.csqValue;
		return result * 31 + (value != null ? value.hashCode() : 0);
	}
	
	@Override
	public boolean equals(Object other) {
		if(this != other) {
			if(other instanceof Csq) {
				Csq csq = (Csq) other;
				if(this.timestamp == csq.timestamp && Intrinsics.areEqual(this.csqValue, csq.csqValue)) {
					return true;
				}
			}
			
			return false;
		} else {
			return true;
		}
	}
}
