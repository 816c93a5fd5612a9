/*
 * Shows the user's orders in a swipe-to-refresh list. A fetch starts on the first resume, on
 * pull-to-refresh, on a ReloadPreveiouslyOrderdItems event and on later visibility changes. Each
 * fetch sets isLoading and runs off the main thread; PreviousOrdersObserver fills the list, clears
 * the flag and calls finishRefresh. finishRefresh then redraws the adapter and toggles the
 * empty-state view. The fragment also tracks the cart through a listener added on resume and
 * removed on pause, and posts its scroll offset on EventBus.
 */
package com.melrelin.mom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.adapters.OrdersAdapter;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.EventBusObjects.RecyclerVIewOffset;
import com.melrelin.mom.utils.EventBusObjects.ReloadCurrentOrders;
import com.melrelin.mom.utils.EventBusObjects.ReloadPreveiouslyOrderdItems;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersFragment extends Fragment {
   /**
    * Set in onCreate by casting the host activity, so the fragment only works inside HomeActivity.
    */
   HomeActivity activity;
   OrdersAdapter adapter;
   CartManager.CartListner cartListener;
   /**
    * The adapter holds this exact list, so updates must change it in place rather than assign a
    * new list.
    */
   ArrayList<Order> currentOrders;
   boolean isBusy;
   /**
    * True until the first onResume. setUserVisibleHint uses it to skip fetching before the
    * fragment has resumed.
    */
   boolean isFirstResume;
   /**
    * True while a fetch is in flight; finishRefresh does nothing until it is cleared.
    */
   boolean isLoading;
   @BindView(R.id.no_order_container)
   ConstraintLayout noCrderContainer;
   private ArrayList<Order> previousOrders;
   private MyraApplication app;
   @BindView(R.id.tv_start_ordering)
   View mStartOrderingButton;
   @BindView(R.id.rv_orders_list)
   RecyclerView rvOrderList;
   private View rootView;
   /**
    * Vertical scroll offset in pixels. OrdersScrollListener writes it, and setUserVisibleHint
    * posts it again when the tab becomes visible.
    */
   int scrollOffset;
   @BindView(R.id.sr_layout)
   SwipeRefreshLayout srOrderList;
   private Unbinder unbinder;

   public OrdersFragment() {
      this.cartListener = null;
      this.isFirstResume = true;
   }

   /**
    * Runs from onViewCreated, after ButterKnife has bound the views. setupRecyclerView must run
    * before any fetch result arrives, because it creates the lists that the observer fills.
    */
   private void initViews() {
      this.srOrderList.setColorSchemeColors(new int[]{ContextCompat.getColor(this.activity, R.color.colorAccent2), ContextCompat.getColor(this.activity, R.color.colorAccent)});
      this.srOrderList.setOnRefreshListener(new OrdersRefreshListener(this));
      this.rvOrderList.addOnScrollListener(new OrdersScrollListener(this));
      this.setupRecyclerView();
      this.mStartOrderingButton.setOnClickListener(new StartOrderingClickListener(this));
      this.registerCartListenerIfNeeded();
   }

   /**
    * The constructor sets no arguments, so this is equivalent to calling it directly.
    */
   public static OrdersFragment newInstance() {
      return new OrdersFragment();
   }

   /**
    * Shows the spinner and marks the fragment as loading before subscribing. The request runs on
    * the io scheduler and is delivered on the main thread, so PreviousOrdersObserver may touch
    * views. showProgress is passed to ApiSubscriber.
    */
   private void loadPreviousOrders(boolean showProgress) {
      this.srOrderList.setRefreshing(true);
      this.isLoading = true;
      this.app.getApiService().getPreviousOrders(40, 1).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PreviousOrdersObserver(this, this.activity, showProgress));
   }

   /**
    * Builds the adapter once, with references to both lists; later calls only notify it. With both
    * lists empty, the empty-state container gets 0 (VISIBLE) and the list gets 8 (GONE). If either
    * list has an item, the two values swap.
    */
   private void refreshAdapter() {
      if(this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      } else {
         this.adapter = new OrdersAdapter(this.activity, this.previousOrders, this.currentOrders);
         // The view can be null after unbind, so the adapter is created but not attached in that
         // case.
         if(this.rvOrderList != null) {
            this.setLayoutAnimation();
            this.rvOrderList.setAdapter(this.adapter);
            this.rvOrderList.scheduleLayoutAnimation();
         }
      }

      boolean noOrders = true;
      if(this.currentOrders != null && this.currentOrders.size() > 0) {
         noOrders = false;
      }

      if(this.previousOrders != null && this.previousOrders.size() > 0) {
         noOrders = false;
      }

      if(this.noCrderContainer != null) {
         ConstraintLayout container = this.noCrderContainer;
         int containerVisibility;
         if(noOrders) {
            containerVisibility = 0;
         } else {
            containerVisibility = 8;
         }

         container.setVisibility(containerVisibility);
      }

      if(this.rvOrderList != null) {
         RecyclerView list = this.rvOrderList;
         int listVisibility;
         if(noOrders) {
            listVisibility = 8;
         } else {
            listVisibility = 0;
         }

         list.setVisibility(listVisibility);
      }

   }

   /**
    * Reuses the existing listener if there is one; otherwise unregisterCartListener has cleared it
    * and a new one is made.
    */
   private void registerCartListener() {
      if(this.cartListener == null) {
         this.cartListener = new OrdersCartListener(this);
      }

      CartManager.getInstance(this.activity).listenTOCart(this.cartListener);
   }

   private void registerCartListenerIfNeeded() {
      this.registerCartListener();
   }

   private void setLayoutAnimation() {
      LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.activity, R.anim.layout_animation_fall_down);
      if(this.rvOrderList != null) {
         this.rvOrderList.setLayoutAnimation(controller);
      }

   }

   private void setupRecyclerView() {
      this.rvOrderList.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
      this.currentOrders = new ArrayList<>();
      this.previousOrders = new ArrayList<>();
      this.refreshAdapter();
   }

   /**
    * Clearing the field means the next registration creates a fresh OrdersCartListener.
    */
   private void unregisterCartListener() {
      CartManager.getInstance(this.activity).removeCartListner(this.cartListener);
      this.cartListener = null;
   }

   /**
    * Stops the spinner and redraws only when no load or busy state remains. The spinner stays up
    * while isLoading is true.
    */
   void finishRefresh() {
      if(!this.isBusy && !this.isLoading && this.srOrderList != null) {
         this.srOrderList.setRefreshing(false);
         this.refreshAdapter();
      }

   }

   final void reloadOrders() {
      this.loadPreviousOrders(false);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.activity = (HomeActivity)this.getActivity();
      this.app = (MyraApplication)this.getActivity().getApplication();
      // Registration here is paired with unregister in onDetach, so events are received for the
      // whole time the fragment is attached.
      EventBus.getDefault().register(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_orders, container, false);
      // The unbinder is kept so that onDetach can clear the bound views.
      this.unbinder = ButterKnife.bind(this, this.rootView);
      return this.rootView;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      if(this.unbinder != null) {
         this.unbinder.unbind();
      }

      EventBus.getDefault().unregister(this);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(ReloadCurrentOrders event) {
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(ReloadPreveiouslyOrderdItems event) {
      // A reload request from elsewhere refetches without a progress dialog.
      this.loadPreviousOrders(false);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Paired with the registration in onResume, so cart changes are only handled while the
      // fragment is resumed.
      this.unregisterCartListener();
   }

   @Override
   public void onResume() {
      super.onResume();
      // The first resume triggers the initial fetch; after that, fetches come from visibility
      // changes, refresh and events.
      if(this.isFirstResume) {
         this.isFirstResume = false;
         this.loadPreviousOrders(false);
      }

      this.registerCartListenerIfNeeded();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.initViews();
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      // Re-posting the stored offset lets subscribers match the scroll state of the tab that just
      // became visible.
      if(isVisibleToUser && this.rvOrderList != null) {
         EventBus.getDefault().post(new RecyclerVIewOffset(this.scrollOffset));
      }

      if(isVisibleToUser) {
         CleverTapUtil.getInstance(this.activity).viewMyOrders();
      }

      // Once the first resume has passed, every visibility change refetches, including the change
      // to hidden.
      if(!this.isFirstResume) {
         this.loadPreviousOrders(false);
      }

   }
}
