/*
 * Gson model for an app update response: a status, plus details on whether and how to update.
 * getStatus and getDetails pass the field and a freshly built empty instance to
 * StringUtils.firstNonNull. That fallback is created on every call and never stored back, so edits
 * to it are lost unless handed to a setter. The string getters of both inner classes read through
 * StringUtils.emptyIfNullOrNullString, never the raw field.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

public class AppUpdateInfoData
{
	@SerializedName("status")
	private Status status;
	
	@SerializedName("details")
	private Details details;

	public Status getStatus(){
		return StringUtils.firstNonNull(status, new Status());
	}
	
	public Details getDetails() {
		return StringUtils.firstNonNull(details, new Details());
	}

	public void setStatus(Status pStatus)
	{
		this.status = pStatus;
	}
	
	public void setDetails(Details pDetails) {
		this.details = pDetails;
	}

	public class Status
	{
		@SerializedName("code")
		private String code;
		
		@SerializedName("message")
		private String message;

		public String getCode() {
			return StringUtils.emptyIfNullOrNullString(code);
		}

		public void setCode(String pCode) {
			this.code = pCode;
		}

		public String getMessage()
		{
			return StringUtils.emptyIfNullOrNullString(message);
		}

		public void setMessage(String pMessage) {
			this.message = pMessage;
		}
	}
	
	/**
	 * All four values are strings, including should_update and force, so callers compare text
	 * rather than booleans. last_update_date is left unparsed.
	 */
	public class Details
	{
		@SerializedName("should_update")
		private String should_update;
		
		@SerializedName("force")
		private String force;
		
		@SerializedName("last_update_date")
		private String last_update_date;
		
		@SerializedName("latest_build")
		private String latest_build;

		public String getForce() {
			return StringUtils.emptyIfNullOrNullString(force);
		}

		public String getLast_update_date() {
			return StringUtils.emptyIfNullOrNullString(last_update_date);
		}

		public String getLatest_build() {
			return StringUtils.emptyIfNullOrNullString(latest_build);
		}

		public String getShould_update() {
			return StringUtils.emptyIfNullOrNullString(should_update);
		}

		public void setForce(String pForce) {
			this.force = pForce;
		}

		public void setLast_update_date(String pLast_update_date) {
			this.last_update_date = pLast_update_date;
		}

		public void setLatest_build(String pLatest_build) {
			this.latest_build = pLatest_build;
		}

		public void setShould_update(String pShould_update) {
			this.should_update = pShould_update;
		}
	}
}
