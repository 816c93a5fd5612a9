/*
 * An activity that completes an address for a place id. It fetches the place's location info,
 * keeps its coordinates and splits its address templates between the editable fields and the fixed
 * address line. The label buttons set label: "Home", "Work", or "" for Other, which takes its name
 * from et_other. Null means no label has been chosen yet. submit checks the label and then the
 * fields in a fixed order, builds a LocationRequest and hands it to the presenter, whose callback
 * either restarts Home or returns the new locationId.
 */
package com.melrelin.mom.ui.address.addressDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.activities.HomeActivity
import com.melrelin.mom.api.request.AddLocationRequest
import com.melrelin.mom.api.request.LocationRequest
import com.melrelin.mom.api.response.AddLocationResponse
import com.melrelin.mom.api.response.AddressLocationInfoResponse
import com.melrelin.mom.common.PrefsUtils

/**
 * Completes an address picked on ManageAddressActivity: the place id's location info fills the
 * fields, the user picks a label and the address is saved through AddAddressDetailsPresenter.
 * Saved from the empty-address flow it restarts Home; otherwise it returns the new locationId.
 */
internal class AddAddressDetailsActivity : BaseActivity(), AddAddressDetailsView {

    /**
     * The presenter reports the save through this interface. A failure carries a response whose
     * status message is shown in a dialog.
     */
    interface AddLocationCallback {
        fun onLocationAdded(response: AddLocationResponse)
        fun onLocationFailed(response: AddLocationResponse)
    }

    interface AddressInfoCallback {
        fun onAddressInfoLoaded(response: AddressLocationInfoResponse)
    }

    /**
     * It is created in initViews, and every use goes through ?., so a fetch or save made before it
     * exists does nothing.
     */
    private var presenter: AddAddressDetailsPresenterImpl? = null
    /**
     * It is empty when the intent has no placeId, and it is still passed to the fetch and to the
     * request.
     */
    private var placeId: String = ""
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Null means no label is chosen and blocks submit. An empty string means Other.
     */
    private var label: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address_details)
    }

    override fun handleActionBar() {
        showToolbar(false)
    }

    override fun initViews() {
        presenter = AddAddressDetailsPresenterImpl(this, this)
        // The saved user name is prefilled, or an empty string when none is stored.
        findViewById<EditText>(R.id.et_name).setText(PrefsUtils.getString2(this, "user_name", ""))
        findViewById<View>(R.id.done_right).setOnClickListener { submit() }
        // City and pincode are typed here (the legacy screen fills them from its map and keeps them fixed)
        listOf(R.id.et_city, R.id.et_pincode).forEach { findViewById<EditText>(it).isFocusableInTouchMode = true }
    }

    override fun loadValuesFromIntent() {
        placeId = intent.getStringExtra("placeId") ?: ""
        presenter?.fetchPlaceInfo(object : AddressInfoCallback {
            override fun onAddressInfoLoaded(response: AddressLocationInfoResponse) {
                latitude = response.mLatLongInfo?.mLatitude
                longitude = response.mLatLongInfo?.mLongitude
                // Editable template parts fill flat and street in turn; fixed parts make up the
                // address line.
                val editable = response.mAddressTemplates?.filter { it.mIsEditable == true }?.map { it.mContent ?: "" } ?: listOf()
                val fixed = response.mAddressTemplates?.filter { it.mIsEditable != true }?.map { it.mContent ?: "" } ?: listOf()
                findViewById<EditText>(R.id.address).setText(fixed.joinToString(", "))
                // getOrElse gives an empty field when the place has fewer than two editable parts.
                findViewById<EditText>(R.id.et_flat_house_no).setText(editable.getOrElse(0) { "" })
                findViewById<EditText>(R.id.et_street).setText(editable.getOrElse(1) { "" })
            }
        }, placeId)
    }

    fun topBarLeftButton(v: View) = finish()

    fun addressChangeButton(v: View) = finish()

    fun homeLabelButton(v: View) = selectLabel("Home", R.id.home_label)

    fun workLabelButton(v: View) = selectLabel("Work", R.id.work_label)

    /**
     * The empty name marks Other. submit then requires et_other and uses its text as the label.
     */
    fun otherLabelButton(v: View) = selectLabel("", R.id.other_label)

    /**
     * Only the chosen icon shows its active drawable, and the Other details row is visible only
     * for Other.
     */
    private fun selectLabel(name: String, id: Int) {
        label = name
        findViewById<ImageView>(R.id.home_label).setImageResource(if (id == R.id.home_label) R.drawable.home_label_active else R.drawable.home_label)
        findViewById<ImageView>(R.id.work_label).setImageResource(if (id == R.id.work_label) R.drawable.office_label_active else R.drawable.office_label)
        findViewById<ImageView>(R.id.other_label).setImageResource(if (id == R.id.other_label) R.drawable.other_label_active else R.drawable.other_label)
        findViewById<View>(R.id.other_details_ll).visibility = if (id == R.id.other_label) View.VISIBLE else View.GONE
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    /**
     * It returns true and puts the error on the field only when the field is empty.
     */
    private fun missing(id: Int, message: String): Boolean {
        if (text(id).isNotEmpty()) return false
        findViewById<EditText>(id).error = message
        return true
    }

    private fun submit() {
        // The label is checked first, so its toast appears before any field error.
        if (label == null) {
            showToast(AddressDetailsMessages.addressTypeError)
            return
        }
        // The || chain stops at the first empty field, so only one error shows at a time, in the
        // order name, flat, street, locality, then et_other when the label is Other.
        if (missing(R.id.et_name, AddressDetailsMessages.customerNameError) || missing(R.id.et_flat_house_no, AddressDetailsMessages.flatDetailsError)
            || missing(R.id.et_street, AddressDetailsMessages.streetError) || missing(R.id.et_locality, AddressDetailsMessages.localityError)
            || (label == "" && missing(R.id.et_other, AddressDetailsMessages.labelError)))
            return
        // Example: flat "12", street "MG Road", locality "", address "A, B", city "" and pincode
        // "560001" join to "12\nMG Road\nA, B\n560001". Empty parts leave no blank lines.
        val address = listOf(text(R.id.et_flat_house_no), text(R.id.et_street), text(R.id.et_locality), text(R.id.address),
            text(R.id.et_city), text(R.id.et_pincode)).filter { it.isNotEmpty() }.joinToString("\n")
        // An absent extra reads as 0, and 0 is sent as null rather than as an accuracy.
        val accuracy = intent.getFloatExtra("accuracy", 0f)
        // An empty pincode is sent as null, while the landmark is sent as typed, even when empty.
        val request = LocationRequest(if (label == "") text(R.id.et_other) else label, latitude, longitude, text(R.id.et_name),
            if (accuracy == 0f) null else accuracy, address, text(R.id.et_landmark), null, placeId, text(R.id.et_pincode).ifEmpty { null })
        presenter?.addLocation(object : AddLocationCallback {
            override fun onLocationAdded(response: AddLocationResponse) {
                // In the empty-address flow, the task is cleared and Home starts fresh instead of
                // a result being returned.
                if (intent.getBooleanExtra("EmptyAddress", false)) {
                    startActivity(Intent(this@AddAddressDetailsActivity, HomeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                } else {
                    // The new id is returned as a string under locationId.
                    setResult(Activity.RESULT_OK, Intent().putExtra("locationId", response.locationResponse.id.toString()))
                }
                finish()
            }

            override fun onLocationFailed(response: AddLocationResponse) {
                // The screen stays open behind the dialog, so the user can correct the fields and
                // submit again.
                showBottomOkDialog(response.mStatus.mMessage) { hideBottomOkDialog() }
            }
        }, AddLocationRequest(request))
    }
}
