/*
 * Carries one cart line for native display: item name, image URL, quantity, prescription markers
 * and an optional reorder payload. It is filled through setters, and its getters hand back
 * substitutes through StringUtils instead of the raw fields.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

public class NativeCartData {

    private String itemName;
    private String imageUrl;
    private String itemQuantity;
    /**
     * Reuses the marker type nested in CartInfoData, so markers taken from a cart response can be
     * stored without conversion.
     */
    private ArrayList<CartInfoData.Orders.Prescriptions.Markers> markersList;
    private String prescriptionID;
    private ReorderItemData reorderItemData;
    /**
     * isReorderItem is separate from reorderItemData; setting one does not set the other.
     */
    private boolean isReorderItem;

    public boolean isReorderItem() {
        return isReorderItem;
    }

    public void setReorderItem(boolean reorderItem) {
        isReorderItem = reorderItem;
    }

    public NativeCartData() {

    }

    public String getImageUrl() {
        return StringUtils.emptyIfNullOrNullString(imageUrl);
    }

    public String getItemName() {
        return StringUtils.emptyIfNullOrNullString(itemName);
    }

    public String getItemQuantity() {
        return StringUtils.emptyIfNullOrNullString(itemQuantity);
    }

    public ArrayList<CartInfoData.Orders.Prescriptions.Markers> getMarkersList() {
        return StringUtils.firstNonNull(markersList,new ArrayList<>());
    }

    public String getPrescriptionID() {
        return StringUtils.emptyIfNullOrNullString(prescriptionID);
    }

    /**
     * The fallback ReorderItemData is created per call and never stored, so edits to it are lost;
     * call setReorderItemData to attach one.
     */
    public ReorderItemData getReorderItemData() {
        return StringUtils.firstNonNull(reorderItemData,new ReorderItemData());
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setMarkersList(ArrayList<CartInfoData.Orders.Prescriptions.Markers> markersList) {
        this.markersList = markersList;
    }

    public void setPrescriptionID(String prescriptionID) {
        this.prescriptionID = prescriptionID;
    }

    public void setReorderItemData(ReorderItemData reorderItemData) {
        this.reorderItemData = reorderItemData;
    }

}
