/*
 * Abstract base fragment that declares two ButterKnife-bound fields: the home list and its
 * swipe-refresh layout. HomeFragment_ViewBinding fills them in.
 */
package com.melrelin.mom.fragments;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melrelin.mom.R;

public abstract class HomeFragment extends Fragment {
  @BindView(R.id.rv_home_list)
  RecyclerView rvHomeList;
  
  @BindView(R.id.sr_layout)
  SwipeRefreshLayout srHomeList;
}
