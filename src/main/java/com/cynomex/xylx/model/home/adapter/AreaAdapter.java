/*
 * Shows area categories as rows, each with a flow layout of tappable scene tags. Tapping a tag
 * writes the chosen name and id into the login data held by the application singleton, where other
 * screens can read it. It then refreshes this list and closes the area selection screen through
 * the task manager. Each scene's name and id go into two lists in the same order, so a tag's
 * position indexes both.
 */
package com.cynomex.xylx.model.home.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.TaskManager;
import com.cynomex.xylx.model.home.activity.AreaSelectActivity;
import com.cynomex.xylx.model.home.bean.AreaDataBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaDataBean.RspBodyBean,BaseViewHolder> {


    TagFlowLayout tagFlowLayout;
    private TextView mall;

    public AreaAdapter(int item_city_type, @Nullable List<AreaDataBean.RspBodyBean> data) {
        super(item_city_type,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AreaDataBean.RspBodyBean item) {
        List<AreaDataBean.RspBodyBean.SceneListBean> sceneList = item.getSceneList();
        /*List city的name值*/
        final List<String> stringList = new ArrayList<>();
        /*List city的id值*/
        final List<String> idList = new ArrayList<>();
        // Builds the two parallel lists. For example, scenes "A" (id "7") and "B" (id "9") give
        // position 1 the name "B" and the id "9".
        for (int i = 0; i < sceneList.size(); i++) {
            String name = sceneList.get(i).getName();
            String id = sceneList.get(i).getId();
            stringList.add(name);
            idList.add(id);

        }
        /*areaTypeName*/
        helper.setText(R.id.tv_type,item.getName());
        /*city_name*/
        tagFlowLayout = helper.getView(R.id.fl_area_item);
        // A new TagAdapter is set on every bind, so a recycled row shows only this category's
        // scenes.
        tagFlowLayout.setAdapter(new TagAdapter<String>(stringList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_area_select,tagFlowLayout,false);
                tv.setText(s);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The id "defulat" marks a special tag, which stores the fixed label "全部" with a
                // null id instead of a scene name and id.
                if (idList.get(position).equals("defulat")){
                    LtAppliction.getInstance().getLoginData().subDict = "全部";
                    LtAppliction.getInstance().getLoginData().subDictId = null;
                }else {
                    LtAppliction.getInstance().getLoginData().subDict = stringList.get(position);
                    LtAppliction.getInstance().getLoginData().subDictId = idList.get(position);
                }
                // The list is refreshed before the selection screen is closed, so it already shows
                // the new choice.
                notifyDataSetChanged();
                TaskManager.getInstance().killAty(AreaSelectActivity.class);
                return true;
            }
        });

    }
}
