/*
 * Builds a city list from a raw JSON resource. Each entry becomes a SortModel with its code, name
 * and first-letter key; the list is sorted and shown, and a tap returns the chosen name to the
 * caller. Pressing the title bar's left button finishes without a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.cynomex.xylx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.bean.CoutryAreaModel;
import com.cynomex.xylx.sortlistview.PinyinComparator;
import com.cynomex.xylx.sortlistview.SortAdapter;
import com.cynomex.xylx.sortlistview.SortModel;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市：res/raw/city.json 里的城市（id 为拼音）按首字母分组，选中的城市名以 "coutryName" 带回
 */
public class SelectCityActivity extends BaseContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_select_city);
        ((TitleBar) findViewById(R.id.title_city)).setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // No charset is given, so the platform default is used, which on Android is UTF-8.
        InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.city));
        CoutryAreaModel[] areas;
        try {
            areas = new Gson().fromJson(reader, CoutryAreaModel[].class);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        final List<SortModel> list = new ArrayList<>();
        for (CoutryAreaModel area : areas) {
            SortModel model = new SortModel();
            model.setCoutryCode(area.id);
            model.setCoutryName(area.countryName);
            // The key is the id's first character, upper-cased. An empty id would make substring
            // throw.
            model.setSortLetters(area.id.substring(0, 1).toUpperCase());
            list.add(model);
        }
        // The same list, in this sorted order, backs the adapter, so the click handler uses the
        // position as a direct index into it.
        Collections.sort(list, new PinyinComparator());
        ListView listView = (ListView) findViewById(R.id.lv_city);
        listView.setAdapter(new SortAdapter(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is set before finish() so that it is delivered to the caller.
                setResult(RESULT_OK, new Intent().putExtra("coutryName", list.get(position).getCoutryName()));
                finish();
            }
        });
    }
}
