/*
 * Shows a prescription guidance screen. A spinner shows while ConsultationStepsStore loads its
 * response, then Picasso loads the response's prescription image URL into the image view. The
 * spinner is hidden whether the image loads or fails, and the "OK got it" view appears 800 ms
 * later. Tapping it returns RESULT_OK and Back returns RESULT_CANCELED; both close with a
 * slide-down exit animation.
 */
package com.melrelin.mom.old.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.ConsultationStepsStore;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.DoctorConsultationStepsCcmResponse;
import com.melrelin.mom.views.MyraTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class InitialProcessActivity extends AppCompatActivity implements IActivityUtils {
    MyraTextView okGotItView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_initial_process);

            ContentLoadingProgressBar progressBar = findViewById(R.id.progress_circular);
            progressBar.setVisibility(View.VISIBLE);

            okGotItView = findViewById(R.id.okgotitTV);
            // Kept hidden until the image attempt ends, so the user cannot dismiss the screen
            // before then.
            okGotItView.setVisibility(View.GONE);
            okGotItView.setOnClickListener((Listener) -> {
                okGotItTV(Listener);
            });

            Function1<DoctorConsultationStepsCcmResponse, Unit> callback = response -> {
                loadPrescriptionImage(progressBar, response);
                return null;
            };

            ConsultationStepsStore.Companion.getInstance().loadResponse(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPrescriptionImage(ContentLoadingProgressBar progressBar, DoctorConsultationStepsCcmResponse response) {
        ImageView imageView = findViewById(R.id.iv_valid_prescription);

        Picasso picasso = Picasso.with(this);
        RequestCreator requestCreator = picasso.load(response.getPrescription_image_url());
        // Both outcomes take the same path, so a failed image still lets the user continue.
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                showContentDelayed();
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
                showContentDelayed();
            }
        });
    }

    /**
     * The Handler uses the calling thread's looper; Picasso calls into() callbacks on the main
     * thread, so the view is updated there.
     */
    private void showContentDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                okGotItView.setVisibility(View.VISIBLE);
            }
        }, 800);
    }

    @Override
    public Typeface mSetTypeFace(String typeFaceValue) {
        return TypeFaceHandler.setTypeFace(getAssets(), typeFaceValue);
    }
    public void okGotItTV(View view) {
        setResult(RESULT_OK);
        finish();
        // No enter animation for the screen below; this one slides down as it closes.
        overridePendingTransition(0, R.anim.slide_down);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, R.anim.slide_down);
    }
}
