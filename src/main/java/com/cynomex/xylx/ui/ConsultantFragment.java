/*
 * Inflates the layout id given to newInstance and sizes its statusBarView element to the status
 * bar height. newInstance sets the fields and also stores the label and layout id in the
 * arguments. onCreateView prefers the argument values and falls back to the fields, so a recreated
 * fragment still inflates the right layout.
 */
package com.cynomex.xylx.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ViewUtil;
import com.cynomex.xylx.base.BaseFragment;

public class ConsultantFragment extends BaseFragment {
    private String context = "xxxxxxxxxxxxx";
    private int FragmentPage;
    private TextView mTextView;
    public static ConsultantFragment newInstance(String context, int FragmentPage) {
        ConsultantFragment fragment = new ConsultantFragment();
        fragment.context = context;
        fragment.FragmentPage = FragmentPage;
        Bundle args = new Bundle();
        args.putString("context", context);
        args.putInt("FragmentPage", FragmentPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            context = getArguments().getString("context", context);
            FragmentPage = getArguments().getInt("FragmentPage", FragmentPage);
        }
        View view = inflater.inflate(FragmentPage, container, false);
        // The layout must contain a view with id statusBarView; its existing layout params are
        // changed in place before the view is attached.
        view.findViewById(R.id.statusBarView).getLayoutParams().height = ViewUtil.getStatusBarHeight(getActivity());
        return view;
    }
}
