/*
 * Keeps one shared cart for the app and carries each cart change through the server and back to
 * the screens. A lazily built singleton holds the current Order in mOrder. Each network call runs
 * on an io thread and is observed on the main thread. A good answer goes to broadcastCart, which
 * replaces mOrder, refetches charges while price listeners exist, and notifies CartListner
 * callbacks; CartListnerV2 callbacks hear of loads, removals and prescription removals.
 * mActionsDvIds records add, edit and remove calls still in flight per drug variation id, so
 * parseMedicine can flag those medicines as busy until onActionDone clears them. The last charges
 * answer is kept in a static field and replayed to PriceListener callbacks.
 */
package com.melrelin.mom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.api.ApiClient;
import com.melrelin.mom.api.MyraApi;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.request.AddExtendedItem_RequestOrders;
import com.melrelin.mom.api.request.AddExtendedItem_ToCartV2Request;
import com.melrelin.mom.api.request.AddToCartV2Request;
import com.melrelin.mom.api.request.ChangeQuantityV2Request;
import com.melrelin.mom.api.request.OrderItemRequest;
import com.melrelin.mom.api.request.RequestItem;
import com.melrelin.mom.api.request.RequestMedicine;
import com.melrelin.mom.api.request.RequestOrders;
import com.melrelin.mom.api.request.RequestOrders2;
import com.melrelin.mom.api.response.AvailabilityResponse;
import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.api.response.ChargesResponse;
import com.melrelin.mom.api.response.MyraBaseResponse;
import com.melrelin.mom.callbacks.ApiCallback;
import com.melrelin.mom.models.AllowedQuantityType;
import com.melrelin.mom.models.AvailabilityLogModel;
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests;
import com.melrelin.mom.models.ExtendedNote;
import com.melrelin.mom.models.Location;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.models.OrderItem;
import com.melrelin.mom.models.Packing;
import com.melrelin.mom.old.api.dataStruct.PinCoordinatesOnPrescription;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.ui.cart.v2.CartV2Activity;
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager;
import com.melrelin.mom.ui.cart.v2.availability.CartManager2;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.events.PrescriptionRequiredOnPrescriptionAddedEvent;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_Items;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_Orders;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_previousPrescriptions;
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote;
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils;
import com.melrelin.mom.utils.exceptions.MyraThrowableException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class CartManager {

    /**
     * The single instance, built by initCart. clearInstance drops it, so the next getInstance
     * builds a fresh manager with a null mOrder, no listeners and no pending actions.
     */
    private static CartManager mCartManager;
    /**
     * Last charges answer that was broadcast. It is static, so it outlives clearInstance and is
     * replayed at once to any newly registered price listener.
     */
    private static ChargesResponse chargesObj;
    /**
     * Application object whose getMyraApi() makes most of the server calls here; cast from the
     * context's application context, so that must be a MyraApplication.
     */
    private MyraApplication mApp;

    final String TAG_CLASS_NAME = "CartManager - ";

    /**
     * Current cart as last broadcast; null until the first load or change succeeds. Most methods
     * that read items or prescriptions use it without a null check, so they need a loaded cart.
     */
    public Order mOrder;
    Context mContext;
    /**
     * Listener lists keep registration order. The contains checks stop one listener being added
     * twice, and removal compares by identity.
     */
    ArrayList<CartListner> cartListners;
    ArrayList<CartListnerV2> cartListnerV2list;
    ArrayList<PriceListener> priceListeners;
    /**
     * Codes stored in CartAction.actionType and read back by parseMedicine; getAction returns -1
     * when no action is pending for an id.
     */
    int ACTION_ADDING = 0;
    int ACTION_EDITING = 1;
    int ACTION_REMOVING = 2;

    public interface PriceListener {
        void onEstimatedPriceChanged(ChargesResponse chargesResponse, boolean cart_empty);
    }

    public interface CartListner {
        void onCartChanged(Order order);
    }

    public interface CartListnerV2 {
        void onItemAdded(Order order, long dvId);

        void onItemAdded(Order order, long dvId, AvailabilityResponse availabilityResponse);

        void onItemRemoved(Order order, long dvId);

        void onRemovedPrescription(Order order);

        void onItemQuantityChanged(Order order, long dvId);

        void onCartLoaded(Order order, boolean is_loaded_from_local_cache);
    }

    /**
     * Only drops the static reference. Anything still holding the old instance keeps using it and
     * its listeners.
     */
    public static void clearInstance() {
        mCartManager = null;
    }

    /**
     * Runs before adds and removes so CartManager2's bucket containers are emptied while the cart
     * contents change; does nothing when CartManager2 has no instance.
     */
    public void resetCombinedOrders() {
        if (CartManager2.Companion.getInstance() != null) {
            CartManager2.Companion.getInstance().clearBucketContainers();
        }
    }

    /**
     * Accepts messages but does nothing with them, so loadCart's JSON line here produces no
     * output.
     */
    private void log(String message) {
    }

    /**
     * Holds the context it is given; getInstance always passes the application context, so the
     * singleton keeps no Activity alive through mContext.
     */
    public CartManager(Context context) {
        this.mContext = context;
        mApp = (MyraApplication) (context.getApplicationContext());
        cartListners = new ArrayList<>();
        cartListnerV2list = new ArrayList<>();
        priceListeners = new ArrayList<>();
    }

    /**
     * The first call builds the singleton from the application context; later calls ignore the
     * argument and return the same instance.
     */
    public static CartManager getInstance(Context context) {
        if (mCartManager == null) initCart(context.getApplicationContext());
        return mCartManager;
    }

    public static void initCart(Context context) {
        if (mCartManager == null) mCartManager = new CartManager(context);
    }


    /**
     * The cart is empty when no order is held, or when both prescriptions and order items are null
     * or empty; extended notes are not counted. For example, 0 items and 1 prescription is not
     * empty.
     */
    public boolean isCartEmpty() {
        boolean isEmpty = true;
        if (mOrder != null) {
            isEmpty = mOrder.mPrescriptions == null || mOrder.mPrescriptions.size() == 0;
            isEmpty = isEmpty && (mOrder.mOrderItems == null || mOrder.mOrderItems.size() == 0);
        }
        return isEmpty;
    }

    /**
     * Counts order items plus prescriptions and falls back to mOrder when order is null. For
     * example, 3 items and 1 prescription give 4, and no order at all gives 0.
     */
    public int getTotalItemsInCart(Order order) {
        int size = 0;
        if (order == null) order = mOrder;
        if (order != null) {
            if (order.mOrderItems != null) size += order.mOrderItems.size();
            if (order.mPrescriptions != null) size += order.mPrescriptions.size();
        }
        return size;
    }

    public void listenTOCart(CartListner cartListener) {
        listenTOCart(cartListener, true);
    }

    /**
     * With giveCurrentValue true the held mOrder is replayed at once, so a new screen need not
     * wait for the next change; nothing is replayed while mOrder is null.
     */
    public void listenTOCart(CartListner cartListener, boolean giveCurrentValue) {
        if (!cartListners.contains(cartListener)) cartListners.add(cartListener);
        if (mOrder != null && cartListener != null) {
            if (giveCurrentValue) cartListener.onCartChanged(mOrder);
        }
    }

    /**
     * Removes only the first entry identical to cartListener. A null list, an empty list or a null
     * argument returns at once.
     */
    public void removeCartListner(CartListner cartListener) {
        if (cartListners == null || cartListners.isEmpty() || cartListener == null) return;
        Iterator<CartListner> iter = cartListners.iterator();
        while (iter.hasNext()) {
            CartListner currentCartListner = iter.next();
            if (currentCartListner == cartListener) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Replays the held order with the flag true, marking it as the local copy; loadCart passes
     * false for an order fresh from the server.
     */
    public void listenToCartV2(CartListnerV2 cartListener) {
        if (!cartListnerV2list.contains(cartListener)) cartListnerV2list.add(cartListener);
        if (mOrder != null && cartListener != null) {
            cartListener.onCartLoaded(mOrder, true);
        }
    }


    /**
     * Removes only the first entry identical to cartListener; an empty list returns at once.
     */
    public void removeCartListnerV2(CartListnerV2 cartListener) {
        if (cartListnerV2list == null || cartListnerV2list.isEmpty()) return;
        Iterator<CartListnerV2> iter = cartListnerV2list.iterator();
        while (iter.hasNext()) {
            CartListnerV2 currentCartListner = iter.next();
            if (currentCartListner == cartListener) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * One pending server call for a drug variation id, tagged with ACTION_ADDING, ACTION_EDITING
     * or ACTION_REMOVING.
     */
    class CartAction {
        int actionType;
        long dvId;
    }

    /**
     * Pending actions. An entry is appended when a call starts and removed by onActionDone when
     * its answer or error arrives. The same id may be present more than once.
     */
    ArrayList<CartAction> mActionsDvIds = new ArrayList<>();

    /**
     * Returns the type of the first pending action for the medicine's id, or -1 when there is
     * none. For example, a removal in flight for id 42 gives 2 for a medicine whose mId is 42.
     */
    private int getAction(Medicine medicine) {
        for (int i = 0; i < mActionsDvIds.size(); i++) {
            if (mActionsDvIds.get(i).dvId == medicine.mId) {
                return mActionsDvIds.get(i).actionType;
            }
        }
        return -1;
    }

    public void listenToBulkAvailability() {

    }

    /**
     * Adds one medicine through the single-item endpoint. It marks the id as adding and sends the
     * request built by getAddOneItemToCartItem. On success it broadcasts the returned order and
     * hands the callback the order item whose medicine id equals dvId. When no item matches, the
     * callback gets neither success nor failure.
     */
    public void addItemToCart(Activity activity, long dvId, int quantity, String quantityTypeSelected, boolean isReorderedAction, ApiCallback callback) {
        resetCombinedOrders();
        CartAction cartAction = new CartAction();
        cartAction.dvId = dvId;
        cartAction.actionType = ACTION_ADDING;
        mActionsDvIds.add(cartAction);
        OrderItemRequest orderItem = getAddOneItemToCartItem(dvId, quantity, quantityTypeSelected, isReorderedAction);
        mApp.getMyraApi().addOneItemToCart(orderItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<CartInfoResponse>(activity, true) {
            @Override
            public void onError(Throwable e) {
                // The pending mark is cleared first on both paths, so later parseMedicine calls
                // stop showing the item as adding whatever the outcome.
                onActionDone(dvId);
                super.onError(e);
                callback.onFailure(MyraExceptionUtils.INSTANCE.getErrorMessage(e));
            }

            @Override
            public void onComplete() {
                CommonMethods.hideBottomProgressDialoge();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CartInfoResponse cartInfoResponse) {
                onActionDone(dvId);
                super.onNext(cartInfoResponse);
                if (cartInfoResponse.isSuccess()) {
                    // The order may come under either field: mOrder is preferred and mOrders is
                    // the fallback. This method and reOrderWholeOrder read it the same way.
                    Order currentOrder = cartInfoResponse.mOrder == null ? cartInfoResponse.mOrders : cartInfoResponse.mOrder;
                    broadcastCart(currentOrder);
                    ArrayList<OrderItem> orderItems = currentOrder.mOrderItems;
                    for (int i = 0; i < orderItems.size(); i++) {
                        OrderItem currentItem = orderItems.get(i);
                        if (currentItem.mMedicine.mId == dvId) {
                            callback.onSuccess(orderItems.get(i));
                            break;
                        }
                    }
                } else {
                    callback.onFailure(cartInfoResponse.mStatus.mMessage);
                }
            }
        });
    }

    /**
     * Drops pending actions whose id equals dvId, so parseMedicine no longer flags that medicine
     * as busy.
     */
    final void onActionDone(long dvId) {
        for (int i = 0; i < mActionsDvIds.size(); i++) {
            if (mActionsDvIds.get(i).dvId == dvId) {
                mActionsDvIds.remove(i);
            }
        }
    }

    /**
     * Registers the listener and, when a cart is held, asks the server for fresh charges. It also
     * replays the last stored charges at once if there are any. The fresh answer later reaches the
     * price listeners through broadcastEstimatedPrice.
     */
    public void listenToEstimatedPriceChange(PriceListener priceListener) {
        if (!priceListeners.contains(priceListener)) priceListeners.add(priceListener);
        if (mOrder != null) getCharges(mOrder.mId, 2);
        if (chargesObj != null && priceListener != null)
            priceListener.onEstimatedPriceChanged(chargesObj, isCartEmpty());
    }

    /**
     * Removes only the first entry identical to priceListener; a null list returns at once.
     */
    public void removeEstimatedPriceChangeListner(PriceListener priceListener) {
        if (priceListeners == null) return;
        Iterator<PriceListener> iter = priceListeners.iterator();
        while (iter.hasNext()) {
            PriceListener currentPriceListner = iter.next();
            if (currentPriceListner == priceListener) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Guard read by getCharges. Its callbacks set it back to false after each answer or error.
     */
    boolean isGettingCharges = false;

    /**
     * Fetches charges for the order and broadcasts them when the answer succeeds. On an error it
     * calls itself with retry one lower and stops at 0, so retry 2 means at most three requests:
     * the first one and two retries. An unsuccessful answer is neither broadcast nor retried.
     */
    private void getCharges(String mOrderId, int retry) {
        if (!isGettingCharges) {
            mApp.getMyraApi().getCharges(mOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<ChargesResponse>(mContext, false) {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ChargesResponse chargesResponse) {
                    super.onNext(chargesResponse);
                    if (chargesResponse.isSuccess()) broadcastEstimatedPrice(chargesResponse);
                    isGettingCharges = false;
                }

                @Override
                public void onError(Throwable e) {
                    isGettingCharges = false;
                    if (retry != 0) getCharges(mOrderId, retry - 1);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * A null order keeps the held mOrder, but listeners are still handed that null. Charges are
     * refetched only while at least one price listener is registered, so screens without a price
     * view cost no extra request.
     */
    public void broadcastCart(Order order) {

        Log.d("broadcastCart", "1");
        if (order != null) mOrder = order;

        if (mOrder != null && priceListeners.size() > 0) getCharges(mOrder.mId, 2);

        for (CartListner listner : cartListners) {
            Log.d("broadcastCart", "4");
            // Listeners get the argument, not mOrder, so they see null on a failed load even
            // though mOrder still holds the previous cart.
            if (listner != null) listner.onCartChanged(order);
        }
    }

    /**
     * A null response keeps the stored charges and sends them again. Each listener also gets
     * isCartEmpty() computed from the current mOrder.
     */
    public void broadcastEstimatedPrice(ChargesResponse chargesResponse) {
        if (chargesResponse != null) chargesObj = chargesResponse;
        for (PriceListener listner : priceListeners) {
            if (listner != null)
                listner.onEstimatedPriceChanged(chargesObj, isCartEmpty());
        }
    }


    /**
     * Trims the text and compares it, ignoring case, with each trimmed extended note; " Cough
     * syrup " matches "cough syrup". The text must not be null.
     */
    public boolean isNoteAlreadyAdded(String mItemText) {
        mItemText = mItemText.trim();
        if (mOrder != null && mOrder.mExtendedNotes != null && !mOrder.mExtendedNotes.isEmpty()) {
            for (ExtendedNote extendedNote : mOrder.mExtendedNotes) {
                if (mItemText.equalsIgnoreCase(extendedNote.mItemText.trim())) return true;
            }
        }
        return false;
    }

    /**
     * A cold observable: nothing is sent until it is subscribed. On subscribe it appends a note
     * with quantity text "1", removes duplicates from the whole list and sends it.
     * CheckoutPropertiesObserver gets the emitter to report the result. When mOrder already has a
     * notes list, the note goes into that same list, not a copy, and mOrder must not be null.
     */
    public Observable<SearchExtendedNote> addExtendedToCart(final SearchExtendedNote searchExtendedNote, boolean instant, AvailabilityLogModel availabilityLogModel) {
        return Observable.create(new ObservableOnSubscribe<SearchExtendedNote>() {
            @Override
            public void subscribe(ObservableEmitter<SearchExtendedNote> emitter) {
                final ExtendedNote extendedNote = new ExtendedNote();
                extendedNote.mItemText = searchExtendedNote.getItemName();
                extendedNote.mQuantityText = "1";


                ArrayList<ExtendedNote> currentExtendedNotes = mOrder.mExtendedNotes == null ? new ArrayList<>() : mOrder.mExtendedNotes;
                currentExtendedNotes.add(extendedNote);
                currentExtendedNotes = getUniqueExtendedItems(currentExtendedNotes);

                AddExtendedItem_RequestOrders notes = new AddExtendedItem_RequestOrders(currentExtendedNotes);
                AddExtendedItem_ToCartV2Request addExtendedItemToCartV2Request = new AddExtendedItem_ToCartV2Request(notes);
                MyraApplication.mInstance.getMyraApi().addExtendedItemToCart(addExtendedItemToCartV2Request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckoutPropertiesObserver(CartManager.this, searchExtendedNote, emitter));
            }
        });
    }

    /**
     * Keeps the first note for each trimmed, case-insensitive text, in input order. For example,
     * ["Syrup", "syrup ", "Balm"] becomes ["Syrup", "Balm"].
     */
    private ArrayList<ExtendedNote> getUniqueExtendedItems(ArrayList<ExtendedNote> currentExtendedNotes) {
        ArrayList<ExtendedNote> filteredExtendedNotes = new ArrayList<>();
        for (ExtendedNote extendedNote : currentExtendedNotes) {
            if (!isExtendedNotePresentInUniqueExtendedNoteArrayList(extendedNote, filteredExtendedNotes)) {
                filteredExtendedNotes.add(extendedNote);
            }
        }
        return filteredExtendedNotes;
    }


    /**
     * Linear scan comparing trimmed texts ignoring case; both the note and every listed note need
     * non-null text.
     */
    private boolean isExtendedNotePresentInUniqueExtendedNoteArrayList(ExtendedNote extendedNote, ArrayList<ExtendedNote> uniqueExtendedNoteArrayList) {
        String searchExtendedItemTrimmedString = extendedNote.mItemText.trim();
        for (ExtendedNote tempExtendedNote : uniqueExtendedNoteArrayList) {
            if (tempExtendedNote.mItemText.trim().equalsIgnoreCase(searchExtendedItemTrimmedString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a request that wraps one medicine carrying only the id, the normalized quantity, the
     * chosen quantity type and the reorder flag. mAddedViaSearch is always the opposite of
     * isReorderedAction.
     */
    public OrderItemRequest getAddOneItemToCartItem(long dvId, int quantity, String quantityTypeSelected, boolean isReorderedAction) {
        Medicine medicine = new Medicine();
        medicine.mId = dvId;
        medicine.mNormalizedQuantity = quantity;
        medicine.mQuantityTypeSelected = quantityTypeSelected;
        medicine.mReorderItem = isReorderedAction;

        if (isReorderedAction) medicine.mAddedViaSearch = false;
        else medicine.mAddedViaSearch = true;

        OrderItem orderItem = new OrderItem();
        orderItem.mMedicines = new ArrayList<>();
        orderItem.mMedicines.add(medicine);


        OrderItemRequest orderItemRequest = new OrderItemRequest();
        orderItemRequest.orders = orderItem;
        return orderItemRequest;
    }

    /**
     * On error, listeners are still called with null so screens waiting for the cart can stop
     * loading; the held mOrder is kept. A 401 answer opens login and reaches no listener.
     */
    public void loadCart() {

        FirebaseCrashlytics.getInstance().log("CartManager - loadCart -  request");
        mApp.getMyraApi().getCartV2Data().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<CartInfoResponse>(mContext, false) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                FirebaseCrashlytics.getInstance().recordException(e);
                broadcastCart(null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(CartInfoResponse cartInfoResponse) {
                // The whole answer is serialised to JSON on every load for the crash-log
                // breadcrumb below.
                String json = new Gson().toJson(cartInfoResponse);
                log("user/v2/orders/pending " + json);
                FirebaseCrashlytics.getInstance().log("CartManager - loadCart -  response - " + json);

                super.onNext(cartInfoResponse);
                if (cartInfoResponse.mStatus.mCode == MyraBaseResponse.SESSION_INVALID_STATUS_CODE) return;
                // broadcastCart runs before the V2 loop, so mOrder is already replaced when
                // onCartLoaded fires with false to mark a server result.
                broadcastCart(cartInfoResponse.mOrders);
                // A V2 listener that throws is recorded and ends the loop, so listeners after it
                // are not told. The cart broadcast above has already happened by then.
                try {
                    if (cartListnerV2list != null) {
                        for (int i = 0; i < cartListnerV2list.size(); i++) {
                            CartListnerV2 cartListnerV2 = cartListnerV2list.get(i);
                            cartListnerV2.onCartLoaded(cartInfoResponse.mOrders, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    /**
     * Picks the quantity field named by mShowQuantityType, then multiplies by the discounted price
     * of the allowed quantity type at mShowQuantityTypeIndex. For example, quantity 3 at "12.50"
     * gives 37.5. Any other show type leaves quantity at 0, so the price is 0.
     */
    public static double getPriceOfOrderItem(OrderItem orderItem) {
        int quantity = 0;
        if (orderItem.mPacketTypeDisplayInfo.mShowQuantityType.equals("normalized_quantity")) {
            quantity = orderItem.mNormalizedQuantity;
        } else if (orderItem.mPacketTypeDisplayInfo.mShowQuantityType.equals("quantity")) {
            quantity = orderItem.mQuantity;
        }
        double price = CommonMethods.parseDouble(orderItem.mMedicine.mAllowedQuantityTypes.get(orderItem.mPacketTypeDisplayInfo.mShowQuantityTypeIndex).mPriceDiscounted);


        return price * quantity;
    }

    /**
     * Puts a medicine back in the not-in-cart state with quantity 1, with no adding or removing
     * flag.
     */
    public static void processRemovedMedicine(Medicine medicine) {
        medicine.isItemAddedToCart = false;
        medicine.isAdding = false;
        medicine.isRemoving = false;
        medicine.mNormalizedQuantity = 1;
    }

    // Marks each medicine with its cart state; medicines neither in the cart nor pending an action are reset.
    public void parseMedicine(ArrayList<Medicine> medicines) {
        // While no cart is held nothing changes, so the medicines keep whatever state they had.
        if (mOrder != null) {
            for (Medicine medicine : medicines) {
                boolean isInCart = false;
                for (OrderItem orderItemData : mOrder.mOrderItems) {
                    if (medicine.mId == orderItemData.mMedicine.mId) {
                        ProcessOrderItemToMedicine(orderItemData, medicine);
                        isInCart = true;
                        break;
                    }
                }

                // A pending action counts as in cart so that a medicine mid-call is not reset. For
                // example, an id being removed keeps isRemoving true until onActionDone clears its
                // entry.
                int action = getAction(medicine);
                if (-1 != action) {
                    if (action == ACTION_ADDING) medicine.isAdding = true;
                    else if (action == ACTION_REMOVING) medicine.isRemoving = true;
                    else if (action == ACTION_EDITING) medicine.isUpdatingQuantity = true;
                    isInCart = true;
                }

                // Extended notes match by exact text against mFormattedName, and only for
                // medicines flagged as extended items. The quantity is parsed from the note's
                // text.
                if (mOrder.mExtendedNotes != null) {
                    for (ExtendedNote extendedNote : mOrder.mExtendedNotes) {
                        if (extendedNote.mItemText.equals(medicine.mFormattedName) && medicine.isExtendedItem) {
                            medicine.isItemAddedToCart = true;
                            medicine.quantity = CommonMethods.parseInt(extendedNote.mQuantityText);
                            isInCart = true;
                            break;
                        }
                    }
                }

                if (!isInCart) processRemovedMedicine(medicine);
            }
        }
    }

    /**
     * Stores the availability log in CartManager2, when that exists, before opening the cart
     * screen with the origin in the "origin" extra. The context must be able to start an activity.
     */
    public void goToCart(Context mContext, String sourceOrigin, AvailabilityLogModel availabilityLogModel) {
        if (CartManager2.Companion.getInstance() != null) CartManager2.Companion.getInstance().setAvailabilityLog(availabilityLogModel);
        Intent cartIntent = new Intent(mContext, CartV2Activity.class);
        cartIntent.putExtra("origin", sourceOrigin);
        mContext.startActivity(cartIntent);
    }

    /**
     * Same as the three-argument form with no availability log.
     */
    public void goToCart(Context mContext, String sourceOrigin) {
        goToCart(mContext,sourceOrigin,null);
    }

    /**
     * Copies the cart item's ids, quantities and display type onto the medicine and clears its
     * adding, removing and updating flags. A discontinued medicine that has a substitute gives the
     * substitute the same item id.
     */
    public void ProcessOrderItemToMedicine(OrderItem orderItem, Medicine medicine) {
        // The order item's own id, despite the local name; it becomes the medicine's itemID.
        long incartDrugVariationId = (orderItem.mId);

        int mNormalizedQuantity = 0;
        try {
            mNormalizedQuantity = orderItem.mNormalizedQuantity;
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        String show_quantity_type = orderItem.mPacketTypeDisplayInfo.mShowQuantityType;


        if (medicine.mIsDiscontinued && medicine.mSubstitute != null)
            medicine.mSubstitute.itemID = incartDrugVariationId;
        medicine.itemID = incartDrugVariationId;
        medicine.orderID = orderItem.mOrderId;

        medicine.isItemAddedToCart = true;
        medicine.mNormalizedQuantity = mNormalizedQuantity;
        medicine.quantity = orderItem.mQuantity;
        medicine.show_quantity_type = show_quantity_type;

        medicine.isAdding = false;
        medicine.isRemoving = false;
        medicine.isUpdatingQuantity = false;

        // The packing labels come from the medicine's allowed quantity types at the index the cart
        // item displays. This step is skipped when the medicine has no such list.
        ArrayList<AllowedQuantityType> allowedQuantityTypeArrayList = medicine.mAllowedQuantityTypes;
        if (allowedQuantityTypeArrayList != null) {
            medicine.mPackingLabel = allowedQuantityTypeArrayList.get(orderItem.mPacketTypeDisplayInfo.mShowQuantityTypeIndex).mLabel;
            medicine.packet_display_type = medicine.mAllowedQuantityTypes.get(orderItem.mPacketTypeDisplayInfo.mShowQuantityTypeIndex).mLabelFormattedFull;
        }
    }

    /**
     * Asks the server to copy a past order into the cart. On success it broadcasts the new cart
     * and passes the whole response to the callback; otherwise the server message goes to
     * onFailure.
     */
    public void reOrderWholeOrder(Activity mContext, String mOrderId, ApiCallback callback) {
        mApp.getMyraApi().reorderWholeOrder(mOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<CartInfoResponse>(mContext, true) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(MyraExceptionUtils.INSTANCE.getErrorMessage(e));
            }

            @Override
            public void onComplete() {
                CommonMethods.hideBottomProgressDialoge();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CartInfoResponse cartInfoResponse) {
                super.onNext(cartInfoResponse);
                if (cartInfoResponse.isSuccess()) {
                    Order currentOrder = cartInfoResponse.mOrder == null ? cartInfoResponse.mOrders : cartInfoResponse.mOrder;
                    broadcastCart(currentOrder);
                    callback.onSuccess(cartInfoResponse);
                } else callback.onFailure(cartInfoResponse.mStatus.mMessage);
            }
        });
    }

    /**
     * Sends the image as the multipart part "prescription_image", with text parts for the order
     * id, the billing location and a JSON array of earlier prescription ids. For example, ids [5,
     * 9] go as "[5,9]", and null goes as "[]". The answer's order is broadcast whether or not it
     * succeeded; only success posts PrescriptionRequiredOnPrescriptionAddedEvent.
     */
    public void uploadImagePresciption(byte[] mPrescriptionFile, String mOrderId, String mBillingLocationId, Activity mContext, Map<View, PinCoordinatesOnPrescription> mPinnedQuantityCoordinatesLinkedHashMap, String action, ArrayList<Long> previouslyUploadedPrescriptionIds) {
        MultipartBody.Part prescription_image = MultipartBody.Part.createFormData("prescription_image", "prescription.jpg", RequestBody.create(MediaType.parse("image/*"), mPrescriptionFile));
        RequestBody mRequestFilePin = null;
        String mPin = CommonMethod.getMedicineQuantityPin(mPinnedQuantityCoordinatesLinkedHashMap);
        CommonMethods.showBottomProgressDialoge(mContext, "Uploading Prescription \nPlease Wait...");

        // The pin part stays null when no quantity pins were placed on the image.
        if (mPin != null && !mPin.equals(""))
            mRequestFilePin = RequestBody.create(MediaType.parse("text/plain"), mPin);

        RequestBody requestOrderId = RequestBody.create(MediaType.parse("text/plain"), mOrderId);
        RequestBody billingLocationIdRequestBody = RequestBody.create(MediaType.parse("text/plain"), mBillingLocationId);

        if (previouslyUploadedPrescriptionIds == null) {
            previouslyUploadedPrescriptionIds = new ArrayList<>();
        }
        String previouslyUploadedPrescriptionIdsJson = new Gson().toJson(previouslyUploadedPrescriptionIds);
        RequestBody previouslyUploadedPrescriptionIdsJsonRequestBody = RequestBody.create(MediaType.parse("text/plain"), previouslyUploadedPrescriptionIdsJson);

        mApp.getMyraApi().uploadPrescriptionV2(prescription_image, mRequestFilePin, requestOrderId, billingLocationIdRequestBody,previouslyUploadedPrescriptionIdsJsonRequestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<CartInfoResponse>(mContext, true) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The dialog shown before the request is hidden on the error path here and on the
                // answer path below.
                CommonMethods.hideBottomProgressDialoge();
                CleverTapUtil.getInstance(mContext).error("Prescription Upload Error", action, null, null, null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(CartInfoResponse cartInfoResponse) {
                super.onNext(cartInfoResponse);
                CommonMethods.hideBottomProgressDialoge();
                broadcastCart(cartInfoResponse.mOrders);
                if (cartInfoResponse.isSuccess()) {
                    EventBus.getDefault().post(new PrescriptionRequiredOnPrescriptionAddedEvent());
                } else {
                    CleverTapUtil.getInstance(mContext).error("Prescription Upload Error", action, null, null, null);
                }
            }
        });
    }

    /**
     * A cold observable: the progress dialog and the request start only when it is subscribed.
     * PrescriptionUploadObserver receives the emitter and reports the result.
     */
    public Observable<CartInfoResponse> uploadPrescriptionV2PreviouslyUploadedPrescriptions(Activity mContext, String mOrderId, ArrayList<UploadPrescription_PreviousPrescriptionsRequest_Items> items) {
        return Observable.create(new ObservableOnSubscribe<CartInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CartInfoResponse> emitter) {
                CommonMethods.showBottomProgressDialoge(mContext, "Uploading Prescription \nPlease Wait...");

                UploadPrescription_PreviousPrescriptionsRequest_previousPrescriptions previousPrescriptions = new UploadPrescription_PreviousPrescriptionsRequest_previousPrescriptions(items);
                UploadPrescription_PreviousPrescriptionsRequest_Orders tempOrders = new UploadPrescription_PreviousPrescriptionsRequest_Orders(previousPrescriptions);

                mApp.getMyraApi().uploadPrescriptionV2PreviouslyUploadedPrescriptions(tempOrders).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PrescriptionUploadObserver(CartManager.this, mContext, true,emitter));
            }
        });
    }

    /**
     * Builds {"orders": {...}} by hand. Normally it holds whichever of billing_location_id and
     * delivery_location_id are non-null. When removeBillingLocationId is true, it holds
     * billing_location_id set to JsonNull and the delivery id is ignored. The request goes through
     * the client returned by getMyraApiWithCustomGson rather than mApp's.
     */
    public void changeCurrentOrderAddress(String mBillingLocationId, String mDeliveryLocationId, Activity mContext, boolean removeBillingLocationId, ApiCallback callback) {

        JsonObject mainJson = new JsonObject();
        JsonObject ordersJson = new JsonObject();

        if (!removeBillingLocationId) {
            try {
                if (mBillingLocationId != null) {
                    ordersJson.addProperty("billing_location_id", mBillingLocationId);
                }

                if (mDeliveryLocationId != null) {
                    ordersJson.addProperty("delivery_location_id", mDeliveryLocationId);
                }

                mainJson.add("orders", ordersJson);
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            try {
                ordersJson.add("billing_location_id", JsonNull.INSTANCE);
                mainJson.add("orders", ordersJson);
            } catch (Exception e) {
                Timber.e(e);
            }

        }


        ApiClient.getMyraApiWithCustomGson(mContext).changeCurrentOrderAddress(mainJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<CartInfoResponse>(mContext, true) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) callback.onFailure(MyraExceptionUtils.INSTANCE.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(CartInfoResponse cartInfoResponse) {
                super.onNext(cartInfoResponse);
                if (cartInfoResponse.isSuccess()) {
                    // The callback runs before broadcastCart, so during the callback mOrder still
                    // holds the previous cart.
                    if (callback != null) callback.onSuccess(cartInfoResponse);
                    if (cartInfoResponse.mOrder != null)
                        broadcastCart(cartInfoResponse.mOrder);
                    else broadcastCart(cartInfoResponse.mOrders);
                } else {
                    if (callback != null) callback.onFailure(cartInfoResponse.mStatus.mMessage);
                }
            }
        });
    }

    /**
     * Finds the cart items whose drug variation id string parses to dvId and starts a removal for
     * each one. mOrder must be loaded, and an id string that is not numeric throws
     * NumberFormatException.
     */
    public void removeItemFromCart(long dvId, AvailabilityLogModel_ToBePassedOnOtherRequests updatedAvailabilityLogModel_ToBePassedOnOtherRequests, Activity activity) {
         for (OrderItem orderItem : mOrder.mOrderItems) {
             long curr_drug_variation_id = Long.parseLong(orderItem.mDrugVariationId);
             if (curr_drug_variation_id == dvId) {
                 String order_id = mOrder.mId;
                 removeItemFromCart(orderItem.mId, order_id, dvId, updatedAvailabilityLogModel_ToBePassedOnOtherRequests, activity);
             }
         }
    }

    /**
     * Marks dvId as removing, then deletes cart line orderId from order mOrderId, sending the
     * availability log's uuid and source as a map when given. Success trims the local copy through
     * removeMedicine instead of reloading. A refused removal reloads the cart from the server.
     */
    public void removeItemFromCartWithCallbacks(long orderId, String mOrderId, long dvId, AvailabilityLogModel_ToBePassedOnOtherRequests updatedAvailabilityLogModel_ToBePassedOnOtherRequests, Activity activity, Function0<Unit> successCallback, Function1<String, Unit> errorCallback) {
        resetCombinedOrders();

        CartAction cartAction = new CartAction();
        cartAction.dvId = dvId;
        cartAction.actionType = ACTION_REMOVING;
        mActionsDvIds.add(cartAction);

        HashMap<String, String> updatedAvailabilityHashMap = new HashMap<>();
        if (updatedAvailabilityLogModel_ToBePassedOnOtherRequests != null) {
            updatedAvailabilityHashMap.put("uuid",updatedAvailabilityLogModel_ToBePassedOnOtherRequests.getUuid());
            updatedAvailabilityHashMap.put("source",updatedAvailabilityLogModel_ToBePassedOnOtherRequests.getSource());
        }
        mApp.getMyraApi().removeItemFromCart(mOrderId, orderId,updatedAvailabilityHashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<MyraBaseResponse>(activity, true) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onActionDone(dvId);
                // On an error the unchanged cart is broadcast again, so screens can clear the
                // item's removing state.
                broadcastCart(mOrder);
                if (errorCallback != null) errorCallback.invoke("Something went wrong!");
            }

            @Override
            public void onComplete() {
                CommonMethods.hideBottomProgressDialoge();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyraBaseResponse cartInfoResponse) {
                onActionDone(dvId);
                // Availability cached for dvId is dropped on any answer, successful or not.
                if (AvailabilityManager.Companion.getInstance() != null) {
                    AvailabilityManager.Companion.getInstance().removeAvailability(dvId);
                }
                if (cartInfoResponse.isSuccess()) {
                    removeMedicine(dvId);
                    CommonMethods.showToastMessage(activity, "Item successfully removed from cart", false);
                    if (successCallback != null) successCallback.invoke();
                } else {

                    // Reloads the server cart and meanwhile broadcasts the held one so screens
                    // leave the removing state.
                    loadCart();
                    broadcastCart(mOrder);
                    if (errorCallback != null) errorCallback.invoke(cartInfoResponse.mStatus.mMessage);
                }
            }
        });
    }

    /**
     * Passes no success callback; errors are shown in an OK bottom dialog on the activity.
     */
    public void removeItemFromCart(long orderId, String order_id, long dvId, AvailabilityLogModel_ToBePassedOnOtherRequests updatedAvailabilityLogModel_ToBePassedOnOtherRequests, Activity activity) {

        removeItemFromCartWithCallbacks(orderId, order_id, dvId, updatedAvailabilityLogModel_ToBePassedOnOtherRequests, activity,null,  new Function1<String, Unit>() {
            @Override
            public Unit invoke(String error_message) {
                CommonMethods.showOkBottomDialog(error_message, null, activity, true, null);
                return null;
            }
        });
    }


    /**
     * Marks dvId as editing at call time. On subscribe it finds the cart item by parsing
     * mDrugVariationId and sends packets plus loose units; for example, 2 packets with a loose
     * quantity of 10 send 20 units, 2 packets and the packing id. It needs a loaded mOrder, a
     * matching item and a non-null log model. Otherwise the exception thrown in subscribe reaches
     * the subscriber as an error.
     */
    public Observable<Order> changeItemQuantityV2(long dvId, int allowedQuantity, AvailabilityLogModel_ToBePassedOnOtherRequests updatedAvailabilityLogModel_ToBePassedOnOtherRequests) {
        CartAction cartAction = new CartAction();
        cartAction.dvId = dvId;
        cartAction.actionType = ACTION_EDITING;
        mActionsDvIds.add(cartAction);
        return Observable.create(new ObservableOnSubscribe<Order>() {
            @Override
            public void subscribe(ObservableEmitter<Order> emitter) {
                OrderItem orderItemPreviousData = null;
                for (OrderItem orderItemData : mOrder.mOrderItems) {
                    if (Long.parseLong(orderItemData.mDrugVariationId) == dvId) {
                        orderItemPreviousData = orderItemData;
                        break;
                    }
                }
                Packing salablePacking = orderItemPreviousData.mMedicine.getSalablePacking();
                long drugVariationId = orderItemPreviousData.mMedicine.mId;
                int packetQuantity = allowedQuantity;
                int allowedPacketQuantityType = packetQuantity * salablePacking.getLooseQuantity();
                int packingType = salablePacking.getId();
                RequestItem requestItem = new RequestItem(orderItemPreviousData.mId, allowedPacketQuantityType, packetQuantity, packingType,updatedAvailabilityLogModel_ToBePassedOnOtherRequests.getUuid(),updatedAvailabilityLogModel_ToBePassedOnOtherRequests.getSource());
                ArrayList<RequestItem> arrayList = new ArrayList<>();

                arrayList.add(requestItem);
                RequestOrders2 requestOrders = new RequestOrders2(arrayList);
                ChangeQuantityV2Request changeQuantityV2Request = new ChangeQuantityV2Request(requestOrders);
                // ChangeQuantityObserver is given the found item's medicine id, not dvId, together
                // with the emitter.
                MyraApplication.mInstance.getMyraApi().changeCartItemQuantityV2(changeQuantityV2Request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChangeQuantityObserver(CartManager.this, drugVariationId,emitter));
            }
        });
    }

    /**
     * Marks the id as adding while availability is checked and sends the log model's fields with
     * the query; the log model must not be null. The mark is cleared on the answer or error before
     * the callback. It uses a plain Observer rather than MyraSubscriber.
     */
    public void getMedicineAvailability(long dvId, int quantity, int fcId, int locationId, AvailabilityLogModel availabilityLogModel, ApiCallback callback) {
        CartAction cartAction = new CartAction();
        cartAction.dvId = dvId;
        cartAction.actionType = ACTION_ADDING;
        mActionsDvIds.add(cartAction);

        FirebaseCrashlytics.getInstance().log("CartManager - getMedicineAvailability - mDvId:" + dvId + ", mFcId:" + fcId + ", mLocationId:" + locationId + ", mQuantity:" + quantity + ", availabilityLogModel:" + new Gson().toJson(availabilityLogModel));
        MyraApplication.mInstance.getMyraApi().getMedicineAvailability(dvId, fcId, locationId, quantity,availabilityLogModel.getSource(), availabilityLogModel.getContext(), availabilityLogModel.getSub_context(),availabilityLogModel.getAction(), availabilityLogModel.getPrimary_dv_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AvailabilityResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AvailabilityResponse availabilityResponse) {
                FirebaseCrashlytics.getInstance().log("CartManager - getMedicineAvailability - onNext - " + new Gson().toJson(availabilityResponse));
                onActionDone(dvId);
                callback.onSuccess(availabilityResponse);
            }

            @Override
            public void onError(Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                onActionDone(dvId);
                callback.onFailure(MyraExceptionUtils.INSTANCE.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Marks the id as adding and clears the bucket containers at call time, not at subscribe. On
     * subscribe it turns packets into loose units through the salable packing; for example, 3
     * packets of 15 give 45. It then sends one RequestMedicine, and AddToCartObserver2 reports
     * through the emitter.
     */
    public Observable<Order> addToCartV2(final Medicine medicine, int quantity, boolean instant, AvailabilityLogModel_ToBePassedOnOtherRequests bucketingLogRequestItem) {
        long mId = medicine.mId;
        CartManager.CartAction cartAction = new CartManager.CartAction();
        cartAction.dvId = mId;
        cartAction.actionType = CartManager.this.ACTION_ADDING;
        mActionsDvIds.add(cartAction);
        resetCombinedOrders();
        return Observable.create(new ObservableOnSubscribe<Order>() {
            @Override
            public void subscribe(ObservableEmitter<Order> emitter) {
                try {


                    Packing packing = medicine.getSalablePacking();
                    int allowedQuantity = quantity * packing.getLooseQuantity();
                    int packingType = packing.getId();
                    String uuid = bucketingLogRequestItem.getUuid();
                    String source = bucketingLogRequestItem.getSource();
                    RequestMedicine requestMedicine = new RequestMedicine(instant, mId, packingType, allowedQuantity, quantity, uuid, source);
                    ArrayList<RequestMedicine> arrayList = new ArrayList<>();
                    arrayList.add(requestMedicine);

                    RequestOrders requestOrders = new RequestOrders(arrayList);
                    AddToCartV2Request addToCartV2Request = new AddToCartV2Request(requestOrders);

                    // An analytics failure is recorded but does not stop the add request.
                    try {
                        AppsFlyerUtil.afAddToCart(MyraApplication.getAppContext(), "product", medicine.getTotalPrice().toString(), medicine.mId + "", quantity + "", "INR");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log("AppsFlyerUtil.afAddToCart failed");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    MyraApplication.mInstance.getMyraApi().addItemToCartV2(addToCartV2Request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddToCartObserver2(CartManager.this, mId, emitter));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Drops the first item whose medicine id matches. The break right after the removal stops the
     * for-each from going on over a changed list. V2 listeners are told even when nothing matched,
     * and cart listeners are told after them.
     */
    public void removeMedicine(long mId) {

        for (OrderItem orderItemData : mOrder.mOrderItems) {
            if (orderItemData.mMedicine.mId == mId) {
                mOrder.mOrderItems.remove(orderItemData);
                break;
            }
        }
        if (cartListnerV2list != null) {
            for (CartListnerV2 cartListnerV2 : cartListnerV2list) {
                cartListnerV2.onItemRemoved(mOrder, mId);
            }
        }
        broadcastCart(mOrder);
    }

    /**
     * Positions past the end are ignored. The server gets the prescription id at this position,
     * and on success that same position is removed locally, so mPrescriptions must not change
     * before the answer.
     */
    public void removePrescription(int position, Activity activity) {
        if (position < this.mOrder.mPrescriptions.size()) {
            MyraApi myraApi = mApp.getMyraApi();
            Order currentOrder = this.mOrder;
            myraApi.removePrescriptionFromCart(currentOrder.mId, currentOrder.mPrescriptions.get(position).mId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<CartInfoResponse>(activity, true) {
                @Override
                public void onNext(CartInfoResponse cartInfoResponse) {
                    if (cartInfoResponse.isSuccess()) {
                        mOrder.mPrescriptions.remove(position);
                        broadcastCart(mOrder);
                        CleverTapUtil.getInstance(activity).cartRemovePhoto();
                        // The doctor consultation cache is cleared only when removal succeeds.
                        DoctorConsultationManager.INSTANCE.clearCache();
                        if (cartListnerV2list != null) {
                            for (CartListnerV2 cartListnerV2 : cartListnerV2list) {
                                cartListnerV2.onRemovedPrescription(mOrder);
                            }
                        }
                    } else {
                        loadCart();
                        // A refusal reuses onError, so it gets the same dialog and rebroadcast as
                        // a network error, with the server's message.
                        onError(new MyraThrowableException(cartInfoResponse.mStatus.mMessage));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    CommonMethods.showOkBottomDialog(MyraExceptionUtils.INSTANCE.getErrorMessage(e), null, activity, true, null);
                    broadcastCart(mOrder);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
    }

    /**
     * Rounds the item's processed quantity up to whole packets and passes packets and loose units
     * to the overload. For example, 2.3 becomes 3 packets, which is 3 × the salable packing's
     * loose quantity in units.
     */
    public void checkAvailabilityAndAddToCart(OrderItem orderItem, AvailabilityLogModel availabilityLogModel, ApiCallback callback) {
        UserHelper.getInstance().getDeliveryLocation();

        Medicine medicine = orderItem.mMedicine;

        int mQuantity = (int) Math.ceil(orderItem.getProcessedQuantityV2_InDoubleFormat());

        checkAvailabilityAndAddToCart(medicine, mQuantity * medicine.getSalablePacking().getLooseQuantity(), mQuantity, availabilityLogModel, callback);
    }

    // the availability callback of checkAvailabilityAndAddToCart, as AddToCartBucketCallback and
    // AddToCartObserver see it: the add it goes on with, and the caller's listener
    abstract class AvailableMedicineCallback implements ApiCallback {
        /**
         * The outer manager kept as a field, so code holding only this callback can reach it.
         */
        final CartManager cartManager = CartManager.this;
        final Medicine medicine;
        final int quantity;
        final AvailabilityLogModel availabilityLogModel;
        final ApiCallback listener;

        AvailableMedicineCallback(Medicine medicine, int quantity, AvailabilityLogModel availabilityLogModel, ApiCallback listener) {
            this.medicine = medicine;
            this.quantity = quantity;
            this.availabilityLogModel = availabilityLogModel;
            this.listener = listener;
        }
    }

    /**
     * Checks availability at the delivery location's mNearestFcId and location id, which is
     * narrowed to int. Failures go straight to the caller's callback. On success the bucket
     * properties are loaded with an AddToCartBucketCallback that carries this callback and the
     * availability answer. A delivery location must be set.
     */
    public void checkAvailabilityAndAddToCart(Medicine medicine, int mTotalQuantity, int mQuantity, AvailabilityLogModel availabilityLogModel, ApiCallback callback) {
        Location mLocation = UserHelper.getInstance().getDeliveryLocation();

        getMedicineAvailability(medicine.mId, mTotalQuantity, mLocation.mNearestFcId, (int) mLocation.mId, availabilityLogModel, new AvailableMedicineCallback(medicine, mQuantity, availabilityLogModel, callback) {
            @Override
            public void onFailure(String response) {
                callback.onFailure(response);
            }

            @Override
            public <T> void onSuccess(T data) {
                AvailabilityResponse availabilityResponse = ((AvailabilityResponse) data);
                MyraOrderedDeliveryBucketsManager.Companion.getInstance().loadProperties(new AddToCartBucketCallback(this, availabilityResponse));
            }
        });
    }
}
