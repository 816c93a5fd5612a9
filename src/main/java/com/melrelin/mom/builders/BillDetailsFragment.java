package com.melrelin.mom.builders;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactRootView;

/**
 * Host of a React Native screen: a ReactRootView for the component named by the builder's tag,
 * with the props the callers pass. No JS engine runs on the JVM, so the root view stays empty here.
 */
public class BillDetailsFragment extends Fragment {
    private static final String COMPONENT_KEY = "component";
    private static final String PROPS_KEY = "props";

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
        return new ReactRootView(getActivity()) {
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
     * New values replace the props of the same keys; the others are kept.
     */
    public void updateProps(Bundle bundle) {
        if (bundle != null) {
            getProps().putAll(bundle);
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
