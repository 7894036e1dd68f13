/*
 * Routes onCreateView to the abstract initializeView with the same arguments, so subclasses only
 * build and return their root view. The fragment manager then attaches that view to container.
 */
package com.rennomex.hrbeducationyun.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础Fragment：子类在 initializeView 中创建界面
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initializeView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates and returns this fragment's view, without attaching it to container.
     */
    protected abstract View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
