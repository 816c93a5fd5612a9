/*
 * Holds a Gson-mapped share response: a status with code and message, and a share block with
 * referral text, code and scheme plus the share and display texts. @SerializedName ties each field
 * to its JSON key. Getters wrap fields rather than returning them: the two nested objects go
 * through StringUtils.firstNonNull with a new default, and every string goes through
 * StringUtils.emptyIfNullOrNullString.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

public class ShareData {

	@SerializedName("status")
	private Status status;

	@SerializedName("share")
	private Share share;

	public Share getShare() {
		// A fresh Share is built as the fallback argument on every call and is never assigned to
		// share, so the field stays null until setShare is called.
		return StringUtils.firstNonNull(share, new Share());
	}

	public Status getStatus() {
		return StringUtils.firstNonNull(status, new Status());
	}

	public void setShare(Share share) {
		this.share = share;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public class Share {
		@SerializedName("referral_text")
		private String referral_text;

		@SerializedName("referral_code")
		private String referral_code;

		@SerializedName("share_text")
		private String share_text;

		@SerializedName("display_text")
		private String display_text;

		@SerializedName("referral_scheme")
		private String referral_scheme;

		public String getDisplay_text() {
			return StringUtils.emptyIfNullOrNullString(display_text);
		}

		public String getReferral_code() {
			return StringUtils.emptyIfNullOrNullString(referral_code);
		}

		public String getReferral_scheme() {
			return StringUtils.emptyIfNullOrNullString(referral_scheme);
		}

		public String getReferral_text() { return StringUtils.emptyIfNullOrNullString(referral_text); }

		public String getShare_text() {
			return StringUtils.emptyIfNullOrNullString(share_text);
		}

		public void setDisplay_text(String display_text) {
			this.display_text = display_text;
		}

		public void setReferral_code(String referral_code) {
			this.referral_code = referral_code;
		}

		public void setReferral_scheme(String referral_scheme) {
			this.referral_scheme = referral_scheme;
		}

		public void setReferral_text(String referral_text) {
			this.referral_text = referral_text;
		}

		public void setShare_text(String share_text) {
			this.share_text = share_text;
		}
	}

	/**
	 * Same shape as the Status in the other response classes, but a separate inner type, so the
	 * two are not interchangeable.
	 */
	public class Status {
		@SerializedName("code")
		private String code;

		@SerializedName("message")
		private String message;

		public String getCode() {
			return StringUtils.emptyIfNullOrNullString(code);
		}

		public String getMessage() {
			return StringUtils.emptyIfNullOrNullString(message);
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
