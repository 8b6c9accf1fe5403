/*
 * Shows a page whose layout the caller picks. newInstance records a text value and a layout
 * resource id. onCreateView reads them back from the arguments, inflates that layout and sets the
 * height of its status bar spacer to the device's status bar height.
 */
package com.cynomex.xylx.model.consultant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseHttpFragment;
import com.cynomex.xylx.utils.ViewUtils;

/**
 * Factory that stores the caller's values in fields and also saves them in arguments,
 * so they are restored if the system recreates the fragment itself.
 */
public class ConsultantFragment extends BaseHttpFragment {
    public static ConsultantFragment newInstance(String s, int iFragmentPage) {
        ConsultantFragment myFragment = new ConsultantFragment();
        myFragment.context = s;
        myFragment.FragmentPage = iFragmentPage;
        Bundle args = new Bundle();
        args.putString("context", s);
        args.putInt("FragmentPage", iFragmentPage);
        myFragment.setArguments(args);
        return myFragment;
    }

    private String context="xxxxxxxxxxxxx";
    private TextView mTextView;
    /**
     * Used as a layout resource id, so it must name a layout that contains a view with id
     * statusBarView.
     */
    private int FragmentPage ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Each value falls back to the field's current value when its key is absent from the
            // arguments.
            context = args.getString("context", context);
            FragmentPage = args.getInt("FragmentPage", FragmentPage);
        }
        View view = inflater.inflate(FragmentPage,container,false);
        View statusBar = view.findViewById(R.id.statusBarView);
        // The height is written into the spacer's existing layout params object.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = ViewUtils.getStatusBarHeight(getActivity());
        return view;
    }
}
