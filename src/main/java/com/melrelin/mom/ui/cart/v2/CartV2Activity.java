/*
 * The cart screen, wired up in initViews. There it adds the CartManager listeners for the cart
 * contents and the estimate, which onDestroy removes with the same instances. The event bus is
 * registered only between onStart and onStop, so events posted while another screen covers this
 * one are not delivered. Ordering runs from onNextClicked through the address page to
 * placeOrderOrSchedule, then placeOrder, and, when the server offers a later time, scheduleOrder.
 * Both placeOrder and scheduleOrder end in onOrderPlaced. Adding a prescription by camera runs
 * from the GoToCameraToAddPrescriptionEvent through the permission check, InitialProcessActivity
 * and CameraActivity, then uploads the image left in PrescriptionCache.
 */
package com.melrelin.mom.ui.cart.v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.BaseActivity;
import com.melrelin.mom.activities.OrderDetailsActivity;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.request.PlaceOrderRequest;
import com.melrelin.mom.api.request.PlaceOrderRequestData;
import com.melrelin.mom.api.request.PlaceOrderRequestItemInfo;
import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.api.response.ChargesResponse;
import com.melrelin.mom.api.response.MyraPlaceOrderResponse;
import com.melrelin.mom.common.PrescriptionCache;
import com.melrelin.mom.fragments.ImageSliderFragment;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.old.activities.CameraActivity;
import com.melrelin.mom.old.activities.InitialProcessActivity;
import com.melrelin.mom.permission.PermissionHelper;
import com.melrelin.mom.ui.cart.v2.address.CartAddressFragment;
import com.melrelin.mom.ui.cart.v2.availability.CartManager2;
import com.melrelin.mom.ui.cart.v2.events.CartChargesResponseEvent;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModelRequestBucketData;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModelRequest_QuickCheckout;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequestDvIds;
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager;
import com.melrelin.mom.ui.cart.v2.events.GoToCameraToAddPrescriptionEvent;
import com.melrelin.mom.ui.cart.v2.events.PrescriptionsImageSlideShowEvent;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.PrescriptionRequiredFragmentFactory;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.events.PrescriptionRequiredOnPrescriptionAddedEvent;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredResponse;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events.PreviouslyUploadedPrescriptionUploadEvent;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.EventBusObjects.EnableCartNextButton;
import com.melrelin.mom.utils.SharedUtils;
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils;
import com.melrelin.mom.views.CustomBottomCartStatusBarView;
import com.melrelin.mom.views.NonSwipableViewPager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The cart. A three-step header (review, address, payment) follows the pager, which only the
 * bottom bar's button and back move: page 0 reviews the items, page 1 picks the address. After
 * the address is saved, placeOrderOrSchedule asks which items still need a prescription and then
 * places the order by quick checkout, or schedules it when the server offers a later time.
 */
public class CartV2Activity extends BaseActivity {

    /**
     * What the proceed tutorial reaches: the activity whose bottom bar it highlights.
     */
    static class CartV2TutorialHost {
        final CartV2Activity activity;

        /**
         * TutorialTimerTask receives this host and reaches the activity through its field.
         */
        CartV2TutorialHost(CartV2Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * What the price disclaimer reaches: the activity whose window shows it.
     */
    static class CartV2PriceHost {
        final CartV2Activity activity;

        /**
         * PriceDisclaimerClickListener gets a new host each time the cart changes.
         */
        CartV2PriceHost(CartV2Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * What the dialog callbacks reach: the activity whose OK dialog they close.
     */
    static class CartV2DialogHost {
        final CartV2Activity activity;

        /**
         * One host, held in dialogHost, is shared by every failure dialog on this screen.
         */
        CartV2DialogHost(CartV2Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * Activity results and permission results use separate request code spaces, so this code and
     * REQUEST_CAMERA_PERMISSION can both be 1 without clashing.
     */
    private static final int REQUEST_PRESCRIPTION_PREVIEW = 1;
    private static final int REQUEST_INITIAL_PROCESS = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * These are the pager's page indices. Payment is only a header step, index PAGE_ADDRESS + 1,
     * and has no page.
     */
    private static final int PAGE_ITEMS = 0;
    private static final int PAGE_ADDRESS = 1;

    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.tv_review_dot)
    TextView tvReviewDot;
    @BindView(R.id.iv_review)
    ImageView ivReview;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_dot)
    TextView tvAddressDot;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_payment_dot)
    TextView tvPaymentDot;
    @BindView(R.id.iv_payment)
    ImageView ivPayment;
    @BindView(R.id.vp_cart)
    NonSwipableViewPager vpCart;
    @BindView(R.id.bottom_bar)
    CustomBottomCartStatusBarView bbCart;
    @BindView(R.id.no_orders_container)
    LinearLayout noOrderContainer;
    @BindView(R.id.img_main)
    ImageView cartEmptyImageView;
    @BindView(R.id.tv_my_orders)
    TextView cartEmptyTextView;
    @BindView(R.id.tv_start_ordering)
    TextView tvStartOrdering;

    CartV2Activity self;
    final CartV2DialogHost dialogHost = new CartV2DialogHost(this);
    /**
     * EnableCartNextButton events set this. While it is false, taps on the bottom bar are ignored.
     */
    private boolean nextEnabled = true;
    // The items the camera upload names, from the last GoToCameraToAddPrescriptionEvent.
    private ArrayList<Long> prescriptionItemIds = new ArrayList<>();
    /**
     * It stays true until a camera event sets it, and is passed on to CameraActivity.
     */
    private boolean showPinScreen = true;

    private final CartManager.CartListner cartListener = new CartManager.CartListner() {
        @Override
        public void onCartChanged(Order order) {
            // A prescription-only cart is not empty.
            boolean empty = (order.mOrderItems == null || order.mOrderItems.isEmpty())
                    && (order.mPrescriptions == null || order.mPrescriptions.isEmpty());
            toggleEmptyCart(empty);
            // The estimate opens the price disclaimer, which reads differently with prescriptions.
            boolean withPrescription = order.mPrescriptions != null && !order.mPrescriptions.isEmpty();
            // A new click listener is set on every cart change, so the disclaimer always uses the
            // current prescription state.
            bbCart.findViewById(R.id.estimated_price_RL).setOnClickListener(new PriceDisclaimerClickListener(new CartV2PriceHost(CartV2Activity.this), withPrescription));
        }
    };

    private final CartManager.PriceListener priceListener = new CartManager.PriceListener() {
        @Override
        public void onEstimatedPriceChanged(ChargesResponse chargesResponse, boolean cart_empty) {
            // A response without data is ignored, and the bar keeps its last estimate.
            if (chargesResponse == null || chargesResponse.data == null) return;
            // The button label is read from the current page, so an estimate arriving on the
            // address page keeps "Place Order".
            bbCart.updateEstimate(!cart_empty, chargesResponse.getChargeObject().getTotal_payable_amount_after_returns(), getButtonLabel());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.activity_cart_v2);
    }

    @Override
    public void initViews() {
        // With swiping off, only setCurrentItem moves between pages, from onNextClicked and
        // onBackPressed.
        vpCart.setPagingEnabled(false);
        vpCart.setAdapter(new CartPagerAdapter(getSupportFragmentManager()));
        vpCart.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStep(position);
            }
        });
        // The page listener reports only later changes, so the header and button label for page 0
        // are set here.
        showStep(PAGE_ITEMS);
        bbCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        tvStartOrdering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty cart's button closes the cart and returns to the previous screen.
                finish();
            }
        });
        // The same listener instances are removed in onDestroy. Passing new ones here would leave
        // these registered.
        CartManager.getInstance(this).listenTOCart(cartListener);
        CartManager.getInstance(this).listenToEstimatedPriceChange(priceListener);
        // The tutorial shows at most once, guarded by the saved cart_proceed_tutorial flag.
        showProceedTutorial();
    }

    @Override
    public void loadValuesFromIntent() {
        // The callers (CartManager.goToCart) name where the cart was opened from.
        CleverTapUtil.getInstance(this).viewCart(getIntent().getStringExtra("origin"));
    }

    @Override
    public void handleActionBar() {
        enableBackButton();
        setToolbarTitle("Cart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering here means no events reach this screen while CameraActivity or another
        // screen covers it.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        CartManager.getInstance(this).removeCartListner(cartListener);
        CartManager.getInstance(this).removeEstimatedPriceChangeListner(priceListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the steps before it leaves the cart.
        if (vpCart != null && vpCart.getCurrentItem() > PAGE_ITEMS) {
            // Moving back one page fires onPageSelected, which redraws the header and button label
            // through showStep.
            vpCart.setCurrentItem(vpCart.getCurrentItem() - 1);
        } else {
            finish();
        }
    }

    void onNextClicked() {
        // A tap is ignored while the button is disabled or the cart is empty.
        if (!nextEnabled || CartManager.getInstance(this).isCartEmpty()) return;
        if (vpCart.getCurrentItem() == PAGE_ITEMS) {
            CleverTapUtil.getInstance(this).cartProceed("Select Address", "Review Items");
            vpCart.setCurrentItem(PAGE_ADDRESS);
        } else {
            // The address page saves the address; its callback then calls placeOrderOrSchedule.
            CartAddressFragment addressFragment = CartAddressFragment.Companion.getInstance();
            // Nothing happens when the fragment is not available. The analytics event is sent only
            // when onNextClick reports that the fragment accepted the step.
            if (addressFragment != null && addressFragment.onNextClick()) {
                CleverTapUtil.getInstance(this).cartProceed("Place Order", "Select Address");
            }
        }
    }

    private String getButtonLabel() {
        // Every page other than the items page gets "Place Order".
        return vpCart.getCurrentItem() == PAGE_ITEMS ? "Select Address" : "Place Order";
    }

    /**
     * Steps before the current one show their check, the current one is highlighted, and later
     * ones stay grey. Payment follows after the order is placed, so it is never current here.
     */
    void showStep(int position) {
        // Example: at position 1, review (step 0) is done and shows its check in green. Address
        // (step 1) is current and shows the accent colour. Payment (step 2) stays grey with its
        // dot.
        markStep(tvReview, tvReviewDot, ivReview, position, PAGE_ITEMS);
        markStep(tvAddress, tvAddressDot, ivAddress, position, PAGE_ADDRESS);
        markStep(tvPayment, tvPaymentDot, ivPayment, position, PAGE_ADDRESS + 1);
        bbCart.setButtonLabel(getButtonLabel());
    }

    private void markStep(TextView label, TextView dot, ImageView check, int current, int step) {
        boolean done = step < current;
        check.setVisibility(done ? View.VISIBLE : View.GONE);
        dot.setVisibility(done ? View.GONE : View.VISIBLE);
        // The colour is the accent for the current step, green for a done step and light grey for
        // a later one.
        int colour = step == current ? R.color.colorAccent : done ? R.color.green_dark : R.color.light_gray;
        label.setTextColor(ContextCompat.getColor(this, colour));
        dot.setTextColor(ContextCompat.getColor(this, colour));
    }

    private void toggleEmptyCart(boolean empty) {
        if (!empty) {
            noOrderContainer.setVisibility(View.GONE);
            vpCart.setVisibility(View.VISIBLE);
            bbCart.setVisibility(View.VISIBLE);
            return;
        }
        // An empty cart hides both the pager and the bottom bar, so no step can be started.
        vpCart.setVisibility(View.GONE);
        bbCart.setVisibility(View.GONE);
        noOrderContainer.setVisibility(View.VISIBLE);
        // The texts and the picture of the empty cart come from the checkout properties.
        MyraCheckoutPropertiesManager.Companion.getInstance().loadProperties(properties -> {
            // An empty image URL hides the picture instead of handing Picasso an empty path.
            if (properties.getEmpty_cart().getImage().isEmpty()) {
                cartEmptyImageView.setVisibility(View.GONE);
            } else {
                Picasso.with(this).load(properties.getEmpty_cart().getImage()).into(cartEmptyImageView);
                cartEmptyImageView.setVisibility(View.VISIBLE);
            }
            cartEmptyTextView.setText(properties.getEmpty_cart().getBanner_text());
            tvStartOrdering.setText(properties.getEmpty_cart().getButton_text());
            // The Kotlin callback expects Unit, so the Java lambda returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /**
     * Offered once: the flag is saved before the delayed task runs.
     */
    private void showProceedTutorial() {
        if (SharedUtils.getBoolean(this, "cart_proceed_tutorial")) return;
        // The flag is saved before the task is scheduled, so leaving within the 500 ms still
        // counts as having offered the tutorial.
        SharedUtils.saveBoolean(this, true, "cart_proceed_tutorial");
        final CartV2TutorialHost tutorialHost = new CartV2TutorialHost(this);
        // A new Timer runs the task once after 500 ms on its own thread, which is why the task
        // posts back to the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The tutorial touches views, so it runs on the UI thread.
                runOnUiThread(new TutorialTimerTask(tutorialHost));
            }
        }, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnableNextButton(EnableCartNextButton event) {
        nextEnabled = event.getEnable();
        // The bar expands or collapses to match whether proceeding is allowed.
        bbCart.setExpanded(nextEnabled);
    }

    /**
     * The address page's charges (a coupon applied or removed) reach the bar as the cart's do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargesResponse(CartChargesResponseEvent event) {
        // This reuses priceListener, so its null check and button label apply here too.
        priceListener.onEstimatedPriceChanged(event.getCharge(), event.isCartEmpty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToCamera(GoToCameraToAddPrescriptionEvent event) {
        // The ids are copied into a new list and kept for the upload after the camera returns.
        prescriptionItemIds = new ArrayList<>(event.getItem_ids());
        showPinScreen = event.getShouldShowPinCooridatesScreen();
        // Only a true result starts InitialProcessActivity here. When permission is granted later,
        // onRequestPermissionsResult starts it instead.
        if (PermissionHelper.getInstance(this).checkPermission(false, "Camera And Storage", getResources().getString(R.string.permisson_camera_message))) {
            startActivityForResult(new Intent(this, InitialProcessActivity.class), REQUEST_INITIAL_PROCESS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviousPrescriptionsChosen(PreviouslyUploadedPrescriptionUploadEvent event) {
        Order order = CartManager.getInstance(this).mOrder;
        // The previous prescriptions are attached to the current cart order's id.
        CartManager.getInstance(this).uploadPrescriptionV2PreviouslyUploadedPrescriptions(this, order.mId, event.getPreviousPrescriptionsRequestList())
                .subscribe(new Observer<CartInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CartInfoResponse response) {
                        // On success, this event tells subscribers that a prescription was added.
                        EventBus.getDefault().post(new PrescriptionRequiredOnPrescriptionAddedEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showBottomOkDialog(MyraExceptionUtils.INSTANCE.getErrorMessage(e), new HideOkDialogAction(dialogHost));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrescriptionsSlideShow(PrescriptionsImageSlideShowEvent event) {
        Bundle bundle = new Bundle();
        // The slideshow opens at the tapped prescription.
        bundle.putInt("position", event.getIndex());
        // In cart mode the slideshow follows the cart and offers delete.
        bundle.putBoolean("from_cart", true);
        // The prescriptions are passed as a Gson JSON string in the fragment arguments.
        bundle.putString("prescriptions", new Gson().toJson(event.getMPrescription()));
        bundle.putString("originForCleverTapEvent", event.getOriginForCleverTapEvent());
        ImageSliderFragment fragment = ImageSliderFragment.newInstance();
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "slideshow");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera at 0 and storage at 1, as PermissionHelper asks for them.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, InitialProcessActivity.class), REQUEST_INITIAL_PROCESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // InitialProcessActivity must return OK before the camera opens. A cancel at either stage
        // ends the flow with no message.
        if (requestCode == REQUEST_INITIAL_PROCESS && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, CameraActivity.class)
                    .putExtra("shouldShowPinCooridatesScreen", showPinScreen), REQUEST_PRESCRIPTION_PREVIEW);
        } else if (requestCode == REQUEST_PRESCRIPTION_PREVIEW && resultCode == RESULT_OK) {
            // The captured image and pin coordinates are handed over through PrescriptionCache,
            // not through the result intent.
            ByteArrayOutputStream imageStream = PrescriptionCache.Companion.getOutputStream();
            if (imageStream == null || data == null) {
                showToast("Please try again, Prescription uploading failed !");
                return;
            }
            String isAllItems = data.getStringExtra("isAllItems");
            String isCallBackUser = data.getStringExtra("isCallBackUser");
            // Missing flags in the result default to "0".
            CartManager.getInstance(this).uploadImagePresciption(imageStream.toByteArray(),
                    isAllItems == null ? "0" : isAllItems, isCallBackUser == null ? "0" : isCallBackUser,
                    this, PrescriptionCache.Companion.getPinCoordinates(), "Cart", prescriptionItemIds);
            // toByteArray has already copied the image, so clearing the cache right after the call
            // leaves the sent bytes as they are and lets the next capture start empty.
            PrescriptionCache.Companion.clearAll();
        }
    }

    /**
     * Called once the address is saved, with the progress dialog still up. Items that need a
     * prescription open the prescription-required screen, whose continue places the order.
     */
    public void placeOrderOrSchedule() {
        final Order order = CartManager.getInstance(this).mOrder;
        mApp.getMyraApi().getItemsWhichRequirePrescriptions(order.mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<PrescriptionsRequiredResponse>(this, true) {
                    // This is set once placeOrder takes over the progress dialog, so onComplete
                    // does not hide a dialog that placeOrder is showing.
                    private boolean placingOrder;

                    @Override
                    public void onNext(PrescriptionsRequiredResponse response) {
                        super.onNext(response);
                        // An unsuccessful response stops here, and onComplete then hides the
                        // progress dialog.
                        if (!response.isSuccess()) return;
                        if (response.getItems_requiring_prescription().isEmpty()) {
                            placingOrder = true;
                            placeOrder(order);
                        } else {
                            // By the time continue is tapped, onComplete has already hidden the
                            // dialog, so the callback shows the progress dialog again before
                            // placing the order.
                            new PrescriptionRequiredFragmentFactory().newInstance(response, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    showProgressDialog("Please wait while we place the order");
                                    placeOrder(order);
                                    return Unit.INSTANCE;
                                }
                            }).show(getSupportFragmentManager(), "PrescriptionRequiredFragment");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Example: when two items need a prescription, placingOrder stays false,
                        // so the dialog is hidden while the prescription fragment is shown.
                        if (!placingOrder) hideProgressDialog();
                    }
                });
    }

    /**
     * Quick checkout sends the delivery buckets of the cart. When the server answers with a later
     * time instead, the user is offered to schedule the order for it.
     */
    void placeOrder(final Order order) {
        CartManager2 cartState = CartManager2.Companion.getInstance();
        // Without a CartManager2 instance, an empty bucket list is sent.
        final CartItemModelRequest_QuickCheckout request = cartState != null ? cartState.buildQuickCheckout()
                : new CartItemModelRequest_QuickCheckout(new ArrayList<>(), null);
        request.setAppsflyer_id(AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        CleverTapUtil.getInstance(this).cartPlaceOrder(null);
        // The dialog stays up until onNext here or onError in PlaceOrderObserver hides it.
        showProgressDialog("Please wait while we place the order");
        mApp.getMyraApi().placeOrder(order.mId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaceOrderObserver() {
                    @Override
                    public void onNext(MyraPlaceOrderResponse response) {
                        hideProgressDialog();
                        if (response.isSuccess()) {
                            onOrderPlaced(response);
                        } else if (response.mTiming != null && response.mTiming.mScheduleHour != null) {
                            showOkBottomDialog("Schedule order", response.mTiming.mMessage, false, true, () -> {
                                // The same request object is reused, so scheduleOrder rebuilds
                                // from the buckets and AppsFlyer id already sent.
                                scheduleOrder(order, request, response.mTiming.mScheduleHour, response.mTiming.mScheduleMinute);
                                return Unit.INSTANCE;
                            });
                        } else {
                            showBottomOkDialog(response.mStatus.mMessage, new HideOkDialogAction(dialogHost));
                        }
                    }
                });
    }

    void scheduleOrder(Order order, CartItemModelRequest_QuickCheckout quickCheckout, String hour, String minute) {
        // The same buckets as the quick checkout, at the time the server offered.
        ArrayList<PlaceOrderRequestData> buckets = new ArrayList<>();
        // Example: a bucket holding dv ids 101 with quantity 2 and 205 with quantity 1 becomes
        // PlaceOrderRequestData with two PlaceOrderRequestItemInfo entries, (101, 2) and (205, 1),
        // under the same bucket type and slot id.
        for (CartItemModelRequestBucketData bucket : quickCheckout.getDelivery_buckets()) {
            ArrayList<PlaceOrderRequestItemInfo> items = new ArrayList<>();
            for (CartItemsModelRequestDvIds item : bucket.getDv_id_quantity_map()) {
                items.add(new PlaceOrderRequestItemInfo((int) item.getDv_id(), item.getQuantity()));
            }
            buckets.add(new PlaceOrderRequestData(bucket.getBucket_type(), bucket.getBucket_slot_id(), items));
        }
        // The hour and minute strings from the server are passed on unchanged.
        PlaceOrderRequest request = new PlaceOrderRequest(hour, minute, quickCheckout.getAppsflyer_id(), buckets);
        CleverTapUtil.getInstance(this).cartScheduleOrder();
        showProgressDialog("Please wait while we schedule the order");
        mApp.getMyraApi().scheduleOrder(order.mId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaceOrderObserver() {
                    @Override
                    public void onNext(MyraPlaceOrderResponse response) {
                        hideProgressDialog();
                        if (response.isSuccess()) {
                            onOrderPlaced(response);
                        } else {
                            showBottomOkDialog(response.mStatus.mMessage, new HideOkDialogAction(dialogHost));
                        }
                    }
                });
    }

    /**
     * The server empties the cart, so it is loaded again; the confirmation leads to the order.
     */
    void onOrderPlaced(final MyraPlaceOrderResponse response) {
        CleverTapUtil.getInstance(this).cartOrderPlaced();
        // Reloading notifies the cart listeners, so the screen behind the dialog can switch to its
        // empty state.
        CartManager.getInstance(this).loadCart();
        // A scheduled order's timing message is shown in preference to the status message.
        String message = response.mTiming != null ? response.mTiming.mMessage : response.mStatus.mMessage;
        showOkBottomDialog("Order placed", message, true, false, () -> {
            hideBottomOkDialog();
            // The order details screen gets both the order id and its display id. The cart closes
            // behind it.
            startActivity(new Intent(this, OrderDetailsActivity.class)
                    .putExtra("extra_current_order_id", response.mOrders.mId)
                    .putExtra("extra_order", response.mOrders.mDisplayId));
            finish();
            return Unit.INSTANCE;
        });
    }

    /**
     * Failures show the server's message from the error body.
     */
    abstract class PlaceOrderObserver implements Observer<MyraPlaceOrderResponse> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            hideProgressDialog();
            showBottomOkDialog(MyraExceptionUtils.INSTANCE.getErrorMessage(e), new HideOkDialogAction(dialogHost));
        }

        @Override
        public void onComplete() {
        }
    }
}
