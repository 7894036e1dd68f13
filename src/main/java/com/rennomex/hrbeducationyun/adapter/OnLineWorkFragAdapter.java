/*
 * Pages through a prepared list of BaseFragment2 pages, with page i being fragments.get(i).
 * FragmentPagerAdapter keeps created pages in the FragmentManager, so getItem is asked only for
 * pages not yet added.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennomex.hrbeducationyun.base.BaseFragment2;

import java.util.List;

/**
 * 在线作业逐题翻页：每道题一个 Fragment
 */
public class OnLineWorkFragAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment2> fragments;

    public OnLineWorkFragAdapter(FragmentManager fm, List<BaseFragment2> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
