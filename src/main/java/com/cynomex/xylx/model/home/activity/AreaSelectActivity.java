/*
 * Area picker screen. On creation it inflates its layout into the base content container, backs a
 * vertical RecyclerView with an AreaAdapter over areaList, makes the title bar's left button close
 * the screen, and then fetches areas. getArea posts to the area endpoint and parses the JSON with
 * Gson. On retCode "000000" it puts a synthetic "全部" (all) scene at the front of the first area's
 * scene list, then appends every area to areaList and refreshes the adapter. A network failure
 * only shows a toast.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.adapter.AreaAdapter;
import com.cynomex.xylx.model.home.bean.AreaDataBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AreaSelectActivity extends BaseContentActivity implements View.OnClickListener {

    private RecyclerView listView;
    private AreaAdapter adapter;
    private AreaDataBean areaDataBean;
    private List<AreaDataBean.RspBodyBean> rowsBeans;
    private TitleBar mTitleBar;
    /**
     * This list is the adapter's backing list and getArea fills it in place, so the adapter must
     * be notified after each change.
     */
    private ArrayList<AreaDataBean.RspBodyBean> areaList=new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_area_select);
        listView  = (RecyclerView) findViewById(R.id.listView);
        adapter=new AreaAdapter(R.layout.item_area,areaList);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        mTitleBar=(TitleBar) findViewById(R.id.ll_back );
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        // Runs last so the adapter and list exist before the callback writes into them.
        getArea();
    }

    private void getArea() {
        OkHttpUtils.post().url("https://www.travel-app.example/lv-basic/primaryscene/getArea").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AreaSelectActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                // A body that is not valid JSON for AreaDataBean makes Gson throw here, inside the
                // callback.
                areaDataBean =new Gson().fromJson(response,AreaDataBean.class);

                String retCode = areaDataBean.getRetCode();
                // Any other code leaves the list empty and shows no message.
                if ("000000".equals(retCode)){
                    List<AreaDataBean.RspBodyBean> rowsBeans = areaDataBean.getRspBody();
                    // An empty area list makes get(0) throw. Only the first area receives the
                    // extra entry.
                    List<AreaDataBean.RspBodyBean.SceneListBean> sceneListBean=rowsBeans.get(0).getSceneList();
                    // Synthetic entry with id "defulat" and name 全部, inserted at index 0 so it is
                    // listed first.
                    AreaDataBean.RspBodyBean.SceneListBean defulat=new AreaDataBean.RspBodyBean.SceneListBean();
                    defulat.setId("defulat");
                    defulat.setName("全部");
                    sceneListBean.add(0,defulat);
                    // Appends rather than replaces, so a second successful getArea would list
                    // every area twice.
                    areaList.addAll(rowsBeans);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 隐藏输入键盘
     */
    public static void hideSoftKeyboard(Context context, View v) {

        // A null view makes this a no-op. The window token ties the request to that view's window.
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
