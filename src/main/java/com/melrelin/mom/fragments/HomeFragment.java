package com.melrelin.mom.fragments;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

/**
 * Holds the two views that HomeFragment_ViewBinding assigns and clears.
 */
public abstract class HomeFragment extends Fragment {
  @BindView
  RecyclerView rvHomeList;
  
  @BindView
  SwipeRefreshLayout srHomeList;
}
