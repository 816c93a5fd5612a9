/*
 * Backs the cart's view pager with a fixed two pages, each built fresh by a different factory when
 * the pager asks for it.
 */
package com.melrelin.mom.ui.cart.v2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrelin.mom.ui.cart.v2.address.CartFragmentFactory;

public class CartPagerAdapter extends FragmentPagerAdapter {

	public CartPagerAdapter(FragmentManager fm) {
		super(fm);
	}


	@Override
	public Fragment getItem(final int position) {
		if (position == 0) {
			return com.melrelin.mom.ui.cart.v2.checkout.CartFragmentFactory.INSTANCE.createFragment();
		} else if (position == 1){
			return new CartFragmentFactory().create();
		} else {
			// Only reachable for positions outside 0–1, which getCount's fixed 2 rules out.
			return null;
		}
	}


	@Override
	public int getCount() {
		return 2;
	}
}
