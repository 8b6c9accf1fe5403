/*
 * Flight search form: the departure and arrival fields open SelectCityActivity for a result, the
 * date field opens a CustomDatePicker, the cabin spinner only logs its choice, and search starts
 * AirTicketsActivity. newInstance stores the label and layout id in the arguments, and
 * onCreateView reads them back, inflates that layout, binds the views and builds the picker, so
 * the values survive recreation of the fragment. Chosen cities come back in onActivityResult under
 * request codes 1001 and 1002 via the "coutryName" extra. The chosen date is kept in the now field
 * and passed to the picker each time it reopens.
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

public class AirTicketsFragment extends Fragment implements View.OnClickListener {
    private String context = "AirTicketsFragment";
    private int FragmentPage;
    private TextView tv_start, tv_arrive, tv_data, tv_week;
    private Spinner spnCabin;
    private Button btn_search;
    private CustomDatePicker customDatePicker;
    private String now;

    /**
     * Sets now to today in yyyy-MM-dd and shows today as month and day; the picker's range runs
     * from its fixed start string to endDate. After a pick, now holds yyyy-MM-dd HH:mm instead,
     * and the next show call receives that string.
     */
    private void datePicker() {
        // 通过日期工具，返回当前日期字符串
        now = DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd");
        Log.i("applog", "now = " + now);
        tv_data.setText(DateUtil.getStringByFormat(new Date(), "MM月dd日"));
        //时间选择完毕监听
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(Date time) {
                // This local shadows the field; the next line copies it into the field, which
                // tv_week then parses with the same pattern to get the weekday.
                String now = DateUtil.getStringByFormat(time, "yyyy-MM-dd HH:mm");
                AirTicketsFragment.this.now = now;
                //显示选择日期
                tv_data.setText(DateUtil.getStringByFormat(time, "MM月dd日"));
                tv_week.setText(DateUtil.getWeekNumber(AirTicketsFragment.this.now, "yyyy-MM-dd HH:mm"));
            }

        }, "1990-01-01 00:00", endDate);

        // 是否可以选择时间
        customDatePicker.showSpecificTime(false);
        // 是否循环滚动
        customDatePicker.setIsLoop(true);
    }

    /**
     * FragmentPage is the layout resource inflated in onCreateView; it is kept in the arguments too.
     */
    public static AirTicketsFragment newInstance(String context, int FragmentPage) {
        AirTicketsFragment fragment = new AirTicketsFragment();
        fragment.context = context;
        fragment.FragmentPage = FragmentPage;
        Bundle args = new Bundle();
        args.putString("context", context);
        args.putInt("FragmentPage", FragmentPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Field initialisers run when the fragment is constructed, so this value is set before
     * onCreateView calls datePicker, even though it is declared below that method.
     */
    private String endDate = "2120-12-30 23:00";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String coutryName = data.getStringExtra("coutryName");
            if (requestCode == 1001) {
                tv_start.setText(coutryName);
            } else if (requestCode == 1002) {
                tv_arrive.setText(coutryName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), 1001);
                break;
            case R.id.tv_arrive:
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), 1002);
                break;
            case R.id.tv_data:
                // Opens the picker at the last stored now value; customDatePicker exists because
                // onCreateView built it before returning the view.
                customDatePicker.show(now);
                break;
            case R.id.btn_search:
                startActivity(new Intent(getActivity(), AirTicketsActivity.class));
                break;
        }
    }

    /**
     * Logs the selected cabin's text and updates no other state.
     */
    private AdapterView.OnItemSelectedListener spnCabinItemSelLis = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            String sCabin = adapterView.getSelectedItem().toString();
            Log.i("applog", "sCabin = " + sCabin);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Argument values win, with the fields as fallback defaults; after the platform recreates
        // the fragment through its no-arg constructor the fields hold defaults and only the
        // arguments carry the values.
        if (getArguments() != null) {
            context = getArguments().getString("context", context);
            FragmentPage = getArguments().getInt("FragmentPage", FragmentPage);
        }
        View view = inflater.inflate(FragmentPage, container, false);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_arrive = (TextView) view.findViewById(R.id.tv_arrive);
        tv_data = (TextView) view.findViewById(R.id.tv_data);
        tv_week = (TextView) view.findViewById(R.id.tv_week);
        spnCabin = (Spinner) view.findViewById(R.id.spnCabin);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        spnCabin.setOnItemSelectedListener(spnCabinItemSelLis);

        tv_start.setOnClickListener(AirTicketsFragment.this);
        tv_arrive.setOnClickListener(AirTicketsFragment.this);
        tv_data.setOnClickListener(AirTicketsFragment.this);
        btn_search.setOnClickListener(AirTicketsFragment.this);
        // datePicker writes tv_data at once, so it has to run after tv_data and tv_week are bound.
        datePicker();
        return view;
    }


}
