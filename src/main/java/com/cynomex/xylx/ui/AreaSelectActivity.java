/*
 * Area picker screen: seeds areaList with one entry whose single sub-item is the all-areas label,
 * shows the list through AreaAdapter with the previously chosen area from the login data marked,
 * then passes the area path and a callback to i.b. On a success code the callback appends any
 * returned areas after the seeded entry and refreshes the list; on a fail code it toasts the
 * message. The search button hides the keyboard, skips a keyword equal to the last one, and
 * otherwise only records the keyword and sets isLoad.
 */
package com.cynomex.xylx.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.adapter.AreaAdapter;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.bean.AreaData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.AreaModle;
import com.cynomex.xylx.view.LTListView;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_keyword;
    private ImageView iv_search;
    private LTListView listView;
    private AreaAdapter adapter;
    private ArrayList<AreaData> areaList = new ArrayList<>();
    private String lastKeyWord;//上一次搜索关键字
    /**
     * Handed to the callback on the first getArea call and cleared right after it; a search click
     * sets it again.
     */
    private boolean isLoad = true; //是否加载数据

    private void getArea() {
        // The callback receives isLoad's value at this moment; the flag is cleared only once this
        // call returns.
        i.b("/app/dict/getArea", new A(this), new MyBaseHttpRequestCallback<AreaModle>(this, isLoad) {

            @Override
            public void onFailCode(AreaModle areaModle) {
                ToastUtil.showShort(AreaSelectActivity.this, areaModle.getMsg());
            }

            @Override
            public void onSuccessCode(AreaModle areaModle) {
                // Returned areas are appended rather than replacing the list, so the seeded entry
                // stays at index 0; a null or empty list changes nothing.
                List<AreaData> dataList = areaModle.object;
                if (dataList != null && dataList.size() > 0) {
                    areaList.addAll(areaModle.object);
                    adapter.notifyDataSetChanged();
                }
            }

        });
        isLoad = false;
    }

    /**
     * Does nothing for a null view; otherwise asks the input method manager to hide the keyboard
     * attached to that view's window.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_area_select);
        setTitleContent("选择目的地");
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        listView = (LTListView) findViewById(R.id.listView);
        //设置加载全部区域
        AreaData areaData = new AreaData();
        // SubDict is an inner class, so creating one needs an enclosing AreaData instance, made
        // here just for that.
        AreaData.SubDict subDict = new AreaData().new SubDict();
        subDict.name = "全部";
        List<AreaData.SubDict> subDictList = new ArrayList<>();
        subDictList.add(subDict);
        areaData.subDictList = subDictList;
        areaList.add(areaData);

        adapter = new AreaAdapter(this, areaList, R.layout.item_area, false);
        // Requires login data to be present; its subDict marks the area chosen last time.
        adapter.setSelectArea(LtAppliction.getInstance().getLoginData().subDict);//获取上次选中的区域
        listView.setAdapter(adapter);

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(AreaSelectActivity.this, v);
                String searchKeyWord = et_keyword.getText().toString();
                // Skips when both keywords are empty, or when both are non-empty and equal; e.g.
                // last "beach" and new "beach" returns early, last null and new "beach" proceeds,
                // and an empty keyword after a non-empty one also proceeds.
                if ((TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(searchKeyWord)
                ) || (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(searchKeyWord) && lastKeyWord.equals(searchKeyWord))) {
                    return;
                }
                lastKeyWord = searchKeyWord;
                isLoad = true;

            }
        });
        // Called only after the adapter exists, because the success callback calls
        // adapter.notifyDataSetChanged.
        getArea();

    }
}
