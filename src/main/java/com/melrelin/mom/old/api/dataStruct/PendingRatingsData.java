/*
 * Holds a Gson-mapped response made of a status, an order and a list of levels, where each level
 * has a question, a level string and answer options. @SerializedName ties each field to its JSON
 * key. The three inner classes are non-static, so each instance belongs to an enclosing
 * PendingRatingsData. No getter returns its field directly: objects and lists go through
 * StringUtils.firstNonNull with a fresh default, and strings go through
 * StringUtils.emptyIfNullOrNullString.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PendingRatingsData {

	@SerializedName("status")
	private Status status;

	@SerializedName("order")
	private Order order;

	@SerializedName("levels")
	private ArrayList<Levels> levelsList = new ArrayList<>();

	public ArrayList<Levels> getLevelsList() {
		// The empty default list is built on every call, even when levelsList is set, and it is
		// never stored back into the field.
		return StringUtils.firstNonNull(levelsList, new ArrayList<>());
	}

	public Order getOrder() {
		// new Order() here creates an inner instance bound to this object; like the list default,
		// it is not kept in the order field.
		return StringUtils.firstNonNull(order, new Order());
	}

	public Status getStatus() {
		return StringUtils.firstNonNull(status, new Status());
	}

	/**
	 * Accepts null, which replaces the initial empty list.
	 */
	public void setLevelsList(ArrayList<Levels> levelsList) {
		this.levelsList = levelsList;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public class Levels {
		@SerializedName("options")
		private ArrayList<String> optionsList = new ArrayList<>();

		@SerializedName("level")
		private String level;

		@SerializedName("question")
		private String question;

		public String getLevel() {
			return StringUtils.emptyIfNullOrNullString(level);
		}

		public ArrayList<String> getOptionsList() {
			return StringUtils.firstNonNull(optionsList, new ArrayList<>());
		}

		public String getQuestion() {
			return StringUtils.emptyIfNullOrNullString(question);
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setOptionsList(ArrayList<String> optionsList) {
			this.optionsList = optionsList;
		}

		public void setQuestion(String question) {
			this.question = question;
		}
	}

	public class Order {
		@SerializedName("amount")
		private String amount;

		@SerializedName("timestamp")
		private String timestamp;

		@SerializedName("id")
		private String id;

		public String getAmount() {
			return StringUtils.emptyIfNullOrNullString(amount);
		}

		public String getId() {
			return StringUtils.emptyIfNullOrNullString(id);
		}

		public String getTimestamp() {
			return StringUtils.emptyIfNullOrNullString(timestamp);
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
	}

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
