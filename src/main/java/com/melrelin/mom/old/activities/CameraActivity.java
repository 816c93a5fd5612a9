/*
 * Runs a full-screen back-camera screen where the user shoots or picks a prescription photo,
 * reviews it, picks a delivery option and returns that choice to the caller as string flags.
 * onResume checks permissions and opens the camera on a background task. That task's UI-thread
 * completion sizes the layout, attaches the Preview once and processes any image path the
 * launching intent supplied. A capture runs from the shutter button through takePicture to the
 * picture callback, which rotates the JPEG, saves it to a file and loads the compressed result
 * into PrescriptionCache. Gallery picks reach the same loading step through onActivityResult. The
 * camera, paused, canCapture and click-time fields link the lifecycle, the callbacks and the
 * buttons, and onPause releases the camera that onResume reopens.
 */
package com.melrelin.mom.old.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrescriptionCache;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.DrawView;
import com.melrelin.mom.old.models.Preview;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.rating.ImageCompressor2;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.SharedUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * camera activity to capture and process prescription images for ordering
 */
public class CameraActivity extends AppCompatActivity implements IActivityUtils {
    /**
     * Static gate against overlapping captures: the capture listener clears it after calling
     * takePicture, and the picture callback or a failed click sets it back to true. onCreate also
     * resets it, so a new instance never starts out locked.
     */
    public static boolean canCapture;
    public Camera camera;
    public ImageView captureButton;
    public ImageView capturedImageView;
    public Camera.Parameters cameraParameters;
    public Bitmap capturedBitmap;
    AnimationSet captureAnimations;
    View blinkLayout;
    private FrameLayout previewContainer;
    private TextView cancelText;
    private RelativeLayout bottomLayout;
    private RelativeLayout abovePreviewLayout;
    private Preview preview;
    private int previewHeight;
    private int previewWidth;
    private boolean previewInitialized;
    private Camera.PictureCallback pictureCallback;
    private Matrix rotationMatrix;
    private TextView galleryText;
    private TextView retakeText;
    private TextView useText;
    private RelativeLayout bottomPanel;
    private Context context;
    /**
     * lastClickTime is shared by the capture, gallery and cancel actions, so a tap on any of them
     * blocks the other two for one second; lastRefreshTime separately debounces retakes.
     */
    private long lastClickTime = 0, lastRefreshTime = 0;
    private List<String> supportedFocusModes;
    private Camera.AutoFocusCallback autoFocusCallback;
    /**
     * Image path passed in through the "gallerySharedPrescriptionPath" extra. processImage clears
     * it after the first use, so a later resume does not load it again.
     */
    private String sharedPrescriptionPath = "";
    boolean showPinScreen = true;
    /**
     * Set between onPause and onResume so that a camera-open task finishing after the activity was
     * paused releases the camera instead of showing it.
     */
    private boolean paused;

    /**
     * The extra key is read back under this exact spelling in onCreate. The caller gets the result
     * under requestCode, carrying the isAllItems and isCallBackUser flags set by finishWithResult.
     */
    public static void startCameraActivity(Activity activity, int requestCode,
                                           boolean showPinScreen) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("shouldShowPinCooridatesScreen", showPinScreen);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Both flags are the strings "1" or "0". The callers send ("1","0") for all items or when the
     * option panel is skipped, ("0","1") for a pharmacist callback, and ("0","0") after the
     * quantity screen returns OK.
     */
    private void finishWithResult(String deliverAllItems, String requestCallback) {
        try {
            Intent intent = new Intent();
            intent.putExtra("isAllItems", deliverAllItems);
            intent.putExtra("isCallBackUser", requestCallback);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_up, R.anim.slide_up_exit);
        } catch (Exception e) {

        }
    }
    /**
     * hands the compressed photo data to the capture store
     *
     * @param outputStream image data buffer
     */
    private void uploadPhotoStream(ByteArrayOutputStream outputStream) {
        try {
            PrescriptionCache.Companion.setOutputStream(outputStream);
        } catch (Exception e) {

        }
    }

    /**
     * Switches to review mode: the still image and the Retake/Use buttons are shown, and the live
     * preview and capture controls are hidden. showPreviewState reverses this.
     */
    private void showCapturedState() {
        capturedImageView.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.INVISIBLE);
        captureButton.setVisibility(View.INVISIBLE);
        galleryText.setVisibility(View.INVISIBLE);
        cancelText.setVisibility(View.INVISIBLE);
        retakeText.setVisibility(View.VISIBLE);
        useText.setVisibility(View.VISIBLE);
    }

    /**
     * The slide-down animation is started before the view is set invisible, so the exit animation
     * still plays on the view.
     */
    private void hideBottomPanel() {
        Animation slideDownAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_down);
        bottomPanel.startAnimation(slideDownAnimation);
        bottomPanel.setVisibility(View.INVISIBLE);
    }









    /**
     * Gives the preview a 3:4 portrait size from the screen width, then shares any leftover height
     * between the strip above the preview and the bottom controls. Example with a 1080x1920 screen
     * and a 200 px bottom bar: preview 1440, used 1640, remaining 280, available 480, half 240 ≥
     * 200, so both strips become 240. With a 300 px bar: remaining 180, half 240 < 300, so only
     * the top strip gets 180. When the preview plus the bar already fill the screen, nothing
     * changes.
     */
    private void adjustPreviewLayout() {
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            previewWidth = metrics.widthPixels;
            previewHeight = 4 * previewWidth / 3;
            int bottomHeight = bottomLayout.getHeight();
            int totalUsed = previewHeight + bottomHeight;
            int remainingSpace = screenHeight - totalUsed;
            if (remainingSpace > 0) {
                int totalAvailable = remainingSpace + bottomHeight;
                int splitSpace = totalAvailable / 2;
                if (splitSpace >= bottomHeight) {
                    ViewGroup.LayoutParams bottomParams = bottomLayout.getLayoutParams();
                    bottomParams.height = splitSpace;
                    bottomParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    abovePreviewLayout.getLayoutParams().height = splitSpace;
                    abovePreviewLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                } else {
                    abovePreviewLayout.getLayoutParams().height = remainingSpace;
                    abovePreviewLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called at the end of each camera open, so an image handed in by the intent appears in review
     * mode once the preview is ready.
     */
    private void loadSharedPrescription() {
        try {
            if (!sharedPrescriptionPath.equals("")) {
                processImage(null, sharedPrescriptionPath);
            }
        } catch (Exception e) {

        }
    }





    /**
     * Handles two sources. A gallery Intent has its content Uri resolved to a file path through
     * the MediaStore DATA column. With a null Intent, the given path is used directly. The path
     * goes into PrescriptionCache and is loaded with the review screen shown. The cursor is closed
     * in finally, even when the lookup throws.
     */
    private void processImage(Intent data, String imagePath) {
        Cursor cursor = null;
        try {
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(selectedImage, filePathColumn, null,
                        null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
            }
            PrescriptionCache.Companion.setCapturedImagePath(imagePath);
            // Clearing here keeps loadSharedPrescription from processing the same shared image
            // again on the next openCamera.
            sharedPrescriptionPath = "";
            loadCapturedPhoto(imagePath, true);
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * supportedFocusModes stays null until the camera has been opened, so this returns false
     * before then and tap-to-focus does nothing.
     */
    private boolean isAutoFocusSupported() {
        try {
            return supportedFocusModes != null
                    && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        } catch (Exception ignored) {
            return false;
        }

    }

    private boolean isContinuousPictureSupported() {
        try {
            return supportedFocusModes != null
                    && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the index of the first back-facing camera. It returns -1 if none is found or the
     * camera query throws.
     */
    private int findBackCameraId() {
        int cameraId = -1;
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return cameraId;
    }

    /**
     * The callback decodes the JPEG bytes and rotates them 90 degrees with rotationMatrix to match
     * the portrait screen. It shows the result, then saves it through saveBitmapToFile without
     * opening the review popup. canCapture is re-enabled after the try block, so a failed decode
     * does not lock the shutter.
     */
    private Camera.PictureCallback createPictureCallback() {
        try {
            return new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), rotationMatrix, true);
                        capturedImageView.setImageBitmap(rotatedBitmap);
                        saveBitmapToFile(rotatedBitmap, false);
                    } catch (Exception e) {

                    }
                    canCapture = true;
                }
            };
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * loads captured image
     *
     * @param imagePath           path of the captured image
     * @param showCapturedPreview whether to show preview
     */

    private void loadCapturedPhoto(String imagePath, boolean showCapturedPreview) {
        try {
            // An empty stream is treated as a failed compression, and the user is told to try
            // again.
            ByteArrayOutputStream outputStream = new ImageCompressor2().decodeAndRotate(imagePath);
            if (outputStream.size() != 0) {
                // The stream is cached before decoding, so PrescriptionCache holds both the
                // compressed bytes and the Bitmap decoded from those same bytes.
                uploadPhotoStream(outputStream);
                byte[] b = outputStream.toByteArray();
                capturedBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                PrescriptionCache.Companion.setBitmap(capturedBitmap);
                if (showCapturedPreview) {
                    capturedImageView.setImageBitmap(capturedBitmap);
                    showCapturedState();
                }
            } else {
                CommonMethod.showToastMessage(context, "Please try again, Photo sending failed !", true);
            }
        } catch (Exception e) {

        }
    }

    private boolean hasCamera(Context context) {
        try {
            return context.getPackageManager()
                    .hasSystemFeature(
                            PackageManager.FEATURE_CAMERA);
        } catch (Exception e) {
            return false;
        }
    }





    /**
     * Builds a zero-length, zero-alpha animation whose end listener switches the screen to review
     * mode.
     */
    private void setupFadeAnimation() {
        try {
            Animation fadeOut = new AlphaAnimation(0, 0);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            fadeOut.setDuration(0);
            captureAnimations = new AnimationSet(false);
            captureAnimations.addAnimation(fadeOut);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showCapturedState();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {

        }
    }








    /**
     * Looks up and styles the views, wires the capture and cancel-area handlers and prepares the
     * delivery-option panel. onCreate must assign context before calling this, because the
     * tutorial check reads the shared preference through it.
     */
    private void initViews() {
        previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
        bottomPanel = (RelativeLayout) findViewById(R.id.bottomToUpLL);
        bottomPanel.setVisibility(View.INVISIBLE);
        capturedImageView = (ImageView) findViewById(R.id.capturedImageView);
        retakeText = (TextView) findViewById(R.id.button_retake);
        useText = (TextView) findViewById(R.id.button_use);
        capturedImageView.setVisibility(View.GONE);

        cancelText = (TextView) findViewById(R.id.textViewCancel);
        captureButton = (ImageView) findViewById(R.id.button_capture);
        cancelText
                .setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

        galleryText = (TextView) findViewById(R.id.textViewGallery);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        blinkLayout = (View) findViewById(R.id.blink_layout);

        abovePreviewLayout = (RelativeLayout) findViewById(R.id.abovepreview_layout);


        retakeText
                .setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

        useText
                .setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        // Retake and Use start hidden because the screen opens in live-preview mode.
        retakeText.setVisibility(View.INVISIBLE);
        useText.setVisibility(View.INVISIBLE);
        captureButton.setOnClickListener(captureClickListener);
        setupCancelAreaTouch();


            MyraApplication application = (MyraApplication) getApplication();
            // Not set by startCameraActivity, so it defaults to true unless another caller passes
            // false.
            boolean shouldShowCaptureTutorial = getIntent().getBooleanExtra("shouldShowCaptureTutorial", true);
            // The tutorial appears only while the "show_capture_tutorial" preference is unset.
            // onTargetDismissed stores true, so it is shown at most until the first dismissal.
            if (!SharedUtils.getBoolean(context, "show_capture_tutorial") && shouldShowCaptureTutorial) {
                CleverTapUtil.getInstance(this).tutorial("Image Capture Tutorial", "show", null, null, null);
                TapTarget target = TapTarget.forView(captureButton, FirebaseRemoteConfig.getInstance().getString("take_pic_tutorial_title"))
                        .outerCircleColor(R.color.colorAccent2)
                        .outerCircleAlpha(0.90f)
                        .targetCircleColor(R.color.divider_color)
                        .titleTextSize(23)
                        .titleTextColor(R.color.white)
                        .descriptionTextSize(18)
                        .descriptionTextColor(R.color.white)
                        .textTypeface(application.getAppTypeface())
                        .dimColor(R.color.black)
                        .drawShadow(true)
                        .cancelable(true)
                        .tintTarget(false);

                TapTargetView.showFor(this, target, new TapTargetView.Listener() {
                    @Override
                    public void onTargetCancel(TapTargetView view) {
                        super.onTargetCancel(view);
                        CleverTapUtil.getInstance(context).tutorial("Image Capture Tutorial", "dismiss", null, null, null);
                    }

                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        // A tap on the highlighted target runs the real capture listener, which
                        // includes its one-second debounce and canCapture check.
                        captureButton.performClick();
                        CleverTapUtil.getInstance(context).tutorial("Image Capture Tutorial", "success", null, null, null);
                    }

                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        super.onTargetDismissed(view, userInitiated);

                        SharedUtils.saveBoolean(context, true, "show_capture_tutorial");
                    }
                });
            }

        setupDeliveryOptions();

    }

    /**
     * Skips opening when a camera is already held or a captured photo is on screen; retakePhoto
     * hides the image first so that it can reopen. Opening and reading the parameters happen in
     * doInBackground. All view work happens in onPostExecute on the main thread.
     */
    private void openCamera() {
        try {

            if (camera == null && capturedImageView.getVisibility() != View.VISIBLE) {
                new AsyncTask<Void, String, String>() {
                    @Override
                    protected String doInBackground(Void... arg0) {

                        try {
                            camera = Camera.open(findBackCameraId());
                            cameraParameters = camera.getParameters();
                            supportedFocusModes = cameraParameters.getSupportedFocusModes();

                            // Continuous-picture focus is chosen when available. onTouchEvent
                            // later switches to FOCUS_MODE_AUTO for tap-to-focus.
                            if (isContinuousPictureSupported()) {
                                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            }
                        } catch (Exception e) {

                        }
                        return "";
                    }

                    @Override
                    protected void onPostExecute(String value) {
                        // The activity was paused while the camera was opening. Releasing the
                        // camera here keeps it from being held while the screen is not in front.
                        if (paused) {
                            releaseCamera();
                            return;
                        }
                        // Layout sizes are computed only before the first Preview is created,
                        // because previewWidth and previewHeight are passed into its constructor.
                        if (!previewInitialized) {
                            adjustPreviewLayout();
                        }

                        // Parameter setup sits in its own try, so a failure here does not stop the
                        // preview from being attached below.
                        try {
                            cameraParameters.setFlashMode("auto");
                            camera.setParameters(cameraParameters);
                        } catch (Exception e) {

                        }
                        try {

                            pictureCallback = createPictureCallback();
                            // The Preview view is added once per activity instance. Later opens
                            // after a resume only hand it the new Camera through refreshCamera.
                            if (!previewInitialized) {
                                previewInitialized = true;
                                preview = new Preview(context, camera, previewWidth,
                                        previewHeight, CameraActivity.this);
                                previewContainer.addView(preview);
                            }
                            preview.refreshCamera(camera);
                        } catch (Exception e) {

                        }
                        loadSharedPrescription();
                    }
                }.execute();
            }
        } catch (Exception e) {

        }
    }

    /**
     * A touch on the area outside the option panel hides it. Returning true consumes the whole
     * gesture, so the touch does not reach the views underneath.
     */
    private void setupCancelAreaTouch() {
        findViewById(R.id.cancel_area).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideBottomPanel();
                }
                return true;
            }
        });
    }

    /**
     * Stops the preview and detaches the preview callback before release, then nulls the field so
     * openCamera's null check allows a fresh open.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Debounced on its own timestamp: a retake within 1000 ms of the previous one is ignored,
     * though the timestamp still moves forward. If the camera is still held, only the preview is
     * refreshed. Otherwise the captured view is hidden first, because openCamera will not open
     * while it is visible.
     */
    private void retakePhoto() {
        try {
            long currentLiveTime = lastRefreshTime;
            lastRefreshTime = System.currentTimeMillis();
            if (lastRefreshTime - currentLiveTime > 1000) {
                if (camera != null) {
                    preview.refreshCamera(camera);
                } else {
                    capturedImageView.setVisibility(View.GONE);
                    openCamera();
                }
                capturedImageView.setImageBitmap(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the file from CommonMethod.getOutputMediaFile.
     * It records the path, then loads and compresses it through loadCapturedPhoto. A null file
     * returns silently. Any exception shows a retry toast and switches back to a live preview.
     */
    private void saveBitmapToFile(Bitmap bitmap, boolean openPopup) {
        try {
            File pictureFile = CommonMethod.getOutputMediaFile();
            if (pictureFile == null) {
                return;
            }
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            String imagePath = pictureFile.getAbsolutePath();
            PrescriptionCache.Companion.setCapturedImagePath(imagePath);
            loadCapturedPhoto(imagePath, openPopup);
        } catch (Exception e) {
            CommonMethod.showToastMessage(context, "Please try again, Photo sending failed !", true);
            showPreviewState();
            retakePhoto();
        }
    }

    /**
     * Hides the option panel, returns ("1","0") to the caller and logs the chosen delivery type.
     */
    public void deliverAllItems() {
        hideBottomPanel();
        finishWithResult("1", "0");
        CleverTapUtil.getInstance(context).photoDeliveryType("Deliver all items");
    }

    public void showPreviewState() {
        previewContainer.setVisibility(View.VISIBLE);
        capturedImageView.setVisibility(View.GONE);
        captureButton.setVisibility(View.VISIBLE);
        galleryText.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        abovePreviewLayout.setVisibility(View.VISIBLE);
        retakeText.setVisibility(View.INVISIBLE);
        useText.setVisibility(View.INVISIBLE);
        cancelText.setVisibility(View.VISIBLE);
    }

    /**
     * Started with request code 2. onActivityResult finishes this screen with ("0","0") only when
     * that activity returns RESULT_OK.
     */
    public void specifyItemQuantity() {
        Intent intent = new Intent(context,
                SpecifyQuantityOnPrescriptionActivity.class);
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_left,
                R.anim.no_slide);
        hideBottomPanel();
    }

    public void cancelButton(View view) {
        cancelCapture();
    }

    /**
     * Opens the system image picker with request code 3, unless any debounced action ran within
     * the last second.
     */
    public void galleryButton(View view) {
        try {
            long currentFadeTime = lastClickTime;
            lastClickTime = System.currentTimeMillis();
            if (lastClickTime - currentFadeTime > 1000) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        3);
                overridePendingTransition(R.anim.slide_down_exit,
                        R.anim.slide_down);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The camera is released before onBackPressed runs. That call still chooses its action by
     * visibility, so it may only hide the panel or start a retake instead of finishing.
     */
    public void cancelCapture() {
        try {
            long currentLiveTime = lastClickTime;
            lastClickTime = System.currentTimeMillis();
            if (lastClickTime - currentLiveTime > 1000) {
                try {
                    releaseCamera();
                } catch (Exception e) {

                }
                onBackPressed();
                overridePendingTransition(R.anim.slide_up,
                        R.anim.slide_up_exit);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public Typeface mSetTypeFace(String fileName) {
        return TypeFaceHandler.setTypeFace(getAssets(), fileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 3 is the gallery picker; a picked image goes through processImage with its
            // Intent. Code 2 is the quantity screen.
            if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    CleverTapUtil.getInstance(context).prescriptionPhoto("Gallery");

                    processImage(data, "");
                }
                overridePendingTransition(R.anim.slide_up,
                        R.anim.slide_up_exit);
            } else if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    finishWithResult("0", "0");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Back steps out one layer at a time: first the option panel closes, then a captured photo
     * goes back to the live preview, and only then does the activity finish.
     */
    @Override
    public void onBackPressed() {
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            hideBottomPanel();
        } else if (capturedImageView.getVisibility() == View.VISIBLE) {
            retakePhoto();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_up, R.anim.slide_up_exit);
        }
    }

    /**
     * Keeps the screen on, reads the optional shared-image path and sets up the 90-degree rotation
     * used for every capture before building the views. It finishes right away if the device
     * reports no camera feature.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            context = this;
            CommonMethod.getAppAndDeviceInfo(this);


            setContentView(R.layout.activity_camera);
            camera = null;
            canCapture = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            try {
                // getExtras() is null when the intent carries no extras, and the catch falls back
                // to an empty path in that case.
                sharedPrescriptionPath = getIntent().getExtras().getString(
                        "gallerySharedPrescriptionPath", "");
            } catch (Exception e) {
                sharedPrescriptionPath = "";
            }
            rotationMatrix = new Matrix();
            rotationMatrix.postRotate(90);
            initViews();
            autoFocusCallback = new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera arg1) {
                }
            };
        } catch (Exception ignored) {
            canCapture = true;
        }
        try {
            if (!hasCamera(context)) {
                CommonMethod.showToastMessage(context,
                        "Sorry, Your phone does not have a camera !", false);
                finish();
            }
        } catch (Exception ignored) {
        }
        // Read outside the first try, so usePhotoButton has a value even if view setup failed; it
        // defaults to showing the option panel.
        showPinScreen = getIntent().getBooleanExtra(
                "shouldShowPinCooridatesScreen", true);
        setupFadeAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // The camera is freed on every pause. onResume opens it again through openCamera.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // On API 23 and above, the screen closes when either the camera or the external-storage
        // write permission has not been granted. It does not request them.
        if (!(Build.VERSION.SDK_INT < 23 || (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))) {
            finish();
            return;
        }
        openCamera();
    }

    /**
     * Maps a view coordinate in [0, size] to the camera's [-1000, 1000] area space and clamps the
     * result. Example with size 1080: 0 gives -1000, 540 gives 0, and 1200 gives 1222, which
     * clamps to 1000.
     */
    private int toCameraArea(float value, int size) {
        return Math.max(-1000, Math.min(1000, Math.round(value * 2000 / size) - 1000));
    }

    /**
     * Only acts in live-preview mode, shown by a visible capture button, and only when auto focus
     * is supported. Otherwise it returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (isAutoFocusSupported() && captureButton.getVisibility() == View.VISIBLE) {
                float x = event.getX();
                // The touch point is moved up by 100 px. touchMinor is half the side of the 200 px
                // focus square drawn around that point.
                float y = event.getY() - 100;
                float touchMinor = 100;
                previewContainer.addView(new DrawView(this, x - touchMinor, y
                        - touchMinor, x + touchMinor, y + touchMinor));
                int width = previewContainer.getWidth();
                int height = previewContainer.getHeight();
                // Screen axes are swapped to match the sensor's 90-degree rotation: screen y
                // becomes the area's x, and screen x is negated for the area's y. Negating the
                // larger x gives the smaller top. Example on a 1080x1440 preview with x=540 and
                // y=960: left 194, top -185, right 472, bottom 185.
                Rect touchRect = new Rect(
                        toCameraArea(y - touchMinor, height),
                        -toCameraArea(x + touchMinor, width),
                        toCameraArea(y + touchMinor, height),
                        -toCameraArea(x - touchMinor, width));
                final Camera.Area focusArea = new Camera.Area(touchRect, 1000);
                List<Camera.Area> focusList = new ArrayList<>();
                focusList.add(focusArea);

                // Switches to single-shot auto focus, so that the area takes effect on the
                // autoFocus call below.
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                cameraParameters.setFocusAreas(focusList);
                camera.setParameters(cameraParameters);

                camera.autoFocus(autoFocusCallback);
            } else {
                return false;
            }
        } catch (Exception ignored) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void popupListCancelButton(View view) {
        hideBottomPanel();
        CleverTapUtil.getInstance(context).photoDeliveryType("Cancel");
    }

    public void retakeButton(View view) {
        retakePhoto();
    }

    /**
     * Fills and wires the option panel that usePhotoButton opens. When the intent's "source" is
     * "order_details", the callback option is hidden. With no option checked, the proceed button
     * does nothing.
     */
    public void setupDeliveryOptions() {
        RadioGroup optionsGroup = findViewById(R.id.rg_prescription_selection_options);
        TextView proceedButton = (TextView) findViewById(R.id.tv_next_button);
        TextView radioGroupTitle = (TextView) findViewById(R.id.tv_radio_group_title);

        if (getIntent().getStringExtra("source") != null){
            if (getIntent().getStringExtra("source").equals("order_details")){
                findViewById(R.id.rb_request_callback).setVisibility(View.GONE);
            }
        }

        radioGroupTitle.setText(FirebaseRemoteConfig.getInstance().getString("prescription_delivery_type"));

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (optionsGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_all_items:
                        deliverAllItems();
                        break;

                    case R.id.rb_specify_item:
                        // The bitmap is stored again just before the quantity screen starts, so
                        // that screen reads the photo currently under review.
                        PrescriptionCache.Companion.setBitmap(capturedBitmap);
                        specifyItemQuantity();
                        break;

                    case R.id.rb_request_callback:
                        requestCallback();
                        break;
                }
            }
        });
    }

    /**
     * With the option panel enabled, the panel slides up with "all items" preselected. Otherwise
     * the screen finishes at once as all items.
     */
    public void usePhotoButton(View view) {
        if (showPinScreen) {
            Animation slideUpAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.slide_up);
            AppCompatRadioButton allItems = findViewById(R.id.rb_all_items);

            allItems.setChecked(true);
            bottomPanel.startAnimation(slideUpAnimation);
            bottomPanel.setVisibility(View.VISIBLE);
            CleverTapUtil.getInstance(context).prescriptionPhotoSelected();
        } else {
            finishWithResult("1", "0");
        }
    }

    public void requestCallback() {
        hideBottomPanel();

        finishWithResult("0", "1");
        CleverTapUtil.getInstance(context).photoDeliveryType("Request call from Pharmacist");
    }

    public void tvMessageButton(View view) {

    }

    // the shutter callback as CameraShutterRunnable sees it: the screen is reached through
    // outerActivity
    abstract class CaptureHandler implements Camera.ShutterCallback {
        final CameraActivity outerActivity = CameraActivity.this;
    }

    /**
     * The CaptureHandler itself is passed to CameraShutterRunnable, and runOnUiThread runs that
     * runnable on the main thread.
     */
    private final Camera.ShutterCallback shutterCallback = new CaptureHandler() {
        @Override
        public void onShutter() {
            try {
                runOnUiThread(new CameraShutterRunnable(this));
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Fires takePicture only when at least one second has passed since the last debounced click
     * and no capture is in flight. An exception, for example when no camera is open, resets
     * canCapture so the button stays usable.
     */
    View.OnClickListener captureClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                CleverTapUtil.getInstance(CameraActivity.this).prescriptionPhoto("Camera");
                long currentClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if ((lastClickTime - currentClickTime) > 1000 && canCapture) {
                    camera.takePicture(shutterCallback, null, pictureCallback);
                    canCapture = false;
                }
            } catch (Exception e) {
                canCapture = true;
            }
        }
    };
}
