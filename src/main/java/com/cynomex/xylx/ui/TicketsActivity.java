/*
 * Hosts two ticket tabs, air and train, by swapping fragments in R.id.FramePage. onCreate reuses
 * fragments the FragmentManager restored by tag, or adds the air fragment. A tab click recolors
 * both tab labels through setBgColor and calls change, which in one transaction hides every
 * existing fragment and then shows the chosen one or creates and adds it. lastTag remembers the
 * chosen tab, so clicking the tab already shown does nothing.
 */
package com.cynomex.xylx.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;

public class TicketsActivity extends BaseContentActivity implements View.OnClickListener{
    private TextView tv_rightView;
    private TextView tv_airTicket;
    private TextView tv_trainTicket;

    private AirTicketsFragment airTicketsFragment;
    private TrainTicketsFragment trainTicketsFragment;

    /**
     * 1 means air and 2 means train; starting at 1 matches the air fragment shown by onCreate.
     */
    private int lastTag = 1;

    /**
     * Tags let findFragmentByTag find fragments restored after the activity is recreated.
     */
    private static final String TAG_AIR = "air";
    private static final String TAG_TRAIN = "train";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_tickets);
        tv_rightView = (TextView) findViewById(R.id.tv_rightView);
        tv_airTicket = (TextView)findViewById(R.id.tv_airTicket);
        tv_trainTicket = (TextView)findViewById(R.id.tv_trainTicket);
        tv_rightView.setText("出行顾问");
        tv_rightView.setVisibility(View.VISIBLE);

        tv_airTicket.setOnClickListener(this);
        tv_trainTicket.setOnClickListener(this);

        FragmentManager fm = this.getFragmentManager();
        airTicketsFragment = (AirTicketsFragment) fm.findFragmentByTag(TAG_AIR);
        // The train fragment is looked up too, so hideAllFragment hides it if it was restored.
        trainTicketsFragment = (TrainTicketsFragment) fm.findFragmentByTag(TAG_TRAIN);
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);
        // Fragments restored after recreation are found by tag and reused rather than added again.
        if (airTicketsFragment == null) {
            airTicketsFragment = AirTicketsFragment.newInstance(getString(R.string.title_home),R.layout.fragment_air_tickets);
            transaction.add(R.id.FramePage, airTicketsFragment, TAG_AIR);
        } else {
            transaction.show(airTicketsFragment);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.tv_airTicket:
                 // setBgColor takes 0 or 1 while change takes 1 or 2 for the same tabs.
                 setBgColor(0);
                 change(1);
                 break;
             case R.id.tv_trainTicket:
                 setBgColor(1);
                 change(2);
                 break;
         }
    }

    private void change(int i) {
        // Returning early on the current tab avoids an empty commit.
        if (i == lastTag) return;
        lastTag = i;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);
        switch (i) {
            case 1:
                if (airTicketsFragment == null) {
                    airTicketsFragment = AirTicketsFragment.newInstance(getString(R.string.str_air_ticket),R.layout.fragment_air_tickets);
                    transaction.add(R.id.FramePage, airTicketsFragment, TAG_AIR);
                } else {
                    transaction.show(airTicketsFragment);
                }
                break;

            case 2:
                if (trainTicketsFragment == null) {
                    trainTicketsFragment = TrainTicketsFragment.newInstance(getString(R.string.str_train_ticket),R.layout.fragment_train_tickets);
                    transaction.add(R.id.FramePage, trainTicketsFragment, TAG_TRAIN);
                } else {
                    transaction.show(trainTicketsFragment);
                }
                break;

        }
        transaction.commit();
    }
    /**
     * Null checks are needed because fragments are created only on first use; this must run in the
     * same transaction before show or add so only one fragment stays visible.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (airTicketsFragment != null) {
            transaction.hide(airTicketsFragment);
        }
        if (trainTicketsFragment != null) {
            transaction.hide(trainTicketsFragment);
        }
    }
    /**
     * 切换机票/火车票标签的背景色
     */
    private void setBgColor(int position){
        if(position==0){
            tv_airTicket.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_airTicket.setBackgroundResource(R.drawable.ticket_bg_green_lift);
            tv_trainTicket.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_trainTicket.setBackgroundResource(R.drawable.ticket_border_bg_white_right);
        }else{
            tv_airTicket.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_airTicket.setBackgroundResource(R.drawable.ticket_border_bg_white_lift);
            tv_trainTicket.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_trainTicket.setBackgroundResource(R.drawable.ticket_bg_green_right);

        }
    }
}
