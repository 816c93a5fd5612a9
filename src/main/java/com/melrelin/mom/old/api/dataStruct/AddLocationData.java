/*
 * Gson model for a response that carries a status and one location. Each top-level getter passes
 * its field, plus a freshly built empty instance, to StringUtils.firstNonNull. By Java's argument
 * evaluation that instance is created on every call, even when the field is set. It is never
 * stored back, so changes made to it are lost unless it is passed to a setter.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;
import com.melrelin.mom.models.ShortAddress;

public class AddLocationData
{
	@SerializedName("status")
	private Status status;
	
	@SerializedName("locations")
	private Locations locations;

	public Locations getLocations() {
		return StringUtils.firstNonNull(locations, new Locations());
	}

	public Status getStatus(){
		return StringUtils.firstNonNull(status, new Status());
	}
	
	public void setLocations(Locations pLocations) {
		this.locations = pLocations;
	}

	public void setStatus(Status pStatus){
		this.status = pStatus;
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing AddLocationData, as the
	 * getLocations fallback has. The private string fields are read only through
	 * StringUtils.emptyIfNullOrNullString, while the public m-prefixed fields come back exactly as
	 * parsed and may be null.
	 */
	public class Locations
	{
		@SerializedName("delivery_type")
		public String mDeliveryType;

		@SerializedName("is_active_location")
		public Boolean mIsActiveLocation;

		@SerializedName("longitude")
		public String mLongitude;

		@SerializedName("latitude")
		public String mLatitude;

		@SerializedName("name")
		public String mName;

		@SerializedName("address")
		private String address;

		@SerializedName("label")
		private String label;

		@SerializedName("is_default")
		private String is_default;

		@SerializedName("id")
		private String id;

		@SerializedName("delivery_available")
		private String delivery_available;

		/**
		 * Has no SerializedName, so Gson uses the field name itself as the JSON key. When that key
		 * is absent the value stays 0f.
		 */
		public float mAccuracy;

		@SerializedName("display_address")
		public ShortAddress mShortAddress;

		@SerializedName("is_new_address")
		public Boolean mIsNewAddress;

		/**
		 * Declared as a primitive int, so it stays 0 when nearest_fc_id is missing from the JSON.
		 */
		@SerializedName("nearest_fc_id")
		public int mNearestFcId;

		public String getAddress() {
			return StringUtils.emptyIfNullOrNullString(address);
		}

		public String getDelivery_available() {
			return StringUtils.emptyIfNullOrNullString(delivery_available);
		}

		public String getId() {
			return StringUtils.emptyIfNullOrNullString(id);
		}

		public String getIs_default() {
			return StringUtils.emptyIfNullOrNullString(is_default);
		}

		public String getLabel() {
			return StringUtils.emptyIfNullOrNullString(label);
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setDelivery_available(String delivery_available) {
			this.delivery_available = delivery_available;
		}

		public void setId(String pId) {
			this.id = pId;
		}

		public void setIs_default(String pIs_default) {
			this.is_default = pIs_default;
		}

		public void setLabel(String pLabel) {
			this.label = pLabel;
		}

		public String getmDeliveryType() {
			return mDeliveryType;
		}

		public void setmDeliveryType(String pMDeliveryType) {
			this.mDeliveryType = pMDeliveryType;
		}

		public Boolean getmIsActiveLocation() {
			return mIsActiveLocation;
		}

		public void setmIsActiveLocation(Boolean pMIsActiveLocation) {
			this.mIsActiveLocation = pMIsActiveLocation;
		}

		public String getmLongitude() {
			return mLongitude;
		}

		public void setmLongitude(String pMLongitude) {
			this.mLongitude = pMLongitude;
		}

		public String getmLatitude() {
			return mLatitude;
		}

		public void setmLatitude(String pMLatitude) {
			this.mLatitude = pMLatitude;
		}

		public String getmName() {
			return mName;
		}

		public void setmName(String pMName) {
			this.mName = pMName;
		}

		public float getmAccuracy() {
			return mAccuracy;
		}

		public void setmAccuracy(float pAccuracy) {
			this.mAccuracy = pAccuracy;
		}

		public ShortAddress getmShortAddress() {
			return mShortAddress;
		}

		public void setmShortAddress(ShortAddress pShortAddress) {
			this.mShortAddress = pShortAddress;
		}

		public Boolean getmIsNewAddress() {
			return mIsNewAddress;
		}

		public void setmIsNewAddress(Boolean pIsNewAddress) {
			this.mIsNewAddress = pIsNewAddress;
		}

		public int getmNearestFcId() {
			return mNearestFcId;
		}

		public void setmNearestFcId(int pNearestFcId) {
			this.mNearestFcId = pNearestFcId;
		}
	}
	
	/**
	 * code is kept as a string, so compare it as text.
	 */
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

		public String getMessage() {
			return StringUtils.emptyIfNullOrNullString(message);
		}

		public void setMessage(String pMessage) {
			this.message = pMessage;
		}
	}
}
