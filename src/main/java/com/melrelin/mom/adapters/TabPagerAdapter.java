/*
 * Supplies the two cart pager pages: the cart fragment at position 0 and the cart address fragment
 * at position 1, with the count fixed at two.
 */
package com.melrelin.mom.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrelin.mom.fragments.CartAddressFragment;
import com.melrelin.mom.fragments.CartFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CartFragment.Companion.getInstance();
        } else if (position == 1) {
            return CartAddressFragment.Companion.newInstance();
        }
        // Other positions return null; getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
