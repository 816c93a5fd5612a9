/*
 * React Native bridge module, registered with JavaScript as RecommendationsModule, that adds an
 * item identified by a numeric id string to the cart and logs that id once the cart call succeeds.
 * A JavaScript call goes through addItemToCart into the CartManager singleton for the current
 * activity, and its success callback reports back to emitInfo.
 */
package com.melrelin.mom.React.NativeModules;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.melrelin.mom.callbacks.ApiCallback;
import com.melrelin.mom.utils.CartManager;

public class RecommendationsModule extends ReactContextBaseJavaModule {

  public RecommendationsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }


   @Override
  public String getName() {
    return "RecommendationsModule";
  }

  private void sendEvent(String eventName, WritableMap params) {
    Log.d("Sending Event","Sending Event");
    getReactApplicationContext()
    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
    .emit(eventName, params);
  }

  /**
   * The id string is parsed with Long.parseLong, so a non-numeric value such as "12a" throws
   * NumberFormatException before CartManager is reached; quantity is fixed at 1 and source is
   * passed through unchanged.
   */
  @ReactMethod
    public void addItemToCart(String dvid,String source) {
        
        Log.d("Add DVID to cart : ", dvid);
        CartManager.getInstance(getCurrentActivity()).addItemToCart(getCurrentActivity(),
                Long.parseLong(dvid), 1, source, false, new ApiCallback() {
                    @Override
                    public <T> void onSuccess(T response) {
                        emitInfo(dvid);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        
                    }
                });
    }

  public void emitInfo(final String medicineId) {
    Log.d("Emit info Medicine Id: ",medicineId);
  }

}
