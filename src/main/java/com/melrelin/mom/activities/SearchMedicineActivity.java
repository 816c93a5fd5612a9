/*
 * Lets the user search medicines by typing and shows the matches in a list, plus a last row
 * holding the typed text itself as a free-form "extended" item; each row can then be added to the
 * cart, have its quantity changed, or be removed. Typing goes through onQueryChanged, which waits
 * 500 ms before searchMedicines calls the API, and showSearchResults then refills the shared
 * medicines list that backs the adapter. Every cart callback finds its row by adapter position in
 * that same list and notifies only that row. On any failure, resetItemState clears the row's busy
 * flags and restores the earlier count. The launching intent selects one of three modes:
 * previously ordered items, a prefilled query, or an empty search with trending categories.
 */
package com.melrelin.mom.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrelin.mom.R;
import com.melrelin.mom.adapters.SearchMedicineAdapter;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.request.OrderListRequest;
import com.melrelin.mom.api.request.OrderRequest;
import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.api.response.MyraBaseResponse;
import com.melrelin.mom.api.response.SearchedMedicineData;
import com.melrelin.mom.callbacks.ApiCallback;
import com.melrelin.mom.models.ExtendedNote;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.models.OrderItem;
import com.melrelin.mom.models.TrendingCategory;
import com.melrelin.mom.utils.AppsFlyerUtil;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.utils.EventBusObjects.ReloadCart;
import com.melrelin.mom.utils.SharedUtils;
import com.melrelin.mom.views.CustomBottomCartStatusBarView;
import com.melrelin.mom.views.MyraTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class SearchMedicineActivity extends BaseActivity implements SearchMedicineAdapter.OnFragmentInteractionListener {

    /**
     * Points to this activity so that code inside anonymous subscribers and listeners, where this
     * is the inner object, can pass the activity as a Context to the API, CartManager and
     * analytics helpers.
     */
    SearchMedicineActivity activityContext;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivClearText)
    ImageView ivClearText;
    @BindView(R.id.searchListView)
    RecyclerView searchListView;
    @BindView(R.id.progressBarLL)
    LinearLayout progressBarLL;
    @BindView(R.id.cvToolbar)
    LinearLayout cvToolbar;
    @BindView(R.id.include_custom_bottom_cart_status_bar)
    CustomBottomCartStatusBarView include_custom_bottom_cart_status_bar;
    @BindView(R.id.llPopularSearchContainer)
    LinearLayout llPopularSearchContainer;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Subscription of the most recent search request. Each new search disposes the previous one,
     * so a slow, older response can no longer replace newer results.
     */
    Disposable searchDisposable = null;

    private SearchMedicineAdapter searchAdapter;
    /**
     * The adapter's backing list. The adapter is built on this exact instance, so it is only
     * cleared and refilled in place and never reassigned. All row callbacks index into it by
     * adapter position.
     */
    private ArrayList<Medicine> medicines;
    /**
     * Created on the first non-empty query and reused afterwards. Its queue is emptied on every
     * text change.
     */
    private Handler searchHandler;

    /**
     * Label sent with search analytics. The cart bar's click handler compares it with "Cart", so
     * it must not be null when that handler runs.
     */
    String searchSource = "";
    /**
     * Set when the intent carries "orderitems". It switches which analytics event an add-to-cart
     * reports.
     */
    private boolean fromPreviousOrder = false;
    /**
     * Stays false until a cart fetch succeeds and cacheCartOrders runs. Until then, every cart
     * action calls loadCartIfNeeded and starts another fetch.
     */
    private boolean cartLoaded;
    private ArrayList<TrendingCategory> trendingCategories;

    private void clearSearchState() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts ReloadCart(true) on the default EventBus each time the screen pauses, so
        // subscribers can refresh their cart state after changes made here.
        EventBus.getDefault().post(new ReloadCart(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getStringExtra("source") returns null when that extra is absent. Resetting to "" here
        // keeps the searchSource.equals("Cart") call in the cart bar click handler from failing.
        if (searchSource == null) {
            searchSource = "";
        }
    }

    public static void start(Context activityContext, String source) {
        // The source string travels as the "source" extra. loadValuesFromIntent reads it into
        // searchSource when neither "orderitems" nor "query_string" is present.
        activityContext.startActivity(
                new Intent(activityContext, SearchMedicineActivity.class)
                        .putExtra("source", source)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_search_medicine);
        // Only the layout manager is set here. initViews attaches the adapter.
        searchListView.setLayoutManager(new LinearLayoutManager(activityContext));
        // Preloads the cart without a loading indicator. With showLoading false, fetchCart only
        // records success and never edits extended notes.
        loadCartIfNeeded();
    }

    private void loadCartIfNeeded() {
        if (cartLoaded) {
            return;
        }
        // The position and text arguments have no effect here. Because showLoading is false, a
        // success only calls cacheCartOrders, and a failure passes remove=false to resetItemState,
        // which then does nothing.
        fetchCart(0, "", "", false, false);
    }

    private void searchMedicines(final String query) {
        // The request runs on the io scheduler and results come back on the main thread. The
        // callbacks below can therefore touch views and the medicines list directly.
        mApp.getMyraApi().searchMedicine(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<SearchedMedicineData>(activityContext, true) {

            @Override
            public void onSubscribe(Disposable d2) {
                super.onSubscribe(d2);
                // Cancels the previous search still in flight, so only the latest query's response
                // reaches onNext.
                if (searchDisposable != null) {
                    searchDisposable.dispose();
                }
                searchDisposable = d2;
            }

            @Override
            public void onNext(final SearchedMedicineData searchedMedicineData) {
                super.onNext(searchedMedicineData);
                // The spinner was shown by onQueryChanged, and it is hidden whether or not the
                // response succeeds.
                if (progressBarLL.getVisibility() == View.VISIBLE) {
                    progressBarLL.setVisibility(View.GONE);
                }
                // On an unsuccessful response the list stays as onQueryChanged left it, which is
                // cleared.
                if (!searchedMedicineData.isSuccess()) {
                    return;
                }
                // Shows the matches and appends the extended row for the query text.
                showSearchResults(searchedMedicineData.medicinesList, query);
                CleverTapUtil.getInstance(activityContext).search(searchSource, query);
                ArrayList<Medicine> medicinesList = searchedMedicineData.medicinesList;
                // The third argument reports whether anything matched. For example, a null or
                // empty list gives false, and two medicines give true.
                AppsFlyerUtil.afSearch(activityContext, query, (medicinesList != null && medicinesList.size() > 0));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a network or parse error, only the spinner is hidden. The list stays empty
                // because it was cleared when the query changed.
                if (progressBarLL.getVisibility() == View.VISIBLE) {
                    progressBarLL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void initViews() {
        // The adapter receives this exact list instance, so later clear and addAll calls on
        // medicines show up after a notify.
        medicines = new ArrayList<>();
        searchAdapter = new SearchMedicineAdapter(this, medicines);
        searchListView.setAdapter(searchAdapter);
        ivClearText.setVisibility(View.INVISIBLE);
        include_custom_bottom_cart_status_bar.setVisibility(View.GONE);

        // Only onTextChanged does work. It trims the text, so input made only of spaces counts as
        // an empty query and clears the results.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                final String query = s.toString().trim();
                onQueryChanged(query);
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        include_custom_bottom_cart_status_bar.setVisibility(View.GONE);
        // Shows the bottom bar only while the cart holds at least one item. For example, 3 items
        // give a label of "3", the item word for 3, and the in_cart string. A null order leaves
        // the bar as it is.
        CartManager.getInstance(activityContext).listenTOCart(new CartManager.CartListner() {
            @Override
            public void onCartChanged(Order order) {
                if (order == null) {
                    return;
                }
                int totalItemInCart = CartManager.getInstance(activityContext).getTotalItemsInCart(order);
                if (totalItemInCart == 0) {
                    include_custom_bottom_cart_status_bar.setVisibility(View.GONE);
                } else {
                    include_custom_bottom_cart_status_bar.setVisibility(View.VISIBLE);
                    include_custom_bottom_cart_status_bar.updateEstimate(false, 0.0,
                            totalItemInCart + " " + CustomBottomCartStatusBarView.getItemWord(totalItemInCart)
                                    + " " + getResources().getString(R.string.in_cart));
                }

            }
        });
        include_custom_bottom_cart_status_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleverTapUtil.getInstance(activityContext).GoToCartFromSearch();
                CommonMethods.hideSoftKeyBoard(activityContext);
                // When search was opened from the cart, finishing is enough to return there. From
                // anywhere else, CartManager.goToCart opens the cart first and then this screen
                // finishes.
                if (searchSource.equals("Cart")) {
                    finish();
                } else {
                    CartManager.getInstance(activityContext).goToCart(
                            activityContext, "Search"
                    );
                    finish();
                }
            }
        });
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to empty triggers onTextChanged. That hides this button, clears
                // the list, and cancels any search still waiting.
                etSearch.setText("");
            }
        });

    }

    /**
     * Runs on every edit. It hides the trending list, clears old results at once, and schedules
     * the search, so stale rows never appear while a new query is pending.
     */
    private void onQueryChanged(final String query) {
        nestedScrollView.setVisibility(View.GONE);
        if (query.length() > 0) {
            ivClearText.setVisibility(View.VISIBLE);
            if (progressBarLL.getVisibility() != View.VISIBLE) {
                progressBarLL.setVisibility(View.VISIBLE);
            }
            if (searchAdapter != null) {
                // Empties the shared list before the delayed search, so positions from the
                // previous results are no longer shown while the new request is pending.
                medicines.clear();
                searchAdapter.notifyDataSetChanged();
            }
            clearSearchState();

            // Debounce: only the last query typed within 500 ms is searched
            if (searchHandler != null) {
                searchHandler.removeCallbacksAndMessages(null);
            } else {
                searchHandler = new Handler();
            }

            // Each post captures its own final query. For example, typing "ab" and then "abc"
            // within 500 ms removes the "ab" post, so only "abc" is searched.
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchMedicines(query);
                }
            }, 500);
        } else if (query.length() == 0) {
            // Empty query: hides the clear button and spinner and empties the list. Removing
            // pending callbacks stops a search scheduled in the last 500 ms from firing.
            ivClearText.setVisibility(View.GONE);
            progressBarLL.setVisibility(View.GONE);
            if (searchAdapter != null) {
                medicines.clear();
                searchAdapter.notifyDataSetChanged();
            }
            if (searchHandler != null) {
                searchHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void handleActionBar() {
        enableBackButton();
    }

    /**
     * Sends a one-item quantity change, then copies the server's resulting quantity, normalized
     * quantity and display type into the row at position. quantityType and showQuantityType are
     * only used for rollback: resetItemState parses the first as the count to restore and stores
     * the second as packet_display_type.
     */
    @Override
    public void onItemQuantityChanged(
            final int position, final long itemId,
            final int quantity, final String quantityType,
            final String packetType, final String showQuantityType
    ) {
        loadCartIfNeeded();
        // packetType is sent as the item's selected quantity type.
        OrderRequest request = buildCartItemRequest(itemId, quantity, packetType);
        mApp.getMyraApi().changeItemQuantityInCart(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<CartInfoResponse>(activityContext, true) {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CartInfoResponse cartInfoResponse) {
                        if (cartInfoResponse.isSuccess()) {
                            try {
                                Order order;
                                int normalizedQuantity = 0;
                                // The response carries the cart in either mOrder or mOrders, and
                                // mOrder is preferred when both are present.
                                if (cartInfoResponse.mOrder != null) {
                                    order = cartInfoResponse.mOrder;
                                } else {
                                    order = cartInfoResponse.mOrders;
                                }
                                ArrayList<OrderItem> orderItems = order.mOrderItems;
                                // Broadcast happens before the row update, so cart listeners such
                                // as the bottom bar get the new order even if the loop below
                                // throws.
                                CartManager.getInstance(activityContext).broadcastCart(order);
                                for (int i = 0; i < orderItems.size(); i++) {
                                    // itemId is compared with order item ids, and only the first
                                    // match is copied into the row.
                                    if (itemId == orderItems.get(i).mId) {
                                        try {
                                            normalizedQuantity = orderItems.get(i).mNormalizedQuantity;
                                        } catch (Exception e) {
                                        }
                                        // Skips the row update when the list was emptied by a new
                                        // query while the request was in flight.
                                        if (medicines.size() > 0) {
                                            medicines.get(position).mNormalizedQuantity = normalizedQuantity;
                                            medicines.get(position).quantity = orderItems.get(i).mQuantity;
                                            medicines.get(position).show_quantity_type = orderItems.get(i).mPacketTypeDisplayInfo.mShowQuantityType;
                                            medicines.get(position).isPacketChanging = false;
                                        }
                                        break;
                                    }
                                }
                                // The row is refreshed even when no order item matched. In that
                                // case its values are unchanged apart from any flags cleared
                                // above.
                                searchAdapter.notifyItemChanged(position);
                            } catch (Exception e) {
                                // Any exception, such as a null order or a missing display info,
                                // rolls the row back and skips the success toast.
                                resetItemState(position, quantityType, showQuantityType, true);
                                return;
                            }
                            CommonMethods.showToastMessage(activityContext, "Item quantity successfully changed", false);
                        } else {
                            resetItemState(position, quantityType, showQuantityType, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resetItemState(position, quantityType, showQuantityType, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Delegates the add to CartManager.addItemToCart. On success the returned OrderItem's ids and
     * quantities are copied into the row at position; on failure the row is rolled back and the
     * server message is shown.
     */
    @Override
    public void onItemAddRequested(final int position, final long itemId, final int quantity, String packetType,
                                   boolean isExtended, final String productName) {
        loadCartIfNeeded();
        CartManager.getInstance(activityContext).addItemToCart(activityContext, itemId, quantity,
                packetType, isExtended, new SearchDialogCallbacks() {
                    @Override
                    public <T> void onSuccess(T t) {
                        OrderItem orderItem = (OrderItem) t;
                        long orderItemId = orderItem.mId;
                        int normalizedQuantity = 0;
                        try {
                            normalizedQuantity = orderItem.mNormalizedQuantity;
                        } catch (Exception e) {
                        }
                        String showQuantityType = orderItem.mPacketTypeDisplayInfo.mShowQuantityType;
                        try {
                            if (medicines.size() > 0) {
                                // For a discontinued medicine the substitute is the item actually
                                // added, so its new order item id is stored on mSubstitute. The
                                // order id and quantities still go on the row itself.
                                if (medicines.get(position).mIsDiscontinued) {
                                    medicines.get(position).mSubstitute.itemID =
                                            orderItemId;
                                } else {
                                    medicines.get(position).itemID = orderItemId;
                                }
                                medicines.get(position).orderID = orderItem.mOrderId;
                                medicines.get(position).isItemAddedToCart = true;
                                medicines.get(position).mNormalizedQuantity = normalizedQuantity;
                                medicines.get(position).quantity = orderItem.mQuantity;
                                medicines.get(position).show_quantity_type = showQuantityType;
                                medicines.get(position).isAdding = false;
                                CartManager.getInstance(activityContext).
                                        ProcessOrderItemToMedicine(orderItem, medicines.get(position));
                                searchAdapter.notifyItemChanged(position);
                                // Reports the quantity that was requested, not the normalized
                                // quantity returned by the server.
                                AppsFlyerUtil.afAddToCart(
                                        activityContext, "product", productName,
                                        Long.toString(itemId), Integer.toString(quantity), "INR"
                                );
                                // The same add reports a previously-ordered event when the screen
                                // was opened with "orderitems", and a search event otherwise.
                                if (fromPreviousOrder) {
                                    CleverTapUtil.getInstance(activityContext).
                                            previouslyOrderdAddToCart(orderItem.mDrugVariationId,
                                            medicines.get(position).mFormattedName,
                                            Integer.toString(normalizedQuantity), "View all");
                                } else {
                                    CleverTapUtil.getInstance(activityContext).
                                            searchAddToCart(orderItem.mDrugVariationId,
                                                    medicines.get(position).mFormattedName,
                                                    Integer.toString(normalizedQuantity)
                                            );
                                }
                            }
                        } catch (Exception e) {
                            // An exception rolls the row back without restoring a count, because
                            // an empty quantity skips parsing. The success toast and tutorial are
                            // also skipped.
                            resetItemState(position, "", null, true);
                            return;
                        }
                        // Shows the tutorial only on the first successful add ever; see
                        // showViewCartTutorial.
                        showViewCartTutorial();
                        CommonMethods.showToastMessage(activityContext, "Item successfully added to cart", false);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Clears the row's busy flags before showing the server's failure message
                        // in the bottom OK dialog.
                        resetItemState(position, "", null, true);
                        showBottomOkDialog(message, new HideOkDialogAction(this));
                    }
                });
    }

    /**
     * Wraps a single item, identified by medId with the given quantity and quantity type, in an
     * Order so it fits the cart-change request shape.
     */
    private OrderRequest buildCartItemRequest(final long medId, final int medQuantity, String quantityType) {
        OrderRequest request = new OrderRequest();
        OrderItem item = new OrderItem();
        item.mId = medId;
        item.mQuantity = medQuantity;
        item.mQuantityTypeSelected = quantityType;
        Order orders = new Order();
        orders.mOrderItems = new ArrayList<>();
        orders.mOrderItems.add(item);
        request.orders = orders;
        return request;
    }


    @Override
    public void onItemRemoveRequested(final long itemId, final int position) {
        loadCartIfNeeded();
        try {
            // The row's orderID is read before the request is built. If position is out of range,
            // the exception is caught here and no request is sent.
            mApp.getMyraApi().removeItemFromCart(medicines.get(position).orderID,
                    itemId, new HashMap<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyraSubscriber<MyraBaseResponse>(activityContext, true) {

                        @Override
                        public void onNext(MyraBaseResponse myraBaseResponse) {
                            Timber.d("here1");
                            if (myraBaseResponse.isSuccess()) {
                                if (medicines.size() > 0) {
                                    // On success the row returns to the state of a fresh search
                                    // row: quantity 1 and not in the cart. CartManager then drops
                                    // the medicine by its mId.
                                    medicines.get(position).quantity = 1;
                                    medicines.get(position).mNormalizedQuantity = 1;
                                    medicines.get(position).isItemAddedToCart = false;
                                    medicines.get(position).isRemoving = false;
                                    searchAdapter.notifyItemChanged(position);
                                    CartManager.getInstance(activityContext).
                                            removeMedicine(medicines.get(position).mId);
                                }
                                CommonMethods.showToastMessage(activityContext, "Item successfully removed from cart", false);
                            } else {
                                resetItemState(position, "", null, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            resetItemState(position, "", null, true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            // Hides the bottom progress dialog once the removal stream completes.
                            CommonMethods.hideBottomProgressDialoge();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Builds the complete set of extended notes to send, starting from the cart's current notes. A
     * note matches when both the row name and the old quantity (itemQuantity) match, ignoring
     * case. A match is removed or has its quantity set to quantityText; any other case appends a
     * new note. For example, notes [{"abc","2"}] with itemQuantity "2" and quantityText "3" become
     * [{"abc","3"}].
     */
    private OrderListRequest buildExtendedItemRequest(int position, String itemQuantity,
                                                      String quantityText, boolean remove,
                                                      ArrayList<ExtendedNote> listExtendNotes) {
        try {
            String itemText = medicines.get(position).mFormattedName;
            boolean isExist = false;
            // An empty itemQuantity means the row had no note yet, so matching is skipped and a
            // new note is always appended.
            if (listExtendNotes != null && !itemQuantity.equals("")) {
                for (int i = 0; i < listExtendNotes.size(); i++) {
                    if (listExtendNotes.get(i).mItemText.equalsIgnoreCase(itemText) &&
                            listExtendNotes.get(i).mQuantityText.equalsIgnoreCase(itemQuantity)) {
                        if (remove) {
                            listExtendNotes.remove(listExtendNotes.get(i));
                            isExist = true;
                        } else {
                            listExtendNotes.get(i).mQuantityText = quantityText;
                            isExist = true;
                        }
                        break;
                    }
                }
            } else if (listExtendNotes == null) {
                listExtendNotes = new ArrayList<>();
            }
            // Removal also sets isExist, so a removed note is not added straight back here.
            if (!isExist) {
                ExtendedNote note = new ExtendedNote();
                note.mItemText = itemText;
                note.mQuantityText = quantityText;
                listExtendNotes.add(note);
            }
            // Each note is copied into a new ExtendedNote, so the request never shares objects
            // with the cart response it came from.
            Order order = new Order();
            order.mExtendedNotes = new ArrayList<>();
            for (int i = 0; i < listExtendNotes.size(); i++) {
                ExtendedNote note = new ExtendedNote();
                note.mItemText = listExtendNotes.get(i).mItemText;
                note.mQuantityText = listExtendNotes.get(i).mQuantityText;
                order.mExtendedNotes.add(i, note);
            }
            OrderListRequest request = new OrderListRequest();
            request.orders = order;
            return request;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Picks the screen mode from the intent. "orderitems" shows a fixed list, "query_string"
     * prefills and runs a search, and anything else shows an empty search field with optional
     * trending categories.
     */
    @Override
    public void loadValuesFromIntent() {
        showToolbar(false);
        Intent intent = getIntent();
        String action = intent.getAction();
        String dataString = intent.getDataString();
        // A VIEW deep link uses its last path segment as the query. For example, a URI ending in
        // "/search/abc" gives "abc". The extras are written into the same intent so the checks
        // below see "query_string".
        if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
            String searchedString = dataString.substring(dataString.lastIndexOf("/") + 1);
            intent.putExtra("source", "deeplink");
            intent.putExtra("query_string", searchedString);
        }

        // The previously ordered items arrive as JSON and are read into a typed list with Gson.
        // Only each item's mMedicine is shown.
        if (getIntent().hasExtra("orderitems")) {
            fromPreviousOrder = true;
            ArrayList<OrderItem> orderItems = new Gson().fromJson(getIntent().getStringExtra("orderitems"),
                    new TypeToken<ArrayList<OrderItem>>() {
                    }.getType());

            // This local list shadows the field. showSearchResults copies it into the adapter's
            // list, and the null query means no extended row is added.
            ArrayList<Medicine> medicines = new ArrayList<>();
            medicines.clear();
            for (OrderItem orderItem : orderItems) {
                medicines.add(orderItem.mMedicine);
            }
            showToolbar(true);
            enableBackButton();
            setToolbarTitle("Previously Ordered");
            cvToolbar.setVisibility(View.GONE);
            setToolbarCenter(false);
            progressBarLL.setVisibility(View.GONE);
            // The search bar is hidden and the toolbar titled instead, so this mode only lists
            // items and cannot search.
            showSearchResults(medicines,null);
        } else  if (getIntent().hasExtra("query_string")) {
            // setText fires the text watcher, which schedules the search through onQueryChanged.
            // The cursor is then moved to the end of the text.
            etSearch.setText(getIntent().getStringExtra("query_string"));
            etSearch.setSelection(etSearch.getText().length(), etSearch.getText().length());
            progressBarLL.setVisibility(View.VISIBLE);
            // This label replaces any "source" extra, including "deeplink" set above.
            searchSource = "Trending Categories Search With Query";
        } else {
            progressBarLL.setVisibility(View.GONE);
            // The value can be null when no "source" extra exists; onResume turns null into "".
            searchSource = getIntent().getStringExtra("source");
            if (getIntent().hasExtra("search_hint")) {
                etSearch.setHint(getIntent().getStringExtra("search_hint"));
            }
            Timer clearFocusTimer = new Timer();
            // TimerTask.run executes on the Timer's own thread, so the focus work is handed to
            // runOnUiThread after 300 ms.
            clearFocusTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SearchMedicineActivity.this.runOnUiThread(new FocusSearchRunnable(SearchMedicineActivity.this));
                }
            }, 300l);

            if (getIntent().hasExtra("trending_searches")) {
                // Trending categories arrive as JSON. The list is only rendered when parsing
                // returns a non-null list.
                trendingCategories = new Gson().fromJson(getIntent().getStringExtra("trending_searches"),
                        new TypeToken<ArrayList<TrendingCategory>>() {
                        }.getType());
                if (trendingCategories != null) {
                    showTrendingCategories();
                }
            }
        }
    }

    /**
     * Rebuilds the popular-search container from trendingCategories, adding one text row per
     * category with padding of 16, 14, 14 and 0 dp. Tapping a row finishes this screen and opens
     * TrendingCategoryActivity for that category.
     */
    private void showTrendingCategories() {
        nestedScrollView.setVisibility(View.VISIBLE);
        llPopularSearchContainer.removeAllViews();
        for (final TrendingCategory category : trendingCategories) {
            MyraTextView textView = new MyraTextView(this);
            textView.setPadding((int) CommonMethods.pxFromDp(this, 16), (int) CommonMethods.pxFromDp(this, 14),
                    (int) CommonMethods.pxFromDp(this, 14), (int) CommonMethods.pxFromDp(this, 0));
            textView.setText(category.mName);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setFont(1);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    TrendingCategoryActivity.launch(activityContext, category);

                }
            });
            textView.setTextColor(ContextCompat.getColor(this, R.color.myraTextGreyishBrown));
            llPopularSearchContainer.addView(textView);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list's contents in place and appends an extended row for a non-empty query. For
     * example, "abc" with 2 matches gives 3 rows, the last with isExtendedItem true, quantity 1
     * and name "abc".
     */
    private void showSearchResults(ArrayList<Medicine> medicineList, final String query) {
        medicines.clear();
        if (medicineList != null) {
            medicines.addAll(medicineList);
        }
        if (query != null && !query.equals("")) {
            Medicine extendedMedicine = new Medicine();
            extendedMedicine.quantity = 1;
            extendedMedicine.isExtendedItem = true;
            extendedMedicine.mFormattedName = "" + query;
            medicines.add(extendedMedicine);
        }
        // Each call registers a cart listener that matches the current rows against the cart with
        // parseMedicine and redraws the whole list when the cart changes.
        CartManager.getInstance(activityContext).listenTOCart(new CartManager.CartListner() {
            @Override
            public void onCartChanged(Order order) {
                if (medicines != null) {
                    CartManager.getInstance(activityContext).parseMedicine(medicines);
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();

                }
            }

        });
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Restores a row after a failed cart call, and only when remove is true. A non-empty
     * itemQuantity is parsed back into mNormalizedQuantity when the row's show_quantity_type is
     * set and is not "quantity", and into quantity otherwise. For example, type "pack" with "2"
     * sets mNormalizedQuantity to 2. A parse or index failure is caught, leaving the row
     * unchanged.
     */
    private void resetItemState(final int position, final String itemQuantity, String packetType, boolean remove) {
        if (remove) {
            if (medicines != null && medicines.size() > 0) {
                try {
                    if (!itemQuantity.equals("")) {
                        String mShowTypeSelected = medicines.get(position).show_quantity_type;
                        if (!mShowTypeSelected.equals("") && !mShowTypeSelected.equalsIgnoreCase("quantity")) {
                            medicines.get(position).mNormalizedQuantity = Integer.parseInt(itemQuantity);
                        } else {
                            medicines.get(position).quantity = Integer.parseInt(itemQuantity);
                        }
                    }
                    if (packetType != null) {
                        medicines.get(position).packet_display_type = packetType;
                    }
                    medicines.get(position).isAdding = false;
                    medicines.get(position).isRemoving = false;
                    medicines.get(position).isPacketChanging = false;
                    if (searchAdapter != null) {
                        searchAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Sends the complete extended-note list for the row at position, then updates that row and
     * broadcasts the returned cart. On failure it rolls the row back using itemQuantity.
     */
    public void updateExtendedItem(final int position, final String itemQuantity,
                                   final String quantityText, final boolean remove,
                                   ArrayList<ExtendedNote> listOfExtendedNotes) {
        OrderListRequest request = buildExtendedItemRequest(position, itemQuantity,
                quantityText, remove, listOfExtendedNotes);
        if (request == null) {
            resetItemState(position, itemQuantity, null, true);
            return;
        }

        mApp.getMyraApi().modifyExtendedItem(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<CartInfoResponse>(activityContext, true) {
                    @Override
                    public void onNext(CartInfoResponse modifiedOrderResponse) {
                        if (modifiedOrderResponse.isSuccess()) {
                            if (medicines.size() > 0) {
                                if (!remove) {
                                    medicines.get(position).isItemAddedToCart = true;
                                    // The analytics add event fires only when the new quantity is
                                    // "1", which counts as a first add of a free-form item.
                                    if (quantityText.equals("1")) {
                                        CleverTapUtil.getInstance(activityContext).
                                                searchAddToCart("new item",
                                                        medicines.get(position).mFormattedName,
                                                        "1");
                                    }
                                } else {
                                    medicines.get(position).quantity = 1;
                                    medicines.get(position).isItemAddedToCart = false;
                                }
                                medicines.get(position).isAdding = false;
                                medicines.get(position).isRemoving = false;
                                searchAdapter.notifyItemChanged(position);
                                CartManager.getInstance(activityContext).broadcastCart(
                                        modifiedOrderResponse.mOrders
                                );
                            }
                            // remove gives the removed message. Otherwise an old quantity
                            // (itemQuantity) means an edit, and an empty one means a first add.
                            String message = remove ?
                                    "Item successfully removed from cart"
                                    : !itemQuantity.equals("") ?
                                    "Item quantity successfully changed"
                                    : "Item successfully added to cart";
                            CommonMethods.showToastMessage(activityContext, message, false);
                        } else {
                            resetItemState(position, itemQuantity, null, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resetItemState(position, itemQuantity, null, true);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Fetches a fresh cart before editing notes, so updateExtendedItem works from the server's
     * current note list.
     */
    @Override
    public void onExtendedItemQuantityChanged(int position, String quantityText, String itemQuantity, final boolean remove) {

        fetchCart(position, quantityText, itemQuantity, remove, true);
    }

    /**
     * showLoading is also the mode switch. When true, the loading indicator shows, the notes are
     * updated and failures roll back the row. When false, the cart is only cached quietly.
     */
    private void fetchCart(final int position, final String quantityText,
                           final String itemQuantity, final boolean remove,
                           final boolean showLoading) {
        mApp.getMyraApi().getCartData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<CartInfoResponse>(activityContext, showLoading) {
            @Override
            public void onNext(CartInfoResponse cartInfoResponse) {
                super.onNext(cartInfoResponse);
                if (cartInfoResponse.isSuccess()) {
                    if (showLoading) {
                        // Arguments pass through by position. fetchCart's quantityText becomes
                        // updateExtendedItem's itemQuantity, the value matched against the notes
                        // and restored on failure, and its itemQuantity becomes quantityText, the
                        // value sent.
                        updateExtendedItem(position, quantityText, itemQuantity,
                                remove, cartInfoResponse.mOrders.mExtendedNotes
                        );
                    }
                    // Runs after the note update starts, and does nothing once cartLoaded is
                    // already true.
                    cacheCartOrders(cartInfoResponse);
                } else {
                    // showLoading is passed as remove, so a quiet preload failure leaves every row
                    // as it is.
                    resetItemState(position, quantityText, null, showLoading);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                resetItemState(position, quantityText, null, showLoading);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The first successful cart fetch sets cartLoaded, after which loadCartIfNeeded stops issuing
     * fetches. Later calls return at once.
     */
    private void cacheCartOrders(CartInfoResponse orderResponse) {
        if (cartLoaded) {
            return;
        }

        Order orders = orderResponse.mOrders;
        int itemsCount = 0;
        int notesCount = 0;
        if (orders != null) {
            ArrayList<OrderItem> orderItems = orders.mOrderItems;
            if (orderItems != null) {
                itemsCount = orderItems.size();
            }
            ArrayList<ExtendedNote> extendedNotes = orders.mExtendedNotes;
            if (extendedNotes != null) {
                notesCount = extendedNotes.size();
            }
        }
        cartLoaded = true;
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        CommonMethods.hideSoftKeyBoard(activityContext);
        finish();
    }

    private void showViewCartTutorial() {
        // The preference is saved before the tutorial is scheduled, so it is shown at most once
        // even if several adds succeed within the 500 ms delay.
        if (!SharedUtils.getBoolean(activityContext, "view_cart_from_search_tutorial")) {
            SharedUtils.saveBoolean(activityContext, true, "view_cart_from_search_tutorial");
            Timer clearFocusTimer = new Timer();
            clearFocusTimer.schedule(new SearchCartTutorialCallbacks() {
                @Override
                public void run() {
                    // The TimerTask runs off the main thread, so the tutorial is posted with
                    // runOnUiThread. Here this refers to the task, which carries the activity in
                    // its field.
                    SearchMedicineActivity.this.runOnUiThread(new CartTutorialTask(this));
                }
            }, 500l);
        }
    }

    /**
     * Host of the helpers that hide the bottom OK dialog after a failed add to cart.
     */
    abstract class SearchDialogCallbacks implements ApiCallback {
        /**
         * The anonymous callbacks pass themselves as this to helpers, and this field carries the
         * enclosing activity along with them.
         */
        final SearchMedicineActivity activity = SearchMedicineActivity.this;
    }

    /**
     * Host of the view-cart tutorial shown on the cart bar after the first add from search.
     */
    abstract class SearchCartTutorialCallbacks extends TimerTask {
        /**
         * Lets the timer task handed to CartTutorialTask expose the enclosing activity, even
         * though this inside the task refers to the task itself.
         */
        final SearchMedicineActivity activity = SearchMedicineActivity.this;
    }
}
