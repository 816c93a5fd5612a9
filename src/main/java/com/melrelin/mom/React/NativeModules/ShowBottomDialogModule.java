/*
 * React Native bridge module that exposes the bottom OK dialog to JavaScript; show displays a
 * message on the current activity and goBack only writes a log line.
 */
package com.melrelin.mom.React.NativeModules;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.melrelin.mom.utils.CommonMethods;

public class ShowBottomDialogModule extends ReactContextBaseJavaModule {

   public ShowBottomDialogModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "ShowBottomDialogModule";
  }

   @ReactMethod
   public void show(String message,boolean dismiss){
       // The dismiss flag is passed straight through, with no click listener attached.
       CommonMethods.showOkBottomDialog(message,null,getCurrentActivity(),dismiss,null);
   }
   @ReactMethod
   public void goBack(){
       Log.d("function","value");
   }
}
