/*
 * Fills and clears the thirty-one public view fields of SearchMedicineItemViewHolder. The
 * constructor resolves each id in the source row view and stores it in the target. Four fields
 * typed View go through findRequiredView without a cast, and the rest use findRequiredViewAsType
 * against their declared class. unbind nulls the same thirty-one fields and drops the target, so a
 * binding can be released only once. Lookups run top to bottom, so the first missing or mistyped
 * id throws and leaves every later field unset.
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

public class SearchMedicineItemViewHolder_ViewBinding implements Unbinder {
  private SearchMedicineItemViewHolder target;

  public SearchMedicineItemViewHolder_ViewBinding(SearchMedicineItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView only requires the id to exist; viewTopItemDivider, bottomLine and
    // viewBottomItemDivider are bound this way because their fields are typed View.
    target.viewTopItemDivider = Utils.findRequiredView(source, R.id.viewTopItemDivider, "field 'viewTopItemDivider'");
    // The next four lookups cover the discontinued and banned group; each throws
    // IllegalStateException naming the field if its id is missing or the view is not the given
    // class.
    target.discontinuedBannedLL = Utils.findRequiredViewAsType(source, R.id.discontinuedBannedLL, "field 'discontinuedBannedLL'", LinearLayout.class);
    target.textViewDiscontinuedBannedItemName = Utils.findRequiredViewAsType(source, R.id.textViewDiscontinuedBannedItemName, "field 'textViewDiscontinuedBannedItemName'", TextView.class);
    target.discontinuedBannedTextView = Utils.findRequiredViewAsType(source, R.id.discontinuedBannedTextView, "field 'discontinuedBannedTextView'", TextView.class);
    target.discontinuedBannedNewPrice = Utils.findRequiredViewAsType(source, R.id.discontinuedBannedNewPrice, "field 'discontinuedBannedNewPrice'", TextView.class);
    // substitutesRL must be a RelativeLayout in the layout, or binding fails here.
    target.substitutesRL = Utils.findRequiredViewAsType(source, R.id.substitutesRL, "field 'substitutesRL'", RelativeLayout.class);
    target.imageViewNeedPrescription = Utils.findRequiredViewAsType(source, R.id.imageViewNeedPrescription, "field 'imageViewNeedPrescription'", ImageView.class);
    target.itemLL = Utils.findRequiredViewAsType(source, R.id.itemLL, "field 'itemLL'", LinearLayout.class);
    target.textViewMenufacturer = Utils.findRequiredViewAsType(source, R.id.textViewMenufacturer, "field 'textViewMenufacturer'", TextView.class);
    target.textViewMedicineName = Utils.findRequiredViewAsType(source, R.id.textViewMedicineName, "field 'textViewMedicineName'", TextView.class);
    // Price group: the container, the price row, the updating label, the new price, the discount
    // row and text, and the old price are resolved in that order.
    target.priceAndUpdatingPriceRL = Utils.findRequiredViewAsType(source, R.id.priceAndUpdatingPriceRL, "field 'priceAndUpdatingPriceRL'", RelativeLayout.class);
    target.priceLL = Utils.findRequiredViewAsType(source, R.id.priceLL, "field 'priceLL'", LinearLayout.class);
    target.updatingPrice = Utils.findRequiredViewAsType(source, R.id.updatingPrice, "field 'updatingPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.discountLL = Utils.findRequiredViewAsType(source, R.id.discountLL, "field 'discountLL'", LinearLayout.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    // imageViewItem and imageViewNeedPrescription are both cast to ImageView, so the layout must
    // keep these ids on ImageView subclasses.
    target.imageViewItem = Utils.findRequiredViewAsType(source, R.id.imageViewItem, "field 'imageViewItem'", ImageView.class);
    // Packing-quantity group: the alert container, its text and the packingQuantity label.
    target.packingQuantityAlertRL = Utils.findRequiredViewAsType(source, R.id.packingQuantityAlertRL, "field 'packingQuantityAlertRL'", RelativeLayout.class);
    target.packingQuantityAlertTextView = Utils.findRequiredViewAsType(source, R.id.packingQuantityAlertTextView, "field 'packingQuantityAlertTextView'", TextView.class);
    target.tvPackingQuantity = Utils.findRequiredViewAsType(source, R.id.packingQuantity, "field 'tvPackingQuantity'", TextView.class);
    // Add and remove group: addAndAddingRL wraps addingItem and add_to_cart_button, and
    // removeAndQuantityLL wraps removeRL, as the ids are named here.
    target.rlAddAndAddingContainer = Utils.findRequiredViewAsType(source, R.id.addAndAddingRL, "field 'rlAddAndAddingContainer'", RelativeLayout.class);
    target.tvAddingItem = Utils.findRequiredViewAsType(source, R.id.addingItem, "field 'tvAddingItem'", TextView.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'tvAddToCart'", TextView.class);
    target.llRemoveAndQuantityContainer = Utils.findRequiredViewAsType(source, R.id.removeAndQuantityLL, "field 'llRemoveAndQuantityContainer'", LinearLayout.class);
    target.rlRemove = Utils.findRequiredViewAsType(source, R.id.removeRL, "field 'rlRemove'", RelativeLayout.class);
    // Quantity alert group; tvQuantity is resolved from quantityAlertTextView, matching its
    // @BindView annotation.
    target.quantityAlertRL = Utils.findRequiredViewAsType(source, R.id.quantityAlertRL, "field 'quantityAlertRL'", RelativeLayout.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.quantityAlertTextView, "field 'tvQuantity'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    // This is the last lookup; once it returns, all thirty-one fields of the target are set.
    target.viewBottomItemDivider = Utils.findRequiredView(source, R.id.viewBottomItemDivider, "field 'viewBottomItemDivider'");
  }

  @Override
  public void unbind() {
    SearchMedicineItemViewHolder target = this.target;
    // A repeat unbind fails here, because the first call set target to null before clearing
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The clearing order mirrors the binding order, so the thirty-one fields must stay in step
    // with the constructor when the holder gains or loses a field.
    target.viewTopItemDivider = null;
    target.discontinuedBannedLL = null;
    target.textViewDiscontinuedBannedItemName = null;
    target.discontinuedBannedTextView = null;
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
