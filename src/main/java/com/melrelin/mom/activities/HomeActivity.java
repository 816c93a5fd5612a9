/*
 * Runs the app's main screen: a bottom bar and a view pager, a delivery-address header, a checkout
 * shortcut with the cart count, and the entry points for uploading a prescription. Loading happens
 * in stages. The first onStart attaches the pager once a connection exists,
 * HomeFragmentLoadedEvent starts the device location lookup, and OnHomePageStaticComponentsLoaded
 * triggers the common APIs, cart loading and the dynamic-components event. A location goes through
 * permission and settings checks, a single fix and the setDeliveryLocation call, whose status code
 * picks saving, a fallback screen or a popup. Prescription steps run on request codes through
 * onActivityResult, which hands cached image bytes and pin markers to the upload endpoints before
 * opening the cart.
 */
package com.melrelin.mom.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrelin.mom.R;
import com.melrelin.mom.adapters.HomePagerAdapter;
import com.melrelin.mom.api.ApiClient;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.response.AddressSelectionResponse;
import com.melrelin.mom.api.response.AvailabilityResponse;
import com.melrelin.mom.api.response.BulkAvailabilityResponse;
import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.api.response.LoadPropertiesValues;
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues;
import com.melrelin.mom.constants.OriginConstants;
import com.melrelin.mom.common.AppConstants;
import com.melrelin.mom.common.PrescriptionCache;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.data.realm.CommonDataLoader;
import com.melrelin.mom.data.realm.SharedSessionForRealmDB;
import com.melrelin.mom.events.DeliveryLocationChangedEvent;
import com.melrelin.mom.models.AvailabilityLogModel;
import com.melrelin.mom.models.Location;
import com.melrelin.mom.models.Marker;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.old.activities.CameraActivity;
import com.melrelin.mom.old.activities.InitialProcessActivity;
import com.melrelin.mom.old.activities.SpecifyQuantityOnPrescriptionActivity;
import com.melrelin.mom.old.api.dataStruct.PinCoordinatesOnPrescription;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.permission.PermissionHelper;
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity;
import com.melrelin.mom.ui.cart.v2.checkout.availability.BulkAvailabilityInteractorImpl;
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor;
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager;
import com.melrelin.mom.ui.cart.v2.availability.CartManager2;
import com.melrelin.mom.ui.cart.v2.availability.CartUtils;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_CartItemAsPerCartScreen_Object;
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager;
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues;
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedDialog;
import com.melrelin.mom.ui.cart.v2.dialogs.ItemAvailabilityChangedModel;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager.PrescriptionStore;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.bottomSheet.PrescriptionSheetBuilder;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_Items;
import com.melrelin.mom.ui.fullScreenImage.FullScreenImageFragment;
import com.melrelin.mom.ui.home.events.HomeFragmentLoadedEvent;
import com.melrelin.mom.ui.home.events.LoadDynamicComponentAndOtherApisEvent;
import com.melrelin.mom.ui.home.events.OnHomePageStaticComponentsLoaded;
import com.melrelin.mom.ui.home.page.HomeComponentPageActivity;
import com.melrelin.mom.ui.search_medicine.SearchMedicineActivity;
import com.melrelin.mom.ui.search_medicine.events.OnShowFullScreenImageEvent;
import com.melrelin.mom.ui.search_medicine.models.LocationInterface;
import com.melrelin.mom.ui.updateApp.AppUpdateActivityV2;
import com.melrelin.mom.ui.updateApp.utils.NudgabilityResponse;
import com.melrelin.mom.ui.updateApp.utils.NudgabilityResponseNudgable;
import com.melrelin.mom.utils.AppsFlyerUtil;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.utils.CommonMethodsKt;
import com.melrelin.mom.utils.EventBusObjects.OnAddressSelected;
import com.melrelin.mom.utils.EventBusObjects.OnCameraClicked;
import com.melrelin.mom.utils.EventBusObjects.OnSearchCLicked;
import com.melrelin.mom.utils.EventBusObjects.RecyclerVIewOffset;
import com.melrelin.mom.utils.EventBusObjects.ReloadPreveiouslyOrderdItems;
import com.melrelin.mom.utils.EventBusObjects.SetHomeTabPosition;
import com.melrelin.mom.utils.MyraLoadPropertiesManager;
import com.melrelin.mom.utils.MyraLocationManager;
import com.melrelin.mom.utils.MyraNotificationManager;
import com.melrelin.mom.utils.PathUtil;
import com.melrelin.mom.utils.SharedUtils;
import com.melrelin.mom.utils.UserHelper;
import com.melrelin.mom.utils.events.AppForegroundEvent;
import com.melrelin.mom.utils.events.DismissFragmentEvent;
import com.melrelin.mom.utils.events.OnApiErrorEvent;
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils;
import com.melrelin.mom.utils.kotlinExtensions.ViewExtensionsKt;
import com.melrelin.mom.views.DefaultLocatinLabelBubbleSpan;
import com.melrelin.mom.views.MyraTextView;
import com.melrelin.mom.views.NonSwipableViewPager;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Work is split between Android lifecycle callbacks and EventBus subscribers. The activity stays
 * registered from onCreate to onDestroy so that the staged loading events posted by its fragments
 * reach it.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Assigned in onCreate. It is used as the Context for toasts, listeners and startActivity
     * calls inside callbacks that run later, and by showAvailabilityDialog, which reads it through
     * the class name.
     */
    public static HomeActivity instance;
    /**
     * Set to true in onPause and never set back to false in this class. After the first pause,
     * every onResume refreshes notifications and the address header, and every AppForegroundEvent
     * rechecks for an app update.
     */
    public boolean wasPaused = false;

    /**
     * Filled from PrescriptionCache after the camera preview or quantity screen returns, and reset
     * to null when the camera path starts from showUploadOptions. uploadPrescription turns it into
     * the medicine pin string.
     */
    public Map<View, PinCoordinatesOnPrescription> pinCoordinatesByView;
    /**
     * Holds the camera result only between reading it from PrescriptionCache and starting the
     * upload. It is nulled right after uploadPrescription is called.
     */
    public ByteArrayOutputStream prescriptionImageStream;

    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;

    /**
     * tvAddress, tvLoadingAddress, ivAddressDownArrow, tvDeliver, ivDeliveryType, tvDeliveryType
     * and tvAddressUnderLine are switched as one group by showLocationLoading and
     * showAddressViews. Any new header view must be added to both methods.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_loading_address)
    TextView tvLoadingAddress;

    @BindView(R.id.iv_address_down_arrow)
    ImageView ivAddressDownArrow;

    @BindView(R.id.tv_deliver)
    TextView tvDeliver;

    @BindView(R.id.ll_offer_root_view)
    LinearLayout llOfferRootView;

    /**
     * Hidden in initViews and whenever the cart listener reports a null or empty order. For a
     * non-empty cart, showing it is left to the action passed to the checkout properties load.
     */
    @BindView(R.id.v_checkout)
    View vCheckout;

    @BindView(R.id.ll_address)
    View llAddress;

    /**
     * The current page index doubles as the tab state. onPageSelected mirrors it into the bottom
     * bar, and handleBackNavigation reads it to decide whether back leaves the screen.
     */
    @BindView(R.id.vp_main_view_pager)
    NonSwipableViewPager vpMainViewPager;

    /**
     * Tab ids map to pager pages in the OnTabSelectListener set in initViews. Position 2 also
     * carries the notification badge.
     */
    @BindView(R.id.bottom_bar)
    BottomBar bottomBar;
    @BindView(R.id.iv_home_search)
    View ivSearch;

    @BindView(R.id.tv_address_under_line)
    View tvAddressUnderLine;

    @BindView(R.id.tv_delivery_type)
    TextView tvDeliveryType;

    @BindView(R.id.iv_home_delivery_icon)
    ImageView ivDeliveryType;

    /**
     * Kept so that checkConnectionAndLoad can tell a Retry press, made while this dialog is
     * showing, apart from an ordinary connected start.
     */
    AlertDialog noInternetDialog;
    /**
     * Updated only for the pager tabs. The account tab starts AccountActivity without changing it,
     * so onResume re-selects the tab that was active before.
     */
    int selectedTabIndex = 0;
    /**
     * A single slot shared by every location popup. Each new popup dismisses the current one
     * first, and delayed dismissals close whatever popup is held here when they fire.
     */
    PopupWindow popupWindow = null;
    /**
     * Held in a field so that it stays strongly reachable while Picasso loads, because Picasso
     * keeps only a weak reference to a Target. It is cleared once the bitmap has been handed on.
     */
    Target picassoTarget;
    /**
     * Set to true in onCreate and set to false at the end of the first onStart, so the forced
     * pager setup runs once per activity instance.
     */
    boolean isFirstStart;
    /**
     * The last location confirmed by the server through saveSelectedLocation. onResume clears it
     * when UserHelper has no delivery location.
     */
    Location location;

    /**
     * Built lazily once and kept. It unregisters itself on its first onCartLoaded, and a later
     * loadCartAndListen registers the same instance again.
     */
    CartManager.CartListnerV2 cartListenerV2 = null;

    /**
     * Created by initLocationManager in onCreate and onStart, destroyed and nulled in onStop.
     * Between onStop and the next onStart it is null, and requestSingleLocation recovers by
     * recreating it after the first call throws.
     */
    private MyraLocationManager locationManager = null;
    /**
     * Created once and reused for every single-fix request. It therefore keeps the enableTimout
     * value captured by the call that created it.
     */
    private LocationCallback locationCallback = null;
    /**
     * Reset to true before each single-fix request. The callback stops location updates only while
     * it is true.
     */
    boolean shouldStopLocationUpdates = true;
    /**
     * Created lazily by getHandler and nulled by removeLocationCallbacks, so each armed timeout
     * after a cleanup gets a fresh handler and runnable.
     */
    private Handler handler = null;
    private Runnable timeoutRunnable = null;
    private int locationTimeoutSeconds = 4;

    /**
     * Registered on every onResume through refreshCartListener, then removed and nulled in
     * onPause. As a result, each resume builds a new listener.
     */
    CartManager.CartListner cartListener = null;
    /**
     * Set when the user picks the specify-items option in showPrescriptionOptions, and read by the
     * request-code 4 branch after the quantity screen returns.
     */
    ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> selectedPrescriptions = null;

    /**
     * Creates the availability and cart-state singletons before any cart callback can write into
     * them. checkCartAvailability still tolerates their getInstance returning null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AvailabilityManager.Companion.createInstance();
        CartManager2.Companion.createInstance();
        // Registered before the layout is set, so every subscriber below is live for the whole
        // created lifetime. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Assigned before any listener or delayed runnable that dereferences instance can run.
        instance = this;
        setContentView(R.layout.activity_home);
        initCrashlytics();
        // onStart calls initLocationManager again. The null check in initLocationManager makes
        // that second call a no-op on the first start.
        initLocationManager();
        sendForYouEvent();
        ViewExtensionsKt.setRippleBackground(vCheckout);
        // Arms the one-time forced pager setup that onStart performs.
        isFirstStart = true;
    }

    @Override
    public void handleActionBar() {
        showToolbar(false);
    }

    /**
     * Wires the header, pager, bottom bar, badge and click handlers. The address header starts in
     * its loading state until showDeliveryLocation succeeds.
     */
    @Override
    public void initViews() {
        vCheckout.setVisibility(View.GONE);

        showLocationLoading();

        // With an offscreen limit of 2, the pager keeps pages up to two positions away alive. For
        // example, at page 0, pages 1 and 2 stay created, so switching tabs does not rebuild them.
        vpMainViewPager.setOffscreenPageLimit(2);
        vpMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes in code, for example through
                // selectTab or SetHomeTabPosition, and not through a tab tap.
                bottomBar.selectTabAtPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Maps tabs to pages: for-you to 0, orders to 1, categories to 2. The account tab
                // opens AccountActivity and leaves selectedTabIndex alone, so onResume switches
                // the bar back.
                switch (tabId) {
                    case R.id.action_categories:
                        selectedTabIndex = 2;
                        vpMainViewPager.setCurrentItem(2);
                        CleverTapUtil.getInstance(instance).onClickEvent("categories");
                        break;
                    case R.id.action_account:
                        AccountActivity.start(instance, "account");
                        break;
                    case R.id.action_orders:
                        selectedTabIndex = 1;
                        vpMainViewPager.setCurrentItem(1);
                        break;
                    case R.id.action_foryou:
                        selectedTabIndex = 0;
                        vpMainViewPager.setCurrentItem(0);
                        break;
                }
            }
        });
        // onResume also calls refreshCartListener. listenToCart only builds a listener when the
        // field is null, but it registers on every call.
        refreshCartListener();
        MyraNotificationManager.getInstance(this).listenForNotification(new MyraNotificationManager.NotificationListner() {
            @Override
            public void onNotification(int count) {
                if (bottomBar != null) {
                    // A positive count sets the badge on tab position 2, and zero or a negative
                    // count removes it. The bottomBar null check covers notifications that arrive
                    // after the views are gone.
                    if (count > 0) {
                        bottomBar.getTabAtPosition(2).setBadgeCount(count);
                    } else {
                        bottomBar.getTabAtPosition(2).removeBadge();
                    }
                }
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting the event instead of starting search here means that clicks from this
                // header and from fragments go through the same location check in the
                // OnSearchCLicked subscriber.
                EventBus.getDefault().post(new OnSearchCLicked());
            }
        });

        vCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart only opens once UserHelper holds a delivery location. Before that, a
                // toast asks the user to wait.
                if (UserHelper.getInstance().getDeliveryLocation() != null) {
                    CartManager.getInstance(instance).goToCart(instance, "Home Top Icon");
                    CommonMethods.hideSoftKeyBoard(instance);
                } else {
                    CommonMethods.showToastMessage(instance, "Please wait till we select location", true);
                }
            }
        });

        // The address screen returns on request code 7 with a locationId. onActivityResult fetches
        // that location and confirms it through showAvailabilityDialog before it is set.
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 7: manage address
                startActivityForResult(new Intent(instance, ManageAddressActivity.class).putExtra("fromHome", true).putExtra(OriginConstants.Companion.getOrigin(), "Home"), 7);
            }
        });

        llOfferRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleverTapUtil.getInstance(instance).onClickEvent("offers");
                HomeComponentPageActivity.Companion.start(instance, "offers");
            }
        });
    }


    /**
     * The load is requested first and the V2 listener is attached right after it. When
     * onCartLoaded arrives, the listener detaches itself and passes the order to the checkout
     * properties load.
     */
    public void loadCartAndListen() {
        CartManager.getInstance(instance).loadCart();
        if (cartListenerV2 == null) {
            cartListenerV2 = new HomeCartLoadedCallbacks() {
                @Override
                public void onCartLoaded(Order order, boolean foreground) {
                    try {
                        logEvent("onCartLoaded");
                        CartManager.getInstance(instance).removeCartListnerV2(cartListenerV2);
                        // The callback receives this listener and the loaded order. It runs when
                        // MyraCheckoutPropertiesManager finishes loading properties.
                        CheckoutPropertiesLoadedCallback action = new CheckoutPropertiesLoadedCallback(this, order);
                        MyraCheckoutPropertiesManager.Companion.getInstance().loadProperties(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Item-level changes are ignored. Home only reacts to the initial cart load.
                @Override
                public void onItemAdded(Order order, long id) {
                }

                @Override
                public void onItemAdded(Order order, long id, AvailabilityResponse availabilityResponse) {
                }

                @Override
                public void onItemRemoved(Order order, long id) {

                }

                @Override
                public void onItemQuantityChanged(Order order, long id) {

                }

                @Override
                public void onRemovedPrescription(Order order) {

                }
            };
        }

        CartManager.getInstance(instance).listenToCartV2(cartListenerV2);
    }

    /**
     * Runs only from checkConnectionAndLoad, on the forced first start or after a Retry cancelled
     * the no-internet dialog. Each run attaches a new adapter.
     */
    private void setupViewPager() {
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        vpMainViewPager.setAdapter(adapter);
        mApp.onHomeReady(true, this);
        // Once home is ready, a delivered order still waiting for a rating opens RatingActivity.
        com.melrelin.mom.rating.RatingManager.create(this).fetchPendingRatings();
    }

    /**
     * setCurrentItem fires onPageSelected, which also moves the bottom bar, so callers don't need
     * to update the tab themselves.
     */
    public void selectTab(int position) {
        vpMainViewPager.setCurrentItem(position);
    }

    /**
     * The launching intent and any later one from onNewIntent both go through handleIntent. Shared
     * images and notification extras are therefore treated the same either way.
     */
    @Override
    public void loadValuesFromIntent() {
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the launching intent. This matters
        // to sendForYouEvent, which reads its extras from getIntent.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Checks a shared image first and then notification extras. Each handler catches its own
     * exceptions, so a failure in one does not skip the other.
     */
    private void handleIntent(Intent intent) {
        handleSharedImage(intent);
        handleNotificationExtras(intent);
    }

    private void handleNotificationExtras(Intent intent) {
        try {
            // An intent without extras makes getExtras return null. The resulting exception lands
            // in the empty catch, so such intents are a no-op here.
            Bundle extras = intent.getExtras();

            String notiAction = extras.getString("notiAction", "");
            String notiUrl = extras.getString("notiUrl", "");
            String orderId = extras.getString("order_id", "");
            String displayId = extras.getString("display_id", "");
            boolean isJuspayTransaction = extras.getBoolean("juspay_payment_enabled", false);

            // Needs a non-empty notiAction plus either a URL or an order id. For example, an
            // action with empty notiUrl and order_id opens nothing.
            if (!notiAction.equals("") && (!notiUrl.equals("") || !orderId.equals(""))) {
                // Opens the notification target 1 × 1000 = 1000 ms later on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethod.openNotificationCartView(instance, notiAction, notiUrl, orderId, displayId, isJuspayTransaction);
                    }
                }, 1 * 1000);

            }

        } catch (Exception e) {
            //ignore
        }
    }


    private void handleSharedImage(Intent intent) {
        try {
            String action = intent.getAction();
            String type = intent.getType();

            // Only an ACTION_SEND intent with a MIME type counts as a shared prescription. Other
            // intents fall through untouched.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                // A shared image needs a logged-in token. Without one, the session is cleared and
                // the user is sent to login in a fresh task.
                if (UserHelper.getInstance().getToken() != null) {
                    // Shared content that is not an image is ignored silently.
                    if (type.startsWith("image/")) {
                        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        if (imageUri != null) {
                            // 1: prescription preview
                            startActivityForResult(new Intent(instance, CameraActivity.class).putExtra("gallerySharedPrescriptionPath", PathUtil.getPath(instance, imageUri)), 1);
                            overridePendingTransition(R.anim.slide_down_exit, R.anim.slide_down);
                        } else {
                            CommonMethod.showToastMessage(instance, "Please try again, Prescription uploading failed !", true);
                        }
                    }
                } else {
                    CommonMethod.showToastMessage(instance, "Please login to upload image !", true);
                    FirebaseCrashlytics.getInstance().log("HomeActivity - uploadPrescriptionUsingGalleryApp");
                    mApp.clearUserSession();
                    // NEW_TASK together with CLEAR_TASK makes LoginActivity the only activity
                    // left. finish then closes this screen explicitly.
                    startActivity(new Intent(instance, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                    overridePendingTransition(R.anim.slide_left, R.anim.no_slide);
                }

            }

        } catch (Exception e) {
            // The error toast is wrapped as well, because this catch can run while the activity is
            // in a state where showing a toast throws.
            try {
                CommonMethod.showToastMessage(instance, "Please try again, Prescription uploading failed !", true);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Called once Picasso has put a previously uploaded prescription's bitmap into
     * PrescriptionCache. The result comes back on request code 4.
     */
    public void openSpecifyQuantity() {
        // 4: specify quantity on prescription
        startActivityForResult(new Intent(instance, SpecifyQuantityOnPrescriptionActivity.class), 4);
        overridePendingTransition(R.anim.slide_left, R.anim.no_slide);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Codes chain together. Code 2 (initial process) opens the camera with code 1, and
            // code 1's result uploads the image. Code 5 re-checks camera permission, 7 handles
            // address choice, 0 handles the location settings dialog, and 4 handles pins marked on
            // an older prescription.
            switch (requestCode) {
                case 1: // prescription preview
                    if (resultCode == RESULT_OK) {
                        // The image bytes and pins come through PrescriptionCache and not the
                        // result intent. Only the two flags travel as intent extras.
                        prescriptionImageStream = PrescriptionCache.Companion.getOutputStream();
                        pinCoordinatesByView = PrescriptionCache.Companion.getPinCoordinates();
                        if (prescriptionImageStream != null && data != null) {
                            String is_deliver_all_items = data.getStringExtra("isAllItems");
                            String is_call_back_user = data.getStringExtra("isCallBackUser");
                            // A missing extra is sent as "0", so the upload always carries both
                            // flag parts.
                            is_call_back_user = (is_call_back_user == null) ? "0" : is_call_back_user;
                            is_deliver_all_items = (is_deliver_all_items == null) ? "0" : is_deliver_all_items;

                            uploadPrescription(prescriptionImageStream.toByteArray(), is_deliver_all_items, is_call_back_user);
                            // The local stream and the cache are cleared once the upload has
                            // started, so a later preview cannot pick up the same image.
                            prescriptionImageStream = null;
                            PrescriptionCache.Companion.clearAll();
                        } else {
                            CommonMethod.showToastMessage(instance, "Please try again, Prescription uploading failed !", true);
                        }
                    }

                    break;
                case 5: // camera and storage permission
                    // resultCode is ignored here. Permission is checked again after the user
                    // returns, and the initial process starts only if it is now granted.
                    if (PermissionHelper.getInstance(instance).checkPermission(true, "Camera And Storage", getResources().getString(R.string.permisson_camera_message))) {
                        launchInitialProcess();
                    }
                    break;
                case 2: // initial process
                    if (resultCode == RESULT_OK) {
                        // AppConstants.currentActivity is pointed at this screen before the camera
                        // opens.
                        AppConstants.currentActivity = instance;
                        startActivityForResult(new Intent(instance, CameraActivity.class), 1);
                        overridePendingTransition(R.anim.slide_down_exit, R.anim.slide_down);
                    }
                    break;
                case 7: // manage address
                    if (resultCode == RESULT_OK) {
                        // A null data intent makes getStringExtra throw. The outer catch swallows
                        // that, so no location is fetched.
                        CommonMethodsKt.getLocationForcefully(data.getStringExtra("locationId"), new LocationInterface() {
                            @Override
                            public void getLocation(Location location) {
                                showAvailabilityDialog(location);
                            }
                        });
                    }
                    break;
                case 0: // location settings resolution
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            try {
                                Log.i("Location onActivityResult", "User agreed to make required location settings changes.");
                                // Once the user accepts the settings change, a single fix is
                                // requested without arming the fallback timeout.
                                requestSingleLocation(false, "onActivityResult");
                                dismissPopup();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case Activity.RESULT_CANCELED:
                            try {
                                Log.i("Location onActivityResult", "User chose not to make required location settings changes.");
                                // Declining the change asks the server with no coordinates as a
                                // device lookup. onNext then schedules the address timer task, and
                                // on a 200 it tracks location as off.
                                setDeliveryLocation2(null, true, false);
                                dismissPopup();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
                case 4: // specify quantity on prescription
                    if (resultCode == RESULT_OK) {


                        // Pins are read again because the quantity screen writes its own
                        // coordinates into PrescriptionCache.
                        pinCoordinatesByView = PrescriptionCache.Companion.getPinCoordinates();
                        String medicineQuantityPin = CommonMethod.getMedicineQuantityPin(pinCoordinatesByView);

                        // A TypeToken is needed so that Gson rebuilds a list of Marker and not a
                        // list of generic maps.
                        Type listType = new TypeToken<ArrayList<Marker>>() {
                        }.getType();
                        ArrayList<Marker> allMarkers = new Gson().fromJson(medicineQuantityPin, listType);

                        // Specified items are sent with both flags false. The same markers are
                        // applied to every prescription stored in selectedPrescriptions.
                        uploadPrescriptionsRequest(false, false, (allMarkers), selectedPrescriptions);
                    }
                    break;
                case 3:
                    if (resultCode == RESULT_OK) {
                        if (CommonMethods.isNetworkAvailable(instance)) {
                            // Page 3 is selected only when the network is up. Otherwise the
                            // standard network error toast is shown.
                            selectTab(3);
                        } else {
                            CommonMethod.showToastMessage(instance, getResources().getString(R.string.network_error), false);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A callback request sends isCallUser true and an empty marker list for every chosen
     * prescription.
     */
    public void requestCallback(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> previouslyUploadedPrescriptionsResponsePrescriptions) {
        CleverTapUtil.getInstance(this).photoDeliveryType("Request call from Pharmacist");
        uploadPrescriptionsRequest(false, true, new ArrayList<>(), previouslyUploadedPrescriptionsResponsePrescriptions);
    }

    /**
     * Deliver-all sends isAllItems true and an empty marker list for every chosen prescription.
     */
    public void deliverAllItems(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> previouslyUploadedPrescriptionsResponsePrescriptions) {
        CleverTapUtil.getInstance(this).photoDeliveryType("Deliver all items");
        uploadPrescriptionsRequest(true, false, new ArrayList<>(), previouslyUploadedPrescriptionsResponsePrescriptions);
    }

    /**
     * Builds one request item per prescription, each with an empty id list and the same markers
     * and flags. For example, two prescriptions with three markers produce two items that each
     * carry all three markers. An empty input list sends an empty request.
     */
    private void uploadPrescriptionsRequest(boolean isAllItems, boolean isCallUser, ArrayList<Marker> markers, ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> previouslyUploadedPrescriptionsResponsePrescriptions) {
        ArrayList<UploadPrescription_PreviousPrescriptionsRequest_Items> requestObject = new ArrayList<>();

        for (PreviouslyUploadedPrescriptionsResponsePrescriptions previouslyUploadedPrescriptionsResponsePrescription : previouslyUploadedPrescriptionsResponsePrescriptions) {
            requestObject.add(new UploadPrescription_PreviousPrescriptionsRequest_Items(previouslyUploadedPrescriptionsResponsePrescription.getId(), new ArrayList<Long>(), markers, isAllItems, isCallUser));
        }

        // Success opens the cart with the "Add Prescription" origin. Errors show a bottom OK
        // dialog with the message extracted from the throwable, and its dismiss helper receives
        // this observer.
        CartManager.getInstance(instance).uploadPrescriptionV2PreviouslyUploadedPrescriptions(instance, "Home", requestObject)
                .subscribe(new HomeHideDialogCallbacks() {
                    @Override
                    public void onNext(CartInfoResponse cartInfoResponse) {
                        CartManager.getInstance(instance).goToCart(instance, "Add Prescription");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showBottomOkDialog(MyraExceptionUtils.INSTANCE.getErrorMessage(e), new HideOkDialogCallback(this));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    private void uploadPrescription(byte[] bytes, String isAllItems, String isCallBackUser) {
        MultipartBody.Part body_prescription_image = null;
        RequestBody prescription_image = RequestBody.create(MediaType.parse("image/*"), bytes);
        body_prescription_image = MultipartBody.Part.createFormData("prescription_image", "prescription.jpg", prescription_image);
        String medicineQuantityPin = CommonMethod.getMedicineQuantityPin(pinCoordinatesByView);
        // The progress dialog is shown before the request and hidden in both onNext and onError,
        // so every outcome closes it.
        CommonMethods.showBottomProgressDialoge(instance, "Uploading Prescription \nPlease Wait...");
        RequestBody body_medicine_pins = null;
        // The pin part is sent only for a non-empty pin string. Otherwise a null part is passed.
        if (medicineQuantityPin != null && !medicineQuantityPin.equals("")) {
            body_medicine_pins = RequestBody.create(MediaType.parse("text/plain"), medicineQuantityPin);
        }
        RequestBody body_is_call_back_user = RequestBody.create(MediaType.parse("text/plain"), isCallBackUser),
                body_is_deliver_all_items = RequestBody.create(MediaType.parse("text/plain"), isAllItems);
        // The network call runs on the io scheduler, and results come back on the main thread,
        // where the dialogs and navigation happen.
        mApp.getApi().uploadPrescriptionV2(body_prescription_image, body_medicine_pins, body_is_deliver_all_items, body_is_call_back_user, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<CartInfoResponse>(instance, true) {
                    @Override
                    public void onNext(CartInfoResponse response) {
                        super.onNext(response);
                        CommonMethods.hideBottomProgressDialoge();
                        // The returned orders are broadcast to cart listeners even when the
                        // response is not a success. isSuccess then decides between opening the
                        // cart and logging an upload error.
                        CartManager.getInstance(instance).broadcastCart(response.mOrders);
                        if (response.isSuccess()) {
                            CartManager.getInstance(instance).goToCart(instance, "Add Prescription");
                        } else {
                            CleverTapUtil.getInstance(instance).error("Upload Error", "Home", null, null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommonMethods.hideBottomProgressDialoge();
                        CleverTapUtil.getInstance(instance).error("Upload Error", "Home", null, null, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A response without a location leaves the stored delivery location and the header unchanged.
     */
    private void saveSelectedLocation(AddressSelectionResponse response) {
        if (response.mLocation != null) {
            this.location = response.mLocation;
            // Makes sure a user exists before UserHelper takes the delivery location.
            if (UserHelper.getInstance().getUser() == null) {
                mApp.initUser();
            }
            // The location is stored in UserHelper and in shared preferences before
            // DeliveryLocationChangedEvent goes out, so subscribers read the new value. The header
            // updates last.
            UserHelper.getInstance().setDeliveryLocation(response.mLocation);
            SharedUtils.setUserSelectedLocation(getApplicationContext(), response.mLocation);
            EventBus.getDefault().post(new DeliveryLocationChangedEvent());
            showDeliveryLocation(location);
        } else {
            showWarning("location from server is empty", "Warning");
        }
    }

    private void setLocationText(MyraTextView myraTextView, Location location) {
        try {
            // A null anywhere in the short-address chain throws here. The outer catch records it,
            // and the text view keeps its old text.
            String shortAddressName = location.mShortAddress.mShortAddress;
            // On Lollipop and later the short name gets a bubble span and the method returns
            // early. Older versions fall through to the bold Html text below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("Location set to ");
                String span3 = shortAddressName;
                DefaultLocatinLabelBubbleSpan lineBackgroundSpan2 = new DefaultLocatinLabelBubbleSpan(1, mApp.getBoldTypeface());
                try {
                    // If attaching the span throws, the exception is recorded and the name is
                    // appended as plain text, so the label still shows.
                    sb.append(span3, lineBackgroundSpan2, 33);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    sb.append(span3);
                }
                myraTextView.setText(sb);
                return;
            }
            Spanned spanned = Html.fromHtml("Location set to <b>" + shortAddressName + "</b>.");
            myraTextView.setText(spanned, TextView.BufferType.SPANNABLE);
        } catch (Exception e2) {
            FirebaseCrashlytics.getInstance().recordException(e2);
        }
    }

    /**
     * Opened when the server answers 404 for a location request.
     */
    private void showAddressOnFailure() {
        ShowAddressOnLocationFailureActivity.Navigator.start(this, true);
    }

    /**
     * Counts as accurate only in high-accuracy or battery-saving mode. Device-only mode, location
     * off, and the -1 fallback from getLocationMode all give false.
     */
    public boolean isLocationModeAccurate() {
        int mode = getLocationMode();
        return mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY || mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
    }

    /**
     * Returns -1 when the secure setting is missing, after printing the exception.
     */
    public int getLocationMode() {
        int locationMode = -1;

        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }

    private void showLocationLoading() {
        tvLoadingAddress.setVisibility(View.VISIBLE);
        tvAddress.setVisibility(View.GONE);
        ivAddressDownArrow.setVisibility(View.GONE);
        tvDeliver.setVisibility(View.GONE);
        ivDeliveryType.setVisibility(View.GONE);
        tvDeliveryType.setVisibility(View.GONE);
        tvAddressUnderLine.setVisibility(View.GONE);
    }

    private void showAddressViews() {
        tvLoadingAddress.setVisibility(View.GONE);
        tvAddress.setVisibility(View.VISIBLE);
        ivAddressDownArrow.setVisibility(View.VISIBLE);
        tvDeliver.setVisibility(View.VISIBLE);
        ivDeliveryType.setVisibility(View.VISIBLE);
        tvDeliveryType.setVisibility(View.VISIBLE);
        tvAddressUnderLine.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the location or its delivery type is null. OnAddressSelected is posted at
     * once, but the header leaves the loading state only when onDone runs after the delivery-type
     * lookup.
     */
    public void showDeliveryLocation(Location location) {
        if (location != null && location.mDeliveryType != null) {
            EventBus.getDefault().post(new OnAddressSelected());
            Function0<Unit> onDone = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showAddressViews();
                    tvDeliver.setText(MyraLoadPropertiesManager.Companion.getInstance().loadProperties().getDeliveryPrefix());
                    // Joins the label and the address, with line separators turned into spaces.
                    // For example, label "Home" and an address split over two lines become "Home,
                    // " followed by the two lines on one row.
                    tvAddress.setText(location.mLabal + ", " + location.mAddress.replaceAll(System.lineSeparator(), " "));
                    return null;
                }
            };
            CommonMethodsKt.callDeliveryTypeResponseNetwork(location.mDeliveryType, tvDeliveryType, tvDeliver, ivDeliveryType, onDone);
        }
    }

    /**
     * Sends the for-you view event 500 ms after creation, reading the launching intent's extras.
     */
    private void sendForYouEvent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing order_count is reported as -1. A null or empty origin is reported
                    // as "others".
                    int orderCount = getIntent().getIntExtra("order_count", -1);
                    String origin = getIntent().getStringExtra("origin");
                    origin = (origin == null || origin.isEmpty()) ? "others" : origin;
                    CleverTapUtil.getInstance(instance).viewForYou(origin, orderCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * A null order or zero items hides the checkout view. Any other count, for example 3, is
     * handed with this listener to UpdateCartCountAction, which runs after checkout properties
     * load.
     */
    private void listenToCart() {
        if (cartListener == null) {
            cartListener = new HomeCartCountCallbacks() {
                @Override
                public void onCartChanged(Order order) {
                    try {
                        if (order != null) {
                            int totalItemsInCart = CartManager.getInstance(instance).getTotalItemsInCart(order);
                            if (totalItemsInCart == 0) {
                                vCheckout.setVisibility(View.GONE);
                            } else {
                                UpdateCartCountAction action = new UpdateCartCountAction(this, totalItemsInCart);
                                MyraCheckoutPropertiesManager.Companion.getInstance().loadProperties(action);
                            }
                        } else {
                            vCheckout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        // Registration happens on every call, including when the existing listener is reused.
        CartManager.getInstance(instance).listenTOCart(cartListener);
    }

    /**
     * If there is no user yet, getUser().mId throws. The exception is recorded, and the fallback
     * logs the user before and after initUser; the custom keys stay unset on that path.
     */
    private void initCrashlytics() {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("user_id", UserHelper.getInstance().getUser().mId);
            FirebaseCrashlytics.getInstance().setCustomKey("name", UserHelper.getInstance().getUser().mName);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            initCrashlyticsWithLogs();
        }
    }

    private void initCrashlyticsWithLogs() {
        try {
            FirebaseCrashlytics.getInstance().log("HomeActivity - initCrashlyticsKeysWithLogs - before initUser - " + new Gson().toJson(UserHelper.getInstance().getUser()));
            if (UserHelper.getInstance().getUser() == null)
                mApp.initUser();
            FirebaseCrashlytics.getInstance().log("HomeActivity - initCrashlyticsKeysWithLogs - after initUser - " + new Gson().toJson(UserHelper.getInstance().getUser()));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Called from the OnHomePageStaticComponentsLoaded subscriber, which runs on EventBus's
     * background thread, so these loaders start off the main thread.
     */
    private void fetchCommonApis() {
        // The registration id preference and the Realm session are cleared before the update check
        // and the common data load start.
        clearSessionData();
        checkAppUpdate();
        CommonDataLoader.getInstance(instance).load();
        AppsFlyerUtil.viewHome(this);
    }

    private void refreshCartListener() {
        listenToCart();
    }

    private void showAppUpdate(NudgabilityResponseNudgable nudgabilityResponseNudgable) {
        AppUpdateActivityV2.Companion.start(this, nudgabilityResponseNudgable);
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    /**
     * Confirming the dialog sets the chosen location as a non-device lookup, ignoring the Integer
     * argument. Declining does nothing, so the current delivery location stays.
     */
    private void showAvailabilityDialog(Location location) {
        Function1<Integer, Unit> effect = new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                setDeliveryLocation2(location, false, false);
                return null;
            }
        };
        Function0<Unit> effect1 = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        };
        // Tags the availability log as user-initiated, from home, on an address change.
        AvailabilityLogModel logModel = new AvailabilityLogModel("user", "home", "address_change", "", "");
        ItemAvailabilityChangedModel availabilityChangedModel = new ItemAvailabilityChangedModel(HomeActivity.instance, location,
                -1, true, "address_changed", effect, effect1,
                logModel, false, true, true
                , false, true,
                "Confirm Change",
                "Don't Change");
        ItemAvailabilityChangedDialog.Factory.create(availabilityChangedModel);
    }

    /**
     * Recreates the location manager that onStop destroyed. The connectivity check and pager setup
     * run only on the first start.
     */
    @Override
    public void onStart() {
        super.onStart();
        initLocationManager();

        if (isFirstStart) {
            checkConnectionAndLoad(true);
        }
        isFirstStart = false;
    }

    /**
     * forced=true attaches the pager whenever there is a connection. forced=false, used by Retry,
     * attaches it only if the no-internet dialog was showing and was cancelled. For example,
     * starting offline shows the dialog, and a Retry once online cancels it and sets up the pager.
     */
    private void checkConnectionAndLoad(boolean forced) {
        if (CommonMethods.hasConnection(this)) {
            boolean dialogExecuted = false;
            if (noInternetDialog != null && noInternetDialog.isShowing()) {
                noInternetDialog.cancel();
                dialogExecuted = true;
            }

            if (forced || dialogExecuted) {
                setupViewPager();
            }
        } else {
            // Each failed check, including a Retry while still offline, builds and shows a new
            // non-cancelable dialog.
            showNoInternetDialog(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with initLocationManager in onStart, which ensures the manager exists each time
        // this runs.
        destroyLocationManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed before unregistering so that no bubble window outlives the
        // activity.
        dismissPopup();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Previously uploaded prescriptions are fetched first. If any exist, a sheet offers them along
     * with the camera. Otherwise the camera path runs straight away.
     */
    public void showUploadOptions() {
        Function0<Unit> onCameraClicked = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Clears pins left over from an earlier prescription so that a new camera upload
                // starts without markers.
                pinCoordinatesByView = null;
                // The camera path continues only when the camera and storage check passes. The
                // permission result otherwise arrives in onRequestPermissionsResult code 1.
                if (PermissionHelper.getInstance(instance).checkPermission(false, "Camera And Storage", getResources().getString(R.string.permisson_camera_message))) {
                    launchInitialProcess();
                    CleverTapUtil.getInstance(instance).quickOrderFromHome("Camera");
                }

                return null;
            }
        };


        PrescriptionStore.Companion.fetchPreviousPrescriptions(this, new HomePrescriptionCallbacks() {
            @Override
            public Unit invoke(PreviouslyUploadedPrescriptionsResponse e) {
                PrescriptionRequiredCallback prescriptionCallback;
                boolean hasUploadedPrescription = PrescriptionStore.Companion.hasPreviousPrescriptions();
                if (hasUploadedPrescription) {
                    new ArrayList<>();
                    prescriptionCallback = new PrescriptionRequiredCallback(this);
                    CleverTapUtil.getInstance(instance).quickOrderFromHome("Option Dialog");
                    PrescriptionSheetBuilder.Companion.show(instance, hasUploadedPrescription, onCameraClicked, prescriptionCallback);
                } else {
                    onCameraClicked.invoke();
                }

                return null;
            }
        });


    }

    /**
     * Starts the initial process with code 2, whose OK result opens the camera. The
     * IS_INITIAL_FIRST_TIME flag is saved as true after the launch.
     */
    private void launchInitialProcess() {
        // 2: initial process
        startActivityForResult(new Intent(instance, InitialProcessActivity.class), 2);
        overridePendingTransition(R.anim.slide_up, R.anim.no_slide);
        Timber.d("mode1");
        SharedUtils.saveBoolean(instance, true, SharedUtils.IS_INITIAL_FIRST_TIME);
    }

    /**
     * Only fine location is checked. Coarse-only access counts as not granted.
     */
    public boolean isLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    protected boolean isLocationEnabled() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on is enough.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A grant goes straight to the settings check without a timeout. For each denial on
            // Android M and later, no rationale means the user chose not to be asked again, so a
            // preference flag is stored; otherwise a toast is shown for fine location.
            case 2: // location permission
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        requestLocationSettings(this, false, "onRequestPermissionsResult");

                    } else {
                        int i = 0;
                        for (String permission : permissions) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                                    if (!showRationale) {
                                        PrefsUtils.putBoolean2(this, "isLocationPermissionFirstTime", true);
                                    } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                                        CommonMethod.showToastMessage(this, "Location permission denied !", false);
                                    }
                                }
                            }
                            i++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: // camera and storage permissions
                boolean isStoragePermissionGranted = false, isCameraPermissionGranted = false;
                // Expects exactly two results, camera at index 0 and storage at index 1, and
                // launches only when both are granted. For example, camera granted with storage
                // denied does nothing.
                if (grantResults.length == 2) {
                    isStoragePermissionGranted = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                    isCameraPermissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    if (isStoragePermissionGranted && isCameraPermissionGranted) {
                        launchInitialProcess();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonMethods.hideSoftKeyBoard(this);
        // Restores the tab that was active before, for example after returning from
        // AccountActivity, which was opened from a tab without changing selectedTabIndex.
        bottomBar.selectTabAtPosition(selectedTabIndex);
        // initUser runs again if the user was lost while the activity was away, before anything
        // below reads it.
        if (UserHelper.getInstance().getUser() == null) {
            mApp.initUser();
        }

        if (UserHelper.getInstance().getUser() != null) {
            if (wasPaused) {
                MyraNotificationManager.getInstance(instance).getPostNotification(instance);
            }
        }

        if (wasPaused) {
            // Without a stored delivery location, the header goes back to loading and a new lookup
            // starts, but only when online. Otherwise the stored location is shown again.
            if (UserHelper.getInstance().getDeliveryLocation() == null) {
                location = null;
                showLocationLoading();
                if (CommonMethods.hasConnection(this)) {
                    fetchCurrentLocation();
                }
            } else {
                showDeliveryLocation(UserHelper.getInstance().getDeliveryLocation());
            }
        }

        // Re-registers the count listener that onPause removed.
        refreshCartListener();


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping updates and removing the timeout together stops a pending fallback from
        // requesting the default location while the screen is away.
        stopLocationUpdates();
        removeLocationCallbacks();
        wasPaused = true;
        try {
            // Failures to write this preference are ignored so that the rest of the pause steps
            // still run.
            PrefsUtils.putBoolean2(instance, "isMyraClose", false);
        } catch (Exception e) {
        }
        CommonMethod.dismissAlertDialog();
        // Paired with refreshCartListener in onResume. The listener is nulled so the next resume
        // builds a new one.
        removeCartListener();
    }

    private void removeCartListener() {
        CartManager.getInstance(instance).removeCartListner(cartListener);
        cartListener = null;
    }

    private void showWarning(String message, String title) {
    }

    private void handleBackNavigation() {
        try {
            // On page 1 back posts SetHomeTabPosition(0), which the subscriber turns into a move
            // to page 0. On any other page, including 2, the activity finishes.
            switch (getCurrentTabPosition()) {
                case 1:
                    EventBus.getDefault().post(new SetHomeTabPosition(0));
                    break;
                default:
                    finish();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Takes a View so it can act as a click handler. It behaves exactly like the back button.
     */
    public void topBarLeftButton(View view) {
        handleBackNavigation();
    }


    public int getCurrentTabPosition() {
        return vpMainViewPager.getCurrentItem();
    }

    /**
     * super is not called, so back behaviour comes only from handleBackNavigation.
     */
    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    public void showNoInternetDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Check the internet connection");
        builder.setTitle("Enable data and press retry");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkConnectionAndLoad(false);
            }
        });
        noInternetDialog = builder.create();
        // Not cancelable, so the only way out is Retry, which calls checkConnectionAndLoad(false).
        noInternetDialog.setCancelable(false);
        noInternetDialog.show();
    }


    private void clearSessionData() {
        try {
            // The registration id is overwritten with an empty string. Any failure here or in the
            // Realm clear is ignored.
            PrefsUtils.putString2(instance, "registration_id", "");
            SharedSessionForRealmDB.getInstance(instance).clear();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppForegroundEvent appForegroundEvent) {
        // Only rechecks after a pause. The first update check comes from fetchCommonApis.
        if (wasPaused) {
            checkAppUpdate();
        }
    }

    private void checkAppUpdate() {
        ApiClient.getCachedMyraApi().getAppUpdateInfoV2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<NudgabilityResponse>(this, false) {
                    @Override
                    public void onNext(NudgabilityResponse response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                NudgabilityResponseNudgable nudgable = response.getNudgability();
                                boolean shouldShowSoft = nudgable.getSoftNudgable();
                                boolean shouldShowHard = nudgable.getHardNudgable();

                                // Either a soft or a hard nudge opens the update screen with the
                                // whole nudgability object. A failed status shows the server
                                // message in a bottom OK dialog. A null response is ignored.
                                if (shouldShowSoft || shouldShowHard) {
                                    showAppUpdate(nudgable);
                                }
                            } else {
                                showBottomOkDialog(response.mStatus.mMessage, new HideDialogAction(this));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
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
     * The home fragment reports that it has loaded, and only then does the device location lookup
     * start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeFragmentLoadedEvent event) {
        fetchCurrentLocation();
    }

    /**
     * Runs on EventBus's background thread, not the main thread, so everything it calls starts off
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(OnHomePageStaticComponentsLoaded event) {

        // When the flag is false, the common APIs, notification fetch and reload of previously
        // ordered items are skipped. The cart still loads.
        if (event.getShouldHitCommonApis()) {
            fetchCommonApis();
            MyraNotificationManager.getInstance(instance).getPostNotification(instance);
            EventBus.getDefault().post(new ReloadPreveiouslyOrderdItems());
        }
        loadCartAndListen();
        // The flag and the dynamic-component load tracker are passed on, so listeners of the next
        // stage know whether common APIs were hit.
        EventBus.getDefault().post(new LoadDynamicComponentAndOtherApisEvent(event.getShouldHitCommonApis(), event.getComponentLoadTimeTracker_Dynamic()));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnCameraClicked onCameraClicked) {
        showUploadOptions();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnSearchCLicked onSearchCLicked) {
        // Search needs a delivery location, the same rule the checkout click uses.
        if (UserHelper.getInstance().getDeliveryLocation() != null) {
            SearchMedicineActivity.Companion.start(instance, "home");
        } else {
            CommonMethods.showToastMessage(this, "Please wait till we select location", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetHomeTabPosition setHomeTabPosition) {
        selectTab(setHomeTabPosition.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecyclerVIewOffset recyclerVIewOffset) {
        CommonMethods.pxFromDp(this, 56.0F);
    }

    /**
     * Shows the event's images in a full-screen dialog fragment tagged FullScreenImageFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OnShowFullScreenImageEvent event) {
        FullScreenImageFragment.factory.newInstance(event.getImages())
                .show(getSupportFragmentManager(), "FullScreenImageFragment");
    }

    /**
     * API errors from anywhere are shown in one bottom OK dialog, whose button only hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnApiErrorEvent event) {
        showBottomOkDialog(event.getMessage(),
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        hideBottomOkDialog();
                        return null;
                    }
                });
    }


    final void showGpsDisabledPopup(View anchorView) {
        LoadPropertiesValues loadPropertiesValues = MyraLoadPropertiesManager.Companion.getInstance().loadProperties();
        String popupUrl = loadPropertiesValues.getPopupGpsDisabledUrl();

        // The property URL is compared with the literal text "null". That value means the inline
        // message is used; any other value is fetched, and the popup_gps_disabled__url entry is
        // shown.
        if (popupUrl.equalsIgnoreCase("null")) {
            showLocationPopup(anchorView, loadPropertiesValues.getPopupGpsDisabled(), true);
        } else {
            fetchPopupMessage(popupUrl, "popup_gps_disabled__url", new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    showLocationPopup(anchorView, response, true);
                }
            });
        }
    }

    /**
     * Replaces any open popup with a bubble under the anchor. The x offset is 16 dp, and y is the
     * anchor's window top plus its height. For example, a top of 100 px and a height of 48 px put
     * the bubble at 148 px.
     */
    final void showLocationPopup(View anchorView, String message, boolean showButton) {
        try {
            dismissPopup();
            BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_enable_location, null);
            MyraTextView textView = (MyraTextView) bubbleView.findViewById(R.id.tv_location_not_deliverable);
            textView.setText(message);
            if (showButton) {
                bubbleView.findViewById(R.id.button_container).setVisibility(View.VISIBLE);
            } else {
                bubbleView.findViewById(R.id.button_container).setVisibility(View.GONE);
            }

            TextView enableLocationTextView = (TextView) bubbleView.findViewById(R.id.tv_enable_location);
            // The button disables itself and shows Enabling.. before the settings check. It stays
            // disabled until the popup is replaced.
            enableLocationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enableLocationTextView.setText("Enabling..");
                    enableLocationTextView.setEnabled(false);
                    requestLocationSettings(HomeActivity.this, false, "enableLocationTextView.setOnClickListener");
                }
            });

            bubbleView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            popupWindow = BubblePopupHelper.create(this, bubbleView);

            int[] xy = new int[2];
            anchorView.getLocationInWindow(xy);

            bubbleView.setArrowDirection(ArrowDirection.TOP);

            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) CommonMethods.pxFromDp(getActivityContext(), 16), anchorView.getHeight() + xy[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void dismissPopupDelayed(int waitInSeconds) {
        // Converts seconds to milliseconds, so 5 becomes 5000 ms. It then dismisses whatever popup
        // is current at that moment, which may be a later one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopup();
            }
        }, waitInSeconds * 1000);
    }

    /**
     * Shows the full address, with line separators turned into spaces, and the Location set to
     * label. It closes itself after 3000 ms if still showing.
     */
    private void showLocationAutoSelectedPopup(View anchorView, Location selectedLocation) {
        try {
            dismissPopup();
            BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_location_auto_selected, null);

            MyraTextView textViewFullAddress = (MyraTextView) bubbleView.findViewById(R.id.tv_full_address);
            MyraTextView autoPopupTextView = (MyraTextView) bubbleView.findViewById(R.id.tv_auto_popup_text_view);

            textViewFullAddress.setText(selectedLocation.mShortAddress.mFullAddress.replaceAll(System.lineSeparator(), " "));

            setLocationText(autoPopupTextView, selectedLocation);

            popupWindow = BubblePopupHelper.create(this, bubbleView);

            int[] xy = new int[2];
            anchorView.getLocationInWindow(xy);

            bubbleView.setArrowDirection(ArrowDirection.TOP_CENTER);

            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) CommonMethods.pxFromDp(getActivityContext(), 16), anchorView.getHeight() + xy[1]);

            // The delayed check reads popupWindow when it fires, so it closes whichever popup is
            // showing 3 seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }, 3000);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the current popup is closed. The field keeps its reference, so a later dismiss on it
     * runs again inside the try.
     */
    private void dismissPopup() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Offers specify items, deliver all, or request a callback for the chosen prescriptions. Each
     * branch dismisses the sheet and posts DismissFragmentEvent. Pressing Next with nothing
     * checked does nothing.
     */
    final void showPrescriptionOptions(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> previouslyUploadedPrescriptionsResponsePrescriptions) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(instance);
        View sheetView = LayoutInflater.from(instance).inflate(R.layout.bottom_sheet_dialog_prescription_options_while_uploading, null);


        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setContentView(sheetView);

        RadioGroup radioGroup = sheetView.findViewById(R.id.rg_prescription_selection_options);

        TextView tvNextButton;

        tvNextButton = sheetView.findViewById(R.id.tv_next_button);

        TextView tvTitle = sheetView.findViewById(R.id.tv_radio_group_title);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The sheet title comes from the remote config key prescription_delivery_type.
        String titleText = mFirebaseRemoteConfig.getString("prescription_delivery_type");
        tvTitle.setText(titleText);

        tvNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_specify_item:
                        // Stored on the activity so that the request-code 4 branch can send the
                        // markers for these prescriptions once the quantity screen returns.
                        instance.selectedPrescriptions = previouslyUploadedPrescriptionsResponsePrescriptions;
                        loadSharedPrescriptionImage(previouslyUploadedPrescriptionsResponsePrescriptions);
                        mBottomSheetDialog.dismiss();
                        EventBus.getDefault().post(new DismissFragmentEvent());
                        break;
                    case R.id.rb_all_items:
                        deliverAllItems(previouslyUploadedPrescriptionsResponsePrescriptions);
                        mBottomSheetDialog.dismiss();
                        EventBus.getDefault().post(new DismissFragmentEvent());
                        break;
                    case R.id.rb_request_callback:
                        requestCallback(previouslyUploadedPrescriptionsResponsePrescriptions);
                        mBottomSheetDialog.dismiss();
                        EventBus.getDefault().post(new DismissFragmentEvent());
                        break;
                }
            }
        });


        mBottomSheetDialog.show();
    }

    interface ResponseCallback {
        public void onResponse(String response);
    }

    /**
     * Host of the helpers that hide the bottom OK dialog after a failed prescription upload.
     */
    abstract class HomeHideDialogCallbacks implements Observer<CartInfoResponse> {
        /**
         * Gives the helper built in onError with this observer, HideOkDialogCallback, a way to
         * reach the enclosing activity.
         */
        final HomeActivity activity = HomeActivity.this;
    }

    /**
     * Host of the helpers that show the location popups once a delivery location is answered.
     */
    abstract class HomeLocationTask implements Observer<AddressSelectionResponse> {
        /**
         * Gives the ShowAddressTimerTask built with this observer in setDeliveryLocation2 a way to
         * reach the enclosing activity.
         */
        final HomeActivity activity = HomeActivity.this;
    }

    /**
     * Host of the helpers that offer the previously uploaded prescriptions.
     */
    abstract class HomePrescriptionCallbacks implements Function1<PreviouslyUploadedPrescriptionsResponse, Unit> {
        /**
         * Gives the PrescriptionRequiredCallback built with this function in showUploadOptions a
         * way to reach the enclosing activity.
         */
        final HomeActivity activity = HomeActivity.this;
    }

    /**
     * Host of the helper that checks the availability of the cart loaded on Home.
     */
    abstract class HomeCartLoadedCallbacks implements CartManager.CartListnerV2 {
        /**
         * Gives the CheckoutPropertiesLoadedCallback built with this listener in loadCartAndListen
         * a way to reach the enclosing activity.
         */
        final HomeActivity activity = HomeActivity.this;
    }

    /**
     * Host of the helper that shows the cart count on Home's checkout bar.
     */
    abstract class HomeCartCountCallbacks implements CartManager.CartListner {
        /**
         * Gives the UpdateCartCountAction built with this listener in listenToCart a way to reach
         * the enclosing activity.
         */
        final HomeActivity activity = HomeActivity.this;
    }

    /**
     * Sends a GET request to the configured URL and expects a string map. The value under the type
     * key goes to the callback on the main thread. A missing key or an error means the callback
     * never runs, so no popup appears.
     */
    public void fetchPopupMessage(String finalUrl, String type, ResponseCallback responseCallback) {


        mApp.getApi().genaralGetRequest(finalUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HashMap<String, String> response) {
                        if (response.containsKey(type)) {

                            responseCallback.onResponse(response.get(type));
                        } else {
                            showWarning(type + " not present", "Warning!");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setDeliveryLocation2(Location location, final boolean isDeviceLookup, boolean enableTimout) {
        showLocationLoading();
        if (location != null) {
            Log.d("locationObj", location.toString());
        }



        // A saved location, one with a non-zero mId, is sent by id alone. Otherwise the latitude
        // and longitude strings are parsed. A null location sends all three as null, so the server
        // chooses.
        Long locationId = null;
        Double latitude = null, longitude = null;
        if (location != null && location.mId != 0) {
            locationId = (long) location.mId;
        } else {
            latitude = location != null ? Double.parseDouble(location.mLatitude) : null;
            longitude = location != null ? Double.parseDouble(location.mLongitude) : null;
        }

        mApp.getApi().setDeliveryLocation(mUser.mId, latitude, longitude, locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeLocationTask() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AddressSelectionResponse response) {
                        // A device lookup without coordinates schedules ShowAddressTimerTask 800
                        // ms later, whatever the status code. java.util.Timer runs it on its own
                        // thread.
                        if (location == null && isDeviceLookup) {
                            Timer timer = new Timer();
                            ShowAddressTimerTask showAddressTimerTask = new ShowAddressTimerTask(this);
                            timer.schedule(showAddressTimerTask, 800);
                        }
                        // Status codes other than 200, 404 and 406 change nothing, so the header
                        // stays in its loading state.
                        switch (response.mStatus.mCode) {
                            case 200:
                                saveSelectedLocation(response);
                                // A device lookup with a 200 counts as location off. Otherwise the
                                // coordinates were used, and the auto-selected popup confirms the
                                // chosen address.
                                if (isDeviceLookup) {
                                    trackLocationOff();
                                } else {
                                    trackLocationByLatLon();
                                    showLocationAutoSelectedPopup(llAddress, response.mLocation);
                                }
                                break;
                            case 404:
                                trackServerDefaultLocation();
                                showAddressOnFailure();
                                break;
                            // A non-deliverable location is still saved. The popup has no button
                            // and closes after the configured number of seconds.
                            case 406:
                                trackLocationNotDeliverable();
                                saveSelectedLocation(response);
                                LoadPropertiesValues loadPropertiesValues = MyraLoadPropertiesManager.Companion.getInstance().loadProperties();
                                String popupUrl_temp = loadPropertiesValues.getPopupNonDeterministicLocationUrl();
                                // The same literal "null" rule as in the GPS popup: inline text,
                                // or text fetched from the URL under the
                                // popup_nondeterministic_location__url key.
                                if (popupUrl_temp.equalsIgnoreCase("null")) {
                                    showLocationPopup(llAddress, loadPropertiesValues.getPopupNonDeterministicLocation(), false);
                                    dismissPopupDelayed(loadPropertiesValues.getTimeoutPopupNonDeterministicLocation());
                                } else {
                                    fetchPopupMessage(popupUrl_temp, "popup_nondeterministic_location__url", new ResponseCallback() {
                                        @Override
                                        public void onResponse(String response) {
                                            showLocationPopup(llAddress, response, false);
                                            dismissPopupDelayed(loadPropertiesValues.getTimeoutPopupNonDeterministicLocation());
                                        }
                                    });
                                }
                                break;
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the throwable's message in a bottom OK dialog.
                        CommonMethods.showOkBottomDialog(e.getMessage(), null, instance, true, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The target of the location timeout. It stops updates and asks the server for a default as a
     * non-device lookup, so a 200 answer shows the auto-selected popup.
     */
    private void useDefaultLocation() {
        stopLocationUpdates();
        setDeliveryLocation2(null, false, false);
    }

    private void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.stopLocationUpdates();
        }
    }

    private void initLocationManager() {
        if (locationManager == null) {
            locationManager = MyraLocationManager.Companion.newInstance(this);
        }
    }

    private void destroyLocationManager() {
        locationManager.destroy();
        locationManager = null;
    }

    private void fetchCurrentLocation() {
        // Permission, an enabled provider and an accurate mode must all hold before the settings
        // check runs with a timeout. Otherwise the server is asked for a default as a device
        // lookup.
        if (isLocationPermissionGranted() && isLocationEnabled() && isLocationModeAccurate()) {
            requestLocationSettings(this, true, "getCurrentDeviceLocation");
        } else {
            setDeliveryLocation2(null, true, true);
        }
    }

    /**
     * requestLocationSettings: checks the location settings and then requests a single location
     *
     * @param context
     * @param enableTimout
     */
    private void requestLocationSettings(Context context, boolean enableTimout, String origin) {
        // 2: location permission request code
        boolean isPermissionGranted = PermissionHelper.getInstance(this).checkPermissionWithRequestCode(false, "Location", getResources().getString(R.string.permisson_location_message), 2);

        // When permission is missing, the helper is given request code 2, whose answer goes to
        // onRequestPermissionsResult. No timeout is armed on this path.
        if (!isPermissionGranted) {
            return;
        }

        // Only callers that pass enableTimout arm the fallback, before the settings check, which
        // may never answer (no Play services). With locationTimeoutSeconds 4 it fires after
        // 4 × 1000 = 4000 ms and requests the server default.
        if (enableTimout) {
            getHandler().postDelayed(getTimeoutRunnable(), locationTimeoutSeconds * 1000);
        }
        // The client is connected before the check and disconnected in the completion callback,
        // whatever the outcome.
        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        // Balanced power accuracy is the level the settings check asks the device to satisfy.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        SettingsClient locationSettingsClient = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> result = locationSettingsClient.checkLocationSettings(builder.build());

        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    mGoogleApiClient.disconnect();
                    // getResult throws ApiException when the settings are not satisfied. Reaching
                    // the next line means they are, so a single fix is requested.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    requestSingleLocation(enableTimout, origin);

                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED is acted on. Any other status code ends here, and
                    // an armed timeout then falls back to the server default.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {

                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // 0: location settings resolution
                                resolvable.startResolutionForResult(HomeActivity.this, 0);

                            } catch (IntentSender.SendIntentException ignored) {
                            } catch (ClassCastException ignored) {
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Requests one fix through MyraLocationManager. origin only labels the Crashlytics logs.
     */
    private void requestSingleLocation(boolean enableTimout, String origin) {
        try {
            if (locationCallback == null) {
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        android.location.Location location = locationResult.getLastLocation();
                        if (location != null) {
                            // The timeout is removed as soon as a fix arrives, so the fallback
                            // cannot override the real location.
                            removeLocationCallbacks();

                            if (shouldStopLocationUpdates) {
                                stopLocationUpdates();
                            }

                            // Coordinates are stored as strings, because setDeliveryLocation2
                            // parses them back with Double.parseDouble. mId stays 0, so the
                            // lat/lon branch is taken.
                            Location myraLocation = new Location();
                            myraLocation.mLatitude = Double.toString(location.getLatitude());
                            myraLocation.mLongitude = Double.toString(location.getLongitude());
                            myraLocation.mAccuracy = location.getAccuracy();
                            setDeliveryLocation2(myraLocation, false, enableTimout);
                        }
                    }
                };
            }
            // Reset before each request, so the callback always stops updates after its first fix.
            shouldStopLocationUpdates = true;
            try {
                locationManager.getSingleLocation(locationCallback);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("HomeActivity - getLocation - inside - Origin = " + origin);
                FirebaseCrashlytics.getInstance().recordException(e);
                // A failure, for example from a manager nulled in onStop, is logged and recorded.
                // The manager is then recreated and the request retried once; a second failure
                // reaches the outer catch.
                initLocationManager();
                locationManager.getSingleLocation(locationCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("HomeActivity - getLocation - Origin = " + origin);
            // Rethrown after logging, so callers decide how a failed location request is handled.
            throw e;
        }
    }

    /**
     * Created on first use from the main thread, so the timeout runnable runs there.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }

        return handler;
    }

    private Runnable getTimeoutRunnable() {
        if (timeoutRunnable == null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    useDefaultLocation();
                }
            };
        }

        return timeoutRunnable;
    }

    /**
     * Both fields are nulled after removing the callback, so the next armed timeout uses a new
     * handler and runnable.
     */
    private void removeLocationCallbacks() {
        if (timeoutRunnable != null && handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = null;
        handler = null;
    }

    private void trackLocationByLatLon() {
        CleverTapUtil.getInstance(this).homeScreenLocationBylatLon();
    }

    private void trackServerDefaultLocation() {
        CleverTapUtil.getInstance(this).homeScreenLoactionByServerDefault_NonDeterministic();
    }

    private void trackLocationNotDeliverable() {
        CleverTapUtil.getInstance(this).homeScreenLocationNotDeliverable();
    }

    private void trackLocationOff() {
        CleverTapUtil.getInstance(this).homScreenLocationIsOff();
    }

    private void loadSharedPrescriptionImage(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions> previouslyUploadedPrescriptionsResponsePrescriptions) {
        // Only the first prescription's image is loaded. An empty list throws here.
        String imageUrl = previouslyUploadedPrescriptionsResponsePrescriptions.get(0).getImage_url();

        picassoTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is put into PrescriptionCache before the quantity screen opens,
                // because that screen gets its image from the cache and not from an extra. A
                // failed load leaves the flow where it is.
                PrescriptionCache.Companion.setBitmap(bitmap);
                openSpecifyQuantity();
                picassoTarget = null;
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        Picasso.with(instance).load(imageUrl).into(picassoTarget);
    }

    /**
     * Runs only when both a delivery location and an order exist. It builds the request from the
     * cart, stores the returned availabilities, groups items into delivery buckets, and saves the
     * bucket map in CartManager2's state.
     */
    public void checkCartAvailability(Order order, MyraCheckoutPropertiesValues values, ArrayList<MyraOrderedDeliveryBucketsValues> deliveryBuckets) {
        logEvent("doAvailabilityApi - Request");
        BulkAvailabilityInteractorImpl availabilityRepository = new BulkAvailabilityInteractorImpl();
        AvailabilityLogModel availabilityLogModel = new AvailabilityLogModel("auto", "home", "cart", "", "");
        if (UserHelper.getInstance().getDeliveryLocation() != null && order != null) {
            availabilityRepository.fetchBulkAvailability(
                    CartUtils.Companion.buildCartItemsRequest(order, UserHelper.getInstance().getDeliveryLocation(), availabilityLogModel),
                    new AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse>() {
                        @Override
                        public void onSuccess(BulkAvailabilityResponse response) {
                            ArrayList<AvailabilityResponse> availabilityInfo = response.getAvailabilityInfo();
                            logEvent("doAvailabilityApi - Response");
                            // The shared availability and cart-state singletons are updated only
                            // if they exist.
                            if (AvailabilityManager.Companion.getInstance() != null) {
                                AvailabilityManager.Companion.getInstance().setAvailabilities(availabilityInfo);
                            }
                            CartItemModel_CartItemAsPerCartScreen_Object cartItemsObject = CartUtils.Companion.getCartItemsAsPerCartScreen(order, availabilityInfo, deliveryBuckets);
                            // Bucket types from deliveryBuckets are applied to the map before it
                            // is stored, so readers of the cart state see typed buckets.
                            CartUtils.Companion.applyBucketTypes(cartItemsObject.getOrderBucketsHashMap(), deliveryBuckets);
                            if (CartManager2.Companion.getInstance() != null) {
                                CartManager2.Companion.getInstance().getStateObject().setOrderBucketsHashMap(cartItemsObject.getOrderBucketsHashMap());
                            }
                        }

                        // Availability failures are only recorded in Crashlytics. The cart state
                        // keeps its previous buckets.
                        @Override
                        public void onFailure(Throwable e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    final void logEvent(String value) {
    }
}
