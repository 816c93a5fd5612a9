/*
 * Holds one reorder line item as plain string fields plus a list of allowed quantity types, whose
 * element type is nested inside CartInfoData. Unlike the sibling response classes, no field
 * carries @SerializedName, so any Gson mapping would rely on the snake_case field names as
 * written. Each String getter passes its field through StringUtils.emptyIfNullOrNullString. The
 * list getter passes its field to StringUtils.firstNonNull with a fresh empty list. Quantities and
 * the index stay strings, so any numeric use requires parsing.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ReorderItemData {


	/**
	 * Starts null, unlike the list fields in the sibling classes; the getter passes a new empty
	 * list to firstNonNull on each call and never stores it.
	 */
	private ArrayList<CartInfoData.Orders.Items.Medicine.AllowedQuantityTypesList> allowed_quantity_types_list;

	private String formatted_name;

	private String itemID;

	private String manufacturer_name;

	private String name;

	private String normalized_quantity;

	private String packet_display_type;

	private String packing_quantity;

	private String quantity;

	private String show_quantity_type;

	/**
	 * Kept as text like the other quantity fields, so it must be parsed before it can be used as a
	 * number.
	 */
	private String show_quantity_type_index;

	/**
	 * The only non-string state, defaulting to false. The field shares its name with its getter,
	 * while its setter is named setPacketChanging.
	 */
	private boolean isPacketChanging;

	public ArrayList<CartInfoData.Orders.Items.Medicine.AllowedQuantityTypesList> getAllowed_quantity_types_list() {
		return StringUtils.firstNonNull(allowed_quantity_types_list, new ArrayList<>());
	}

	public String getFormatted_name() {
		return StringUtils.emptyIfNullOrNullString(formatted_name);
	}

	public String getItemID() {
		return StringUtils.emptyIfNullOrNullString(itemID);
	}

	public String getManufacturer_name() {
		return StringUtils.emptyIfNullOrNullString(manufacturer_name);
	}

	public String getName() {
		return StringUtils.emptyIfNullOrNullString(name);
	}

	public String getNormalized_quantity() {
		return StringUtils.emptyIfNullOrNullString(normalized_quantity);
	}

	public String getPacket_display_type() {
		return StringUtils.emptyIfNullOrNullString(packet_display_type);
	}

	public String getPacking_quantity() {
		return StringUtils.emptyIfNullOrNullString(packing_quantity);
	}

	public String getQuantity() {
		return StringUtils.emptyIfNullOrNullString(quantity);
	}

	public String getShow_quantity_type() {
		return StringUtils.emptyIfNullOrNullString(show_quantity_type);
	}

	public String getShow_quantity_type_index() {
		return StringUtils.emptyIfNullOrNullString(show_quantity_type_index);
	}

	public boolean isPacketChanging() {
		return isPacketChanging;
	}

	public void setAllowed_quantity_types_list(ArrayList<CartInfoData.Orders.Items.Medicine.AllowedQuantityTypesList> allowed_quantity_types_list) {
		this.allowed_quantity_types_list = allowed_quantity_types_list;
	}

	public void setFormatted_name(String formatted_name) {
		this.formatted_name = formatted_name;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setManufacturer_name(String manufacturer_name) {
		this.manufacturer_name = manufacturer_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNormalized_quantity(String normalized_quantity) {
		this.normalized_quantity = normalized_quantity;
	}

	public void setPacket_display_type(String packet_display_type) {
		this.packet_display_type = packet_display_type;
	}

	public void setPacketChanging(boolean packetChanging) {
		isPacketChanging = packetChanging;
	}

	public void setPacking_quantity(String packing_quantity) {
		this.packing_quantity = packing_quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setShow_quantity_type(String show_quantity_type) {
		this.show_quantity_type = show_quantity_type;
	}

	public void setShow_quantity_type_index(String show_quantity_type_index) {
		this.show_quantity_type_index = show_quantity_type_index;
	}
}
