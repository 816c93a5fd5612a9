/*
 * Runtime permission checks for the camera-with-storage pair, location, SMS receive and phone
 * calls. A caller gets the shared instance from getInstance, which also sets the context used by
 * every later check. The caller then passes a display name to checkPermission or
 * checkPermissionWithRequestCode. A granted permission returns true; a missing one returns false
 * after a toast, a system request or an alert chosen from the rationale flag and stored
 * preferences.
 */
package com.melrelin.mom.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;

import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;

public class PermissionHelper implements IActivityUtils {
    /**
     * Static and replaced on every getInstance call, so checks run against the most recently
     * passed context; the request and rationale paths cast it to Activity.
     */
    static Context context;
    private static PermissionHelper instance = null;

    private PermissionHelper() {
    }

    /**
     * True only when both are granted. Otherwise isJustShow gives a toast only; without it, a
     * rationale for either permission requests both at once, and with no rationale three stored
     * flags choose a settings dialog or a continue alert.
     */
    private boolean checkCameraAndStoragePermissions(boolean isJustShow, String permissionName, int cameraStatus, int storageStatus, String cameraCode, String storageCode, String toastMsg, int i) {
        if (cameraStatus != PackageManager.PERMISSION_GRANTED ||
                storageStatus != PackageManager.PERMISSION_GRANTED) {
            if (isJustShow) {
                if (cameraStatus != PackageManager.PERMISSION_GRANTED &&
                        storageStatus != PackageManager.PERMISSION_GRANTED) {
                    CommonMethod.showToastMessage(context, permissionName + " permissions not enabled !", false);
                } else if (cameraStatus != PackageManager.PERMISSION_GRANTED) {
                    CommonMethod.showToastMessage(context, "Camera permission not enabled !", false);
                } else if (storageStatus != PackageManager.PERMISSION_GRANTED) {
                    CommonMethod.showToastMessage(context, "Storage permission not enabled !", false);
                }
                return false;
            } else {
                // A rationale is offered after an earlier plain denial, so the system dialog can
                // still appear and is requested directly with the caller's request code.
                if (((Activity) context).shouldShowRequestPermissionRationale(cameraCode)
                        || ((Activity) context).shouldShowRequestPermissionRationale(storageCode)) {
                    ((Activity) context).requestPermissions(new String[]{cameraCode, storageCode}, i);
                } else {
                    // Without a rationale the system dialog may not appear, so these stored flags,
                    // each false when absent, choose which alert to show instead.
                    boolean isCameraFirstTime = PrefsUtils.getBoolean2(context, "isCameraPermissionFirstTime", false);
                    boolean isStorageFirstTime = PrefsUtils.getBoolean2(context, "isStoragePermissionFirstTime", false);
                    boolean isAskedSettings = PrefsUtils.getBoolean2(context, "isSettingsPermissionDisplayed", false);
                    // With both first-time flags set, it records that the settings prompt was
                    // shown, then shows the off message for whichever permissions are denied.
                    if (isCameraFirstTime && isStorageFirstTime) {
                        PrefsUtils.putBoolean2(context, "isSettingsPermissionDisplayed", true);
                        showPermissionOffMessage(permissionName, cameraStatus, storageStatus, cameraCode, storageCode);
                    } else {
                        // With one flag set, the dialog names camera if camera is denied and
                        // storage otherwise. Example: camera flag true, camera granted, storage
                        // denied gives the storage message.
                        if (isCameraFirstTime) {
                            if (cameraStatus != PackageManager.PERMISSION_GRANTED) {
                                showPermissionDialog("Camera permission is off, Please enable it in PERMISSIONS Settings to use camera.", true, cameraCode, storageCode);
                            } else {
                                showPermissionDialog("Storage permission is off, Please enable it in PERMISSIONS Settings to capture photo.", true, cameraCode, storageCode);
                            }
                        } else if (isStorageFirstTime) {
                            if (storageStatus != PackageManager.PERMISSION_GRANTED) {
                                showPermissionDialog("Storage permission is off, Please enable it in PERMISSIONS Settings to capture photo.", true, cameraCode, storageCode);
                            } else {
                                showPermissionDialog("Camera permission is off, Please enable it in PERMISSIONS Settings to use camera.", true, cameraCode, storageCode);
                            }
                        } else {
                            // With neither flag set, the caller's toastMsg appears with a CONTINUE
                            // button until isSettingsPermissionDisplayed becomes true, after which
                            // the settings-style off message is used.
                            if (!isAskedSettings) {
                                showPermissionAlert(toastMsg, false, cameraCode, storageCode, i);
                            } else {
                                showPermissionOffMessage(permissionName, cameraStatus, storageStatus, cameraCode, storageCode);
                            }
                        }
                    }
                }
                // False even after a request was started; the user's answer arrives later through
                // the activity's permission result callback.
                return false;
            }
        } else
            return true;
    }

    /**
     * Chooses one settings message from the denied set; if both are granted, nothing is shown.
     */
    private void showPermissionOffMessage(String permissionName, int cameraStatus, int storageStatus, String cameraCode, String storageCode) {
        if (cameraStatus != PackageManager.PERMISSION_GRANTED && storageStatus != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(permissionName + " permissions are off, Please enable it in PERMISSIONS Settings to use camera.", true, cameraCode, storageCode);
        } else if (cameraStatus != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog("Camera permission is off, Please enable it in PERMISSIONS Settings to use camera.", true, cameraCode, storageCode);
        } else if (storageStatus != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog("Storage permission is off, Please enable it in PERMISSIONS Settings to capture photo.", true, cameraCode, storageCode);
        }
    }

    /**
     * cameraStatus and cameraCode hold whichever single permission is checked. A rationale
     * requests it directly whatever isJustShow says. Without a rationale, isJustShow gives a
     * toast; otherwise a stored first-time flag chooses the settings message over toastMsg.
     */
    private boolean checkSinglePermission(boolean isJustShow, String permissionName, int cameraStatus, String cameraCode, String toastMsg, int i) {
        if (cameraStatus != PackageManager.PERMISSION_GRANTED) {
            if (!((Activity) context).shouldShowRequestPermissionRationale(cameraCode)) {
                if (isJustShow) {
                    CommonMethod.showToastMessage(context, permissionName + " permission not enabled !", false);
                } else {
                    boolean isFirstTime = false;
                    // Each permission has its own stored flag; any other permission string leaves
                    // isFirstTime false, so toastMsg is used.
                    if (cameraCode.equals(Manifest.permission.RECEIVE_SMS)) {
                        isFirstTime = PrefsUtils.getBoolean2(context, "isSMSPermissionFirstTime", false);
                    } else if (cameraCode.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        isFirstTime = PrefsUtils.getBoolean2(context, "isLocationPermissionFirstTime", false);
                    } else if (cameraCode.equals(Manifest.permission.CALL_PHONE)) {
                        isFirstTime = PrefsUtils.getBoolean2(context, "isCallPhonePermissionFirstTime", false);
                    }
                    if (isFirstTime) {
                        showPermissionAlert(permissionName + " permission is off, Please enable it in PERMISSIONS Settings to use " + permissionName.toLowerCase() + ".", isFirstTime, cameraCode, "", i);
                    } else {
                        showPermissionAlert(toastMsg, isFirstTime, cameraCode, "", i);
                    }
                }
                return false;
            } else {
                ((Activity) context).requestPermissions(new String[]{cameraCode}, i);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates the shared instance on the first call; every call replaces the static context.
     */
    public static PermissionHelper getInstance(Context c) {
        context = c;
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Its first argument is the full message text, and it always passes request code 1; for
     * example, a check made with code 5 still builds these dialogs with 1.
     */
    private void showPermissionDialog(String permissionName, boolean isShow, String code, String storageCode) {
        showPermissionAlert(permissionName, isShow, code, storageCode, 1);
    }

    /**
     * Builds a cancelable two-button alert. fromSettings picks the positive label, SETTINGS or
     * CONTINUE, and LoadingDialogBuilder gets that flag, both permission strings and the request
     * code. The negative button goes to PermissionCancelListener with the permission code.
     */
    private void showPermissionAlert(String msg, boolean fromSettings, String code, String storageCode, int i) {
        try {
            AlertDialog alertDialog = CommonMethod.showAlertDialogue(
                    context);
            alertDialog.setMessage(msg);
            alertDialog.setCancelable(true);
            String str;
            if (fromSettings) {
                // the SMS permission is never sent to the settings screen
                if (code.equals(Manifest.permission.RECEIVE_SMS)) {
                    // Returning before show means no dialog appears at all in this case.
                    return;
                }
                str = "SETTINGS";
            } else {
                str = "CONTINUE";
            }
            // SMS gets NOT NOW as its negative label; every other permission gets CANCEL.
            String codes = code.equals(Manifest.permission.RECEIVE_SMS) ? "NOT NOW" : "CANCEL";
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, str,
                    new LoadingDialogBuilder(this, fromSettings, storageCode, code, i));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, codes, new PermissionCancelListener(this, code));
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Shorthand that uses request code 1.
     */
    public boolean checkPermission(boolean isJustShow, String permissionName, String toastMsg) {
        return checkPermissionWithRequestCode(isJustShow, permissionName, toastMsg, 1);
    }

    /**
     * Accepted names, matched exactly with case, are CALL_PHONE, SMS, Camera And Storage and
     * Location. Any exception, including a null name reaching the switch, makes the result false.
     */
    public boolean checkPermissionWithRequestCode(boolean isJustShow, String permissionName, String toastMsg, int i) {
        try {
            // Runtime permissions begin at Android 6.0 (M); earlier versions grant them at install
            // time, so the method returns true there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String strTypefaceCodes = "";
                String strTypefaceCodes1 = "";
                int permissionNum = -1;
                // Maps the name to a number, then the number to permission strings. An
                // unrecognised name keeps -1, leaves both strings empty and still goes to
                // checkSinglePermission.
                switch (permissionName) {
                    case "CALL_PHONE":
                        permissionNum = 3;
                        break;
                    case "SMS":
                        permissionNum = 2;
                        break;
                    case "Camera And Storage":
                        permissionNum = 0;
                        break;
                    case "Location":
                        permissionNum = 1;
                        break;
                    default:
                        break;
                }
                switch (permissionNum) {
                    case 0:
                        strTypefaceCodes = "android.permission.CAMERA";
                        strTypefaceCodes1 = "android.permission.WRITE_EXTERNAL_STORAGE";
                        break;
                    case 1:
                        strTypefaceCodes = "android.permission.ACCESS_FINE_LOCATION";
                        break;
                    case 2:
                        strTypefaceCodes = "android.permission.RECEIVE_SMS";
                        break;
                    case 3:
                        strTypefaceCodes = "android.permission.CALL_PHONE";
                        break;
                }
                if (permissionName.equals("Camera And Storage")) {
                    return checkCameraAndStoragePermissions(isJustShow, permissionName, context.checkSelfPermission(strTypefaceCodes), context.checkSelfPermission(strTypefaceCodes1), strTypefaceCodes, strTypefaceCodes1, toastMsg, i);
                }
                return checkSinglePermission(isJustShow, permissionName, context.checkSelfPermission(strTypefaceCodes), strTypefaceCodes, toastMsg, i);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks any raw permission string against the stored context; before Android 6.0 it reports
     * true.
     */
    public boolean isPermissionGranted(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                return true;
            else
                return false;
        }
        return true;
    }

    @Override
    public Typeface mSetTypeFace(String value) {
        // Loads the font from the assets of the most recently stored context.
        return TypeFaceHandler.setTypeFace(context.getAssets(), value);
    }
}
