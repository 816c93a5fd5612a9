/*
 * Lets the user add prescriptions to a placed order, identified by the id in the fragment's
 * arguments. onCreateView builds a horizontal list whose adapter calls back into this fragment for
 * preview and removal, wires the add and confirm buttons, and loads the order's details through an
 * OrderTrackerObserver2 holding this fragment. setPrescriptions stores the loaded list, shows it
 * and previews its first item. removePrescription and confirmPrescription send their requests
 * against the same order id. A camera capture returns through onActivityResult and is uploaded; on
 * success the prescriptions are loaded again.
 */
package com.melrelin.mom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.adapters.PrescriptionAdapter2;
import com.melrelin.mom.api.MyraApi;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.common.PrescriptionCache;
import com.melrelin.mom.models.Prescription;
import com.melrelin.mom.old.activities.CameraActivity;
import com.melrelin.mom.utils.CommonMethods;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Adds prescriptions to an already placed order: shows the order's prescriptions with a
 * preview, adds one by camera, removes one, and confirms the order with all of them.
 */
public class UploadPrescriptionFragment extends DialogFragment {
    private View rootView;
    private String orderId;
    /**
     * Null until setPrescriptions is first called; removePrescription indexes into it, so it needs
     * a loaded list.
     */
    private ArrayList<Prescription> prescriptions;
    private PrescriptionAdapter2 adapter;

    /**
     * The order id is stored under "order_id" by OrderDetailsFragmentFactory.
     */
    public static UploadPrescriptionFragment newInstance(String orderId) {
        // The fragment comes from OrderDetailsFragmentFactory, so its argument key must match the
        // one onCreate reads.
        return OrderDetailsFragmentFactory.INSTANCE.createFragment(orderId);
    }

    /**
     * Lets helper classes in this package reach the inflated view; it is null before onCreateView
     * runs.
     */
    static View getRootView(UploadPrescriptionFragment fragment) {
        return fragment.rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked, so the fragment must be created with arguments.
        orderId = getArguments().getString("order_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upload_prescription, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_prescriptions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter reaches back into this fragment through two function objects, one for
        // previewing and one for removing.
        adapter = new PrescriptionAdapter2(getActivity(), new PrescriptionPreviewFunction(this), new CartItemRemoveFunction(this));
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.ll_add_prescription).setOnClickListener(new DelegatingClickListener(this));
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new ToggleClickListener(this));
        // Each new view loads the prescriptions again, so a recreated view is filled afresh.
        loadPrescriptions();
        return rootView;
    }

    private MyraApi api() {
        // getActivity() must be non-null here, so requests can only be started while the fragment
        // is attached.
        return ((MyraApplication) getActivity().getApplicationContext()).api();
    }

    /**
     * The order's prescriptions come from the order tracker.
     */
    private void loadPrescriptions() {
        CommonMethods.showBottomProgressDialoge(getActivity(), "Please wait a moment");
        // The request runs on the IO scheduler, and its answer is delivered on the main thread.
        api().getOrderDetails(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderTrackerObserver2(this));
    }

    public ArrayList<Prescription> getPrescriptions() {
        return prescriptions;
    }

    /**
     * The list is shown and the first prescription previewed.
     */
    public void setPrescriptions(ArrayList<Prescription> prescriptions) {
        // The same list object is kept and handed to the adapter.
        this.prescriptions = prescriptions;
        setPrescriptionRecyclerView(prescriptions);
        // An empty list shows no preview. The list itself must not be null, since isEmpty is
        // called on it.
        if (!prescriptions.isEmpty()) {
            new PrescriptionPreviewFunction(this).loadPreviewImage(0);
        }
    }

    public void setPrescriptionRecyclerView(ArrayList<Prescription> prescriptions) {
        adapter.updatePrescriptions(prescriptions);
    }

    public void removePrescription(int position) {
        // The id of the item at position is sent, and position itself goes to
        // PrescriptionRemoveObserver. position must lie inside the loaded list, or get throws.
        api().removePrescriptionFromCart(orderId, prescriptions.get(position).mId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrescriptionRemoveObserver(this, position, getActivity(), true));
    }

    /**
     * Request code 1: the camera screen leaves the captured image in PrescriptionCache.
     */
    public void openCamera() {
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1);
    }

    public void confirmPrescription() {
        CommonMethods.showBottomProgressDialoge(getActivity(), "Please wait a moment");
        api().confirmPrescriptionUpload(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrescriptionUploadSubscriber2(this, getActivity(), true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cache is read before the checks, and on any failed check it is left as it is.
        ByteArrayOutputStream stream = PrescriptionCache.Companion.getOutputStream();
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || stream == null) {
            return;
        }
        // A null intent or a missing extra gives "0" for that flag.
        String allItems = data == null || data.getStringExtra("isAllItems") == null ? "0" : data.getStringExtra("isAllItems");
        String callBack = data == null || data.getStringExtra("isCallBackUser") == null ? "0" : data.getStringExtra("isCallBackUser");
        MultipartBody.Part file = MultipartBody.Part.createFormData("prescription_image", "prescription.jpg",
                RequestBody.create(MediaType.parse("image/*"), stream.toByteArray()));
        // toByteArray already copied the bytes out, so the cache can be cleared before the upload
        // runs.
        PrescriptionCache.Companion.clearAll();
        CommonMethods.showBottomProgressDialoge(getActivity(), "Uploading prescription");
        // A successful upload reloads the order's prescriptions.
        api().uploadPrescription(file, null, RequestBody.create(MediaType.parse("text/plain"), allItems),
                RequestBody.create(MediaType.parse("text/plain"), callBack), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<CartInfoResponse>(getActivity(), true) {
                    @Override
                    public void onNext(CartInfoResponse response) {
                        super.onNext(response);
                        // The upload dialog is hidden both on an answer and on an error.
                        CommonMethods.hideBottomProgressDialoge();
                        // A failed answer, or one that arrives after the fragment has left its
                        // activity, reloads nothing.
                        if (response.isSuccess() && isAdded()) {
                            loadPrescriptions();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommonMethods.hideBottomProgressDialoge();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
