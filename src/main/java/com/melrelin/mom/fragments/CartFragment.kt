/*
 * Shows the cart as three sections: prescriptions in a horizontal list, medicines and free-text
 * notes as inflated rows, and a horizontal row of recommended medicines. onViewCreated first
 * creates empty working lists through initViews, then registers listener objects with CartManager
 * and loads the cart. loadOrder copies an Order into those lists and redraws the prescription and
 * medicine sections. fetchRecommendations hands its result to RecommendationsObserver, and
 * showRecommendations fills the recommendations row. Because the lists are created in initViews,
 * loadOrder and showRecommendations depend on onViewCreated having run first.
 */
package com.melrelin.mom.fragments

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.adapters.CartRecommendationsAdapter
import com.melrelin.mom.adapters.PrescriptionAdapter
import com.melrelin.mom.api.response.RecommendationsResponse
import com.melrelin.mom.models.ExtendedNote
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.models.Prescription
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.EventBusObjects.EnableCartNextButton
import com.melrelin.mom.viewholders.CartMedicineViewHolder
import com.melrelin.mom.views.MyraTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CartFragment : Fragment() {

    /**
     * Set in onCreateView from getActivity(); used to inflate medicine rows and as the CartManager
     * context.
     */
    private var activity: Activity? = null
    /**
     * The layout returned by onCreateView; the show* methods look views up through it, while
     * showRecommendations goes through view.
     */
    private var rootView: View? = null

    private var recommendationsAdapter: CartRecommendationsAdapter? = null

    /**
     * Working copies filled by loadOrder; each is null until initViews creates it.
     */
    private var orderItems: ArrayList<OrderItem>? = null
    private var medicines: ArrayList<Medicine>? = null
    private var prescriptions: ArrayList<Prescription>? = null
    private var extendedNotes: ArrayList<ExtendedNote>? = null

    /**
     * The same list object is handed to the recommendations adapter, so showRecommendations
     * changes it in place rather than replacing it.
     */
    internal var recommendations: ArrayList<Medicine>? = null

    private var myraApplication: MyraApplication? = null
    private var cartVisible: Boolean = false
    /**
     * Reset to false by each showRecommendations call and set to true by
     * onRecommendationsScrolled.
     */
    private var recommendationsScrolled: Boolean = false

    /**
     * An empty medicine list hides the whole section; otherwise the prompt to add a prescription
     * shows only when there are no prescriptions.
     */
    private fun showMedicines(prescriptionList: ArrayList<Prescription>, medicineList: ArrayList<Medicine>) {
        if (medicineList.size == 0) {
            rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_container).visibility = View.GONE
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_container).visibility = View.VISIBLE
            rootView!!.findViewById<LinearLayout>(R.id.ll_add_prescription).visibility = if (prescriptionList.size > 0) View.GONE else View.VISIBLE
            rootView!!.findViewById<LinearLayout>(R.id.ll_add_prescription).setOnClickListener(OpenCartClickListener(this))
            rootView!!.findViewById<LinearLayout>(R.id.tv_add_new_medicine).setOnClickListener(CartButtonClickListener(this))
            // Rows are rebuilt from scratch on each call, so a repeated loadOrder does not append
            // duplicates; with three medicines the container ends up with exactly three rows.
            rootView!!.findViewById<LinearLayout>(R.id.medicine_container).removeAllViews()
            for (medicine in medicineList) {
                val li = activity!!.layoutInflater
                // The parent is passed only for layout params; the row is attached by the explicit
                // addView below.
                val view = li.inflate(R.layout.item_searched_medicine_list, rootView!!.findViewById<LinearLayout>(R.id.medicine_container), false)
                val viewHolder = CartMedicineViewHolder(view)
                viewHolder.bindMedicine(getActivity(), medicine)
                rootView!!.findViewById<LinearLayout>(R.id.medicine_container).addView(view)
            }
        }
    }

    /**
     * Mirrors showMedicines: no prescriptions hides the section, and the prompt to add medicines
     * shows only when the medicine list is empty.
     */
    private fun showPrescriptions(prescriptionList: ArrayList<Prescription>, medicineList: ArrayList<Medicine>) {
        if (prescriptionList.size == 0) {
            rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_container).visibility = View.GONE
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_container).visibility = View.VISIBLE
            rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_container).visibility = View.VISIBLE
            // A new layout manager and adapter are set on every call, so the list is replaced
            // completely.
            rootView!!.findViewById<RecyclerView>(R.id.rv_prescriptions).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rootView!!.findViewById<RecyclerView>(R.id.rv_prescriptions).adapter = PrescriptionAdapter(prescriptionList, getActivity()!!, true)
            rootView!!.findViewById<LinearLayout>(R.id.v_add_medicines).visibility = if (medicineList.size > 0) View.GONE else View.VISIBLE
            rootView!!.findViewById<LinearLayout>(R.id.v_add_medicines).setOnClickListener(CartContextClickListener(this))
            rootView!!.findViewById<LinearLayout>(R.id.tv_add_new).setOnClickListener(CartCheckoutClickListener(this))
        }
    }

    /**
     * The request runs on the IO scheduler and its result is delivered to RecommendationsObserver
     * on the main thread.
     */
    fun fetchRecommendations(orderId: String, drugVarIds: String) {
        myraApplication!!.getApiService().getRecommendations(orderId, drugVarIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecommendationsObserver(this))
    }
    /**
     * Keys are recommendation ids as strings and values are formatted names. Nothing here clears
     * the map, so an id that has been reported once is not reported again while this fragment
     * instance lives.
     */
    val recommendationsViewedMap: HashMap<String, String> = HashMap()

    /**
     * Kept so onDestroyView can unregister the same listener object.
     */
    private var cartListener: CartManager.CartListner? = null

    /**
     * The cart listener is registered before loadCart is called, so it is already listening when
     * loading starts.
     */
    fun setupCartListeners() {
        cartListener = ItemsCartChangeListener(this)
        CartManager.getInstance(activity).listenTOCart(cartListener)
        CartManager.getInstance(activity).loadCart()
        CartManager.getInstance(getActivity()).listenToEstimatedPriceChange(RecommendationsPriceListener(this))
    }

    fun showRecommendations(recommendationsResponse: RecommendationsResponse) {
        recommendations?.clear()
        recommendations?.addAll(recommendationsResponse.suggestions)
        // Cleared per response so that scrolling through a new set of recommendations can set the
        // flag again.
        recommendationsScrolled = false
        if (recommendations?.size == 0) {
            view?.findViewById<LinearLayout>(R.id.ll_recommended_for_you_section)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_recommended_for_you_section)?.visibility = View.VISIBLE
        }
        // The adapter and scroll listener are created once per view; later responses only refresh the data.
        if (recommendationsAdapter == null) {
            recommendationsAdapter = CartRecommendationsAdapter(recommendations, getActivity(), RecommendationAddCallback(this))
            view?.findViewById<RecyclerView>(R.id.recommendations_container)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(R.id.recommendations_container)?.adapter = recommendationsAdapter

            view?.findViewById<RecyclerView>(R.id.recommendations_container)?.addOnScrollListener(RecommendationScrollListener(this))
        }
        recommendationsAdapter?.notifyDataSetChanged()
    }

    fun isRecommendationsScrolled(): Boolean {
        return recommendationsScrolled
    }

    fun isCartVisible(): Boolean {
        return cartVisible
    }

    /**
     * Reports each recommendation in positions first..last the first time it is seen. For example,
     * with five items, first=1 and last=3, items 1 to 3 are checked and only ids missing from the
     * map are added and reported. A negative or out-of-range position, an empty list or first >
     * last returns with no effect.
     */
    fun trackRecommendationsViewed(first: Int, last: Int, recommendations: ArrayList<Medicine>, recommendationsViewedMap: HashMap<String, String>) {
        if (recommendations.isEmpty() || first < 0 || last >= recommendations.size || first > last)
            return

        for (i in first..last) {
            if (!recommendationsViewedMap.containsKey(recommendations[i].mId.toString())) {
                recommendationsViewedMap[recommendations[i].mId.toString()] = recommendations[i].mFormattedName
                CleverTapUtil.getInstance(context).recommendationItemViewed(recommendations[i].mDrugId,
                    recommendations[i].mFormattedName,
                    recommendations[i].mPackingQuantity)
            }
        }
    }


    /**
     * The flag is set once the first visible, or first fully visible, item is past index 0,
     * meaning the row has moved off its start. The scrolled event is sent on every call where this
     * holds, not only the first.
     */
    fun onRecommendationsScrolled(recyclerView: RecyclerView?) {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        val startingPosition = layoutManager.findFirstVisibleItemPosition()
        val startingCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (startingPosition > 0 || startingCompletePosition > 0) {
            recommendationsScrolled = true
            CleverTapUtil.getInstance(context).recommendationItemsScrolled()
        }
    }

    /**
     * Returns with no effect when there is no order or the fragment is detached. Null lists on the
     * order are replaced with empty ones on the order itself before being copied.
     */
    fun loadOrder(order: Order?) {
        if (order == null || getActivity() == null) {
            return
        }
        if (order.mExtendedNotes == null) {
            order.mExtendedNotes = ArrayList()
        }
        if (order.mOrderItems == null) {
            order.mOrderItems = ArrayList()
        }
        if (order.mPrescriptions == null) {
            order.mPrescriptions = ArrayList()
        }
        prescriptions!!.clear()
        extendedNotes!!.clear()
        orderItems!!.clear()
        order.mPrescriptions?.let { prescriptions!!.addAll(it) }
        order.mExtendedNotes?.let { extendedNotes!!.addAll(it) }
        order.mOrderItems?.let { orderItems!!.addAll(it) }

        medicines!!.clear()
        // medicines holds the order items' medicines first, followed by one entry per extended
        // note.
        orderItems!!.mapTo(medicines!!) { it.mMedicine }

        // Each note becomes a Medicine with quantity 1, flagged as an extended item and named
        // after the note text. Two order items and one note give three entries, with the note
        // last.
        extendedNotes!!.mapTo(medicines!!) { extendedNote -> Medicine().apply {
            this.quantity = 1
            this.isExtendedItem = true
            mFormattedName = "" + extendedNote.mItemText
        } }

        CartManager.getInstance(activity).parseMedicine(medicines)

        // Each section decides whether to show its "add" prompt from the size of the other list,
        // so both lists must be filled before either call.
        showPrescriptions(prescriptions!!, medicines!!)
        showMedicines(prescriptions!!, medicines!!)
    }

    fun setCartVisible(cartVisible: Boolean) {
        this.cartVisible = cartVisible
    }

    /**
     * Starts each new view with empty lists and no adapter, so showRecommendations builds a fresh
     * adapter for the new RecyclerView.
     */
    fun initViews() {
        orderItems = ArrayList()
        prescriptions = ArrayList()
        extendedNotes = ArrayList()
        medicines = ArrayList()
        recommendations = ArrayList()
        recommendationsAdapter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the application object is a MyraApplication, which fetchRecommendations uses for
        // its API service.
        myraApplication = context?.applicationContext as MyraApplication
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity = getActivity() as Activity
        rootView = inflater.inflate(R.layout.fragment_cart_items, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the listener stored by setupCartListeners.
        CartManager.getInstance(activity).removeCartListner(cartListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupCartListeners()
        (rootView!!.findViewById<MyraTextView>(R.id.tv_note) as TextView).text = FirebaseRemoteConfig.getInstance().getString("cart_disclaimer")
        view.findViewById<NestedScrollView>(R.id.rv_cart_list)?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, prevScrollX, prevScrollY ->
            // While any part of the recommendations row is on screen, the items its layout
            // manager reports as visible are tracked.
            val recommendationsView = view.findViewById<RecyclerView>(R.id.recommendations_container)
            val layoutManager = recommendationsView?.layoutManager as? LinearLayoutManager
            // getLocalVisibleRect returns true while any part of the row is on screen. Positions
            // of -1 reported when no items are laid out are rejected by
            // trackRecommendationsViewed.
            if (layoutManager != null && recommendationsView?.getLocalVisibleRect(Rect()) == true) {
                trackRecommendationsViewed(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), recommendations!!, recommendationsViewedMap)
            }
        })
    }

    /**
     * Each time the fragment becomes visible to the user, it posts an event enabling the cart's
     * next button.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            EventBus.getDefault().post(EnableCartNextButton(true))
        }
    }
    /**
     * Holds one shared reference that is set only through setInstance; getInstance returns null
     * until then.
     */
    companion object {
        private var instance: CartFragment? = null

        fun getInstance(): CartFragment? {
            return instance
        }

        fun setInstance(fragment: CartFragment?) {
            instance = fragment
        }
    }
}
