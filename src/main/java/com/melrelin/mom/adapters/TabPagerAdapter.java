package com.melrelin.mom.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l0;
import androidx.fragment.app.s;

import com.melrelin.mom.fragments.CartAddressFragment;
import com.melrelin.mom.fragments.CartFragment;

public class TabPagerAdapter extends l0 {

    public TabPagerAdapter(s fm) {
        super(fm);
    }

    @Override
    public Fragment t(int position) {
        if (position == 0) {
            return CartFragment.Companion.getInstance();
        } else if (position == 1) {
            return CartAddressFragment.Companion.newInstance();
        }
        return null;
    }

    @Override
    public int d() {
        return 2;
    }
}
