/*
 * Train ticket search form: departure and arrival stations come back from SelectCityActivity, the
 * date from a CustomDatePicker, the cabin from a spinner, and the search button opens
 * AirTicketsActivity. newInstance stores the title and layout id both in fields and in the
 * arguments, and onCreateView reads the arguments back before inflating and wiring the listeners.
 * The now field holds the chosen date text, written by the picker callback and passed back to the
 * picker when it opens again.
 */
package com.cynomex.xylx.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.utils.DateUtil;
import com.cynomex.xylx.view.CustomDatePicker;

import java.util.Date;

public class TrainTicketsFragment extends Fragment implements View.OnClickListener {
    /**
     * Replaced by the "context" argument when one is set.
     */
    private String context = "AirTicketsFragment";
    /**
     * Layout resource inflated by onCreateView; 0 unless newInstance or the arguments set it.
     */
    private int FragmentPage;
    private TextView tv_start,tv_arrive,tv_data,tv_week;
    private Button btn_search;

    private Spinner spnCabin;
    private CustomDatePicker customDatePicker;
    private String now;
    /**
     * Latest date the picker allows; the earliest is given in datePicker.
     */
    private String endDate = "2120-12-30 23:00";

    /**
     * The values go into the fields and the arguments; layoutId is the layout that onCreateView inflates.
     */
    public static TrainTicketsFragment newInstance(String s, int layoutId) {
        TrainTicketsFragment fragment = new TrainTicketsFragment();
        fragment.context=s;
        fragment.FragmentPage=layoutId;
        Bundle args = new Bundle();
        args.putString("context", s);
        args.putInt("layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the fields because the platform recreates a fragment with its no-arg
        // constructor and keeps only the arguments, so fields set in newInstance are lost.
        if (getArguments() != null) {
            context = getArguments().getString("context", context);
            FragmentPage = getArguments().getInt("layoutId", FragmentPage);
        }
        View view = inflater.inflate(FragmentPage, container, false);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_arrive = (TextView) view.findViewById(R.id.tv_arrive);
        tv_data = (TextView) view.findViewById(R.id.tv_data);
        tv_week = (TextView) view.findViewById(R.id.tv_week);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        spnCabin = (Spinner) view.findViewById(R.id.spnCabin);

        spnCabin.setOnItemSelectedListener(spnCabinItemSelLis);
        tv_start.setOnClickListener(this);
        tv_arrive.setOnClickListener(this);
        tv_data.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        datePicker();
        return view;
    }
    private void datePicker(){
        // Starts as today in "yyyy-MM-dd" and becomes "yyyy-MM-dd HH:mm" after a pick; either form
        // is passed to show.
        now = DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd");
        Log.i("AppDebug","now = "+now);
        tv_data.setText(DateUtil.getStringByFormat(new Date(),"MM月dd日"));
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(Date date) { // 回调接口，获得选中的时间
                String nowData = DateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm");
                now = nowData;
                tv_data.setText(DateUtil.getStringByFormat(date,"MM月dd日"));
                // The weekday label is set only after a date is picked, not for the initial date.
                tv_week.setText(DateUtil.getWeekNumber(now,"yyyy-MM-dd HH:mm"));
            }
        }, "1990-01-01 00:00", endDate);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }
    /**
     * Only logs the chosen cabin; the value isn't stored.
     */
    private AdapterView.OnItemSelectedListener spnCabinItemSelLis = new AdapterView.OnItemSelectedListener(){

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String sCabin = parent.getSelectedItem().toString();
            Log.i("AppDebug", "sCabin = "+sCabin);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start:
                // Request codes 1001 (departure) and 1002 (arrival) tell onActivityResult which
                // field to fill.
                startActivityForResult(new Intent(getActivity(),SelectCityActivity.class),1001);
                break;
            case R.id.tv_arrive:
                startActivityForResult(new Intent(getActivity(),SelectCityActivity.class),1002);
                break;
            case R.id.tv_data:
                customDatePicker.show(now);
                break;
            case R.id.btn_search:
                startActivity(new Intent(getActivity(),AirTicketsActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            String stationThree = data.getStringExtra("coutryName");
            if (requestCode==1001){
                tv_start.setText(stationThree);
            }else if (requestCode == 1002){
                tv_arrive.setText(stationThree);
            }
        }
    }
}
