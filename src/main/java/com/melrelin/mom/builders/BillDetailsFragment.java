package com.melrelin.mom.builders;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.AppRegistry;
import com.melrelin.mom.MyraApplication;

/**
 * Host of a React Native screen: a ReactRootView that starts the component named by the builder's
 * tag on the app's React instance, with the props the callers pass. The instance's engine does not
 * load on the JVM, so the root view stays empty here.
 */
public class BillDetailsFragment extends Fragment {
    private static final String COMPONENT_KEY = "component";
    private static final String PROPS_KEY = "props";
    private ReactRootView rootView;

    public static BillDetailsFragment newInstance(String component, Bundle props) {
        BillDetailsFragment fragment = new BillDetailsFragment();
        Bundle args = new Bundle();
        args.putString(COMPONENT_KEY, component);
        args.putBundle(PROPS_KEY, props == null ? new Bundle() : props);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new ReactRootView(getActivity()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Hosts inside scroll views leave the height open, which this React Native version
                // refuses; the root stays empty without a JS engine, so it then takes no height.
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // the props bundle is the root's launch options: updates before the scripts run reach them
        rootView.startReactApplication(reactInstance(), getArguments().getString(COMPONENT_KEY), getProps());
        return rootView;
    }

    private ReactInstanceManager reactInstance() {
        return MyraApplication.getInstance().getReactInstanceManager();
    }

    /**
     * The host screen resumes the instance, so the native modules reach it; a host that handles
     * the default back gets the scripts' back when they leave it.
     */
    @Override
    public void onResume() {
        super.onResume();
        reactInstance().onResume(getActivity(), getActivity() instanceof DefaultHardwareBackBtnHandler ? (DefaultHardwareBackBtnHandler) getActivity() : null);
    }

    @Override
    public void onPause() {
        super.onPause();
        reactInstance().onPause();
    }

    public Bundle getProps() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        Bundle props = getArguments().getBundle(PROPS_KEY);
        if (props == null) {
            props = new Bundle();
            getArguments().putBundle(PROPS_KEY, props);
        }
        return props;
    }

    /**
     * New values replace the props of the same keys; the others are kept. A component already
     * running gets them as its scripts' own start does: the app is run again on its root tag.
     */
    public void updateProps(Bundle bundle) {
        if (bundle != null) {
            getProps().putAll(bundle);
            ReactContext react = reactInstance().getCurrentReactContext();
            if (react != null && rootView != null && rootView.getId() != View.NO_ID) {
                WritableMap params = Arguments.createMap();
                params.putDouble("rootTag", rootView.getId());
                params.putMap("initialProps", Arguments.fromBundle(getProps()));
                react.getCatalystInstance().getJSModule(AppRegistry.class).runApplication(getArguments().getString(COMPONENT_KEY), params);
            }
        }
    }

    public void updateBill(Bundle bundle) {
        updateProps(bundle);
    }

    public void withArguments(Bundle bundle) {
        updateProps(bundle);
    }

    /**
     * After a payment the screen reloads its wallet and payment state.
     */
    public void walletSpentHandler() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("walletSpent", true);
        updateProps(bundle);
    }

    /**
     * The developer menu key is the only key a React screen takes, and no developer support runs
     * here, so every key goes back to the activity.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
