/*
 * Supplies the three home tabs: a "home" page, the orders list and a "categories" page, each with
 * a matching title. Pages are built by index, and any index outside 0 to 2 falls back to the home
 * page with an empty title.
 */
package com.melrelin.mom.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrelin.mom.fragments.OrdersFragment;
import com.melrelin.mom.home.PageFragmentFactory;

public class HomePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {

        super(fm);

    }

    @Override

    public Fragment getItem(int position) {
        // Index 0 and the fallback both build the "home" page; index 2 builds the "categories"
        // page, with false passed in both cases.
        if (position == 0) {
            return PageFragmentFactory.INSTANCE.buildWithPage("home", false);
        } else if (position == 1) {
            return OrdersFragment.newInstance();

        } else if (position == 2) {
            return PageFragmentFactory.INSTANCE.buildWithPage("categories", false);
        }
        return PageFragmentFactory.INSTANCE.buildWithPage("home", false);
    }

    @Override

    public int getCount() {
        // Must stay equal to the number of positions handled in getItem and getPageTitle.
        return 3;

    }

    @Override

    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "For you";
        } else if (position == 1) {
            return "Orders";

        } else if (position == 2) {
            return "Categories";
        }
        return "";
    }

}
