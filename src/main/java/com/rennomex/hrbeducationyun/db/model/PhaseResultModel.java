/*
 * Carries a result code and message along with a phase id and name, and implements Serializable.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;

public class PhaseResultModel implements Serializable {
	private int code;
	private String message;
	private String phaseId;
	private String phasename;

	@Override
	public String toString() {
		// The string begins with a newline, so each printed instance starts on its own line.
		return "\nPhaseResultModel{" +
				"code=" + code +
				", message='" + message + '\'' +
				", phaseId='" + phaseId + '\'' +
				", phasename='" + phasename + '\'' +
				'}';
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPhaseId() {
		return phaseId;
	}

	public void setPhaseId(String phaseId) {
		this.phaseId = phaseId;
	}

	public String getPhasename() {
		// Null is mapped to an empty string so callers can use the name without a null check; an
		// unset phasename returns "".
		return phasename == null ? "" : phasename;
	}

	public void setPhasename(String phasename) {
		this.phasename = phasename;
	}

}
