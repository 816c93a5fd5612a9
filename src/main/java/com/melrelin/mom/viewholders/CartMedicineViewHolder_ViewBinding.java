/*
 * Assigns each field of a CartMedicineViewHolder from the source view and nulls them all in
 * unbind. ButterKnife.bind in the holder's constructor finds this class by its _ViewBinding suffix
 * and calls the constructor, so the holder's fields are set as soon as construction ends. unbind
 * may be called once per binder.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class CartMedicineViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; the null check there relies on it.
     */
    private CartMedicineViewHolder target;

    /**
     * Every listed view is required. A missing id makes the lookup throw, and the AsType lookups
     * also throw when the found view is not the field's class, so a layout change that removes or
     * retypes one of these views fails at bind time.
     */
    public CartMedicineViewHolder_ViewBinding(CartMedicineViewHolder target, View source) {
        this.target = target;

        // findRequiredView returns a plain View with no cast check, used for fields declared as
        // View such as the dividers and bottomLine.
        target.viewTopItemDivider = Utils.findRequiredView(source, R.id.viewTopItemDivider, "field 'viewTopItemDivider'");
        target.discontinuedBannedLL = Utils.findRequiredViewAsType(source, R.id.discontinuedBannedLL, "field 'discontinuedBannedLL'", LinearLayout.class);
        target.textViewDiscontinuedBannedItemName = Utils.findRequiredViewAsType(source, R.id.textViewDiscontinuedBannedItemName, "field 'textViewDiscontinuedBannedItemName'", TextView.class);
        target.discontinuedBannedNewPrice = Utils.findRequiredViewAsType(source, R.id.discontinuedBannedNewPrice, "field 'discontinuedBannedNewPrice'", TextView.class);
        target.substitutesRL = Utils.findRequiredViewAsType(source, R.id.substitutesRL, "field 'substitutesRL'", RelativeLayout.class);
        target.imageViewNeedPrescription = Utils.findRequiredViewAsType(source, R.id.imageViewNeedPrescription, "field 'imageViewNeedPrescription'", ImageView.class);
        target.itemLL = Utils.findRequiredViewAsType(source, R.id.itemLL, "field 'itemLL'", LinearLayout.class);
        target.textViewMenufacturer = Utils.findRequiredViewAsType(source, R.id.textViewMenufacturer, "field 'textViewMenufacturer'", TextView.class);
        target.textViewMedicineName = Utils.findRequiredViewAsType(source, R.id.textViewMedicineName, "field 'textViewMedicineName'", TextView.class);
        target.priceAndUpdatingPriceRL = Utils.findRequiredViewAsType(source, R.id.priceAndUpdatingPriceRL, "field 'priceAndUpdatingPriceRL'", RelativeLayout.class);
        target.priceLL = Utils.findRequiredViewAsType(source, R.id.priceLL, "field 'priceLL'", LinearLayout.class);
        target.updatingPrice = Utils.findRequiredViewAsType(source, R.id.updatingPrice, "field 'updatingPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.discountLL = Utils.findRequiredViewAsType(source, R.id.discountLL, "field 'discountLL'", LinearLayout.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        // imageViewItem is required here even though bindMedicine only sets its visibility, so the
        // layout must still contain it.
        target.imageViewItem = Utils.findRequiredViewAsType(source, R.id.imageViewItem, "field 'imageViewItem'", ImageView.class);
        target.packingQuantityAlertRL = Utils.findRequiredViewAsType(source, R.id.packingQuantityAlertRL, "field 'packingQuantityAlertRL'", RelativeLayout.class);
        target.packingQuantityAlertTextView = Utils.findRequiredViewAsType(source, R.id.packingQuantityAlertTextView, "field 'packingQuantityAlertTextView'", TextView.class);
        // Field names and ids differ here: tvPackingQuantity comes from the packingQuantity id,
        // and the add, remove and quantity fields below follow the same pattern. Renaming an id
        // means changing the id in this call, not the field.
        target.tvPackingQuantity = Utils.findRequiredViewAsType(source, R.id.packingQuantity, "field 'tvPackingQuantity'", TextView.class);
        target.rlAddAndAddingContainer = Utils.findRequiredViewAsType(source, R.id.addAndAddingRL, "field 'rlAddAndAddingContainer'", RelativeLayout.class);
        target.tvAddingItem = Utils.findRequiredViewAsType(source, R.id.addingItem, "field 'tvAddingItem'", TextView.class);
        target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'tvAddToCart'", TextView.class);
        target.llRemoveAndQuantityContainer = Utils.findRequiredViewAsType(source, R.id.removeAndQuantityLL, "field 'llRemoveAndQuantityContainer'", LinearLayout.class);
        target.rlRemove = Utils.findRequiredViewAsType(source, R.id.removeRL, "field 'rlRemove'", RelativeLayout.class);
        target.quantityAlertRL = Utils.findRequiredViewAsType(source, R.id.quantityAlertRL, "field 'quantityAlertRL'", RelativeLayout.class);
        target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
        // tvQuantity is the quantity box text, taken from quantityAlertTextView; bindMedicine
        // writes the displayed quantity there.
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.quantityAlertTextView, "field 'tvQuantity'", TextView.class);
        // bottomLine and viewBottomItemDivider stay plain Views because the holder only changes
        // their visibility.
        target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
        target.viewBottomItemDivider = Utils.findRequiredView(source, R.id.viewBottomItemDivider, "field 'viewBottomItemDivider'");
    }

    @Override
    public void unbind() {
        CartMedicineViewHolder target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so each binder can unbind only once.
        this.target = null;

        // Nulling every reference drops the row's views from the holder; bindMedicine would throw
        // NullPointerException on the now-null fields if it ran afterwards.
        target.viewTopItemDivider = null;
        target.discontinuedBannedLL = null;
        target.textViewDiscontinuedBannedItemName = null;
        target.discontinuedBannedNewPrice = null;
        target.substitutesRL = null;
        target.imageViewNeedPrescription = null;
        target.itemLL = null;
        target.textViewMenufacturer = null;
        target.textViewMedicineName = null;
        target.priceAndUpdatingPriceRL = null;
        target.priceLL = null;
        target.updatingPrice = null;
        target.newPrice = null;
        target.discountLL = null;
        target.discount = null;
        target.oldPrice = null;
        target.imageViewItem = null;
        target.packingQuantityAlertRL = null;
        target.packingQuantityAlertTextView = null;
        target.tvPackingQuantity = null;
        target.rlAddAndAddingContainer = null;
        target.tvAddingItem = null;
        target.tvAddToCart = null;
        target.llRemoveAndQuantityContainer = null;
        target.rlRemove = null;
        target.quantityAlertRL = null;
        target.arrowImageView = null;
        target.tvQuantity = null;
        target.bottomLine = null;
        target.viewBottomItemDivider = null;
    }
}
