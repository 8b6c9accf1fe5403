/*
 * Lays out each area group as a title followed by a grid of tappable sub-area cells, three per
 * row, each about a third of the screen width after margins. The sub-area held in selectArea is
 * matched by name and drawn green, and every other cell is drawn gray. Tapping a cell records it
 * both in the adapter and in the application's login data. It then redraws the list and closes
 * AreaSelectActivity through TaskManager.
 */
package com.cynomex.xylx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ViewUtil;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.base.TaskManager;
import com.cynomex.xylx.bean.AreaData;
import com.cynomex.xylx.ui.AreaSelectActivity;

import java.util.List;

public class AreaAdapter extends BaseAdapter<AreaData> {
    /**
     * Current choice, compared by name only, so every sub-area sharing that name is highlighted;
     * it is set from outside through setSelectArea or by a tap.
     */
    private AreaData.SubDict selectArea;
    private int itemWidth;

    public AreaAdapter(Context mContext, List<AreaData> mDataList, int item_layout, boolean isHeader) {
        super(mContext, mDataList, item_layout, isHeader);
        // The context must be an Activity or this cast throws ClassCastException. Example: on a
        // 1080 px wide screen where 70 dp converts to 210 px, each cell is (1080 − 210) / 3 = 290
        // px.
        itemWidth = (ViewUtil.getScreenWidthPixels((Activity) mContext) - (int) ViewUtil.dip2px(mContext, 70)) / 3;
    }

    @Override
    public void Convert(int position, View contentView) {
        TextView tv_type = Get(contentView, R.id.tv_type);
        final LinearLayout ll_dictList = Get(contentView, R.id.ll_dictList);

        AreaData data = mDataList.get(position);
        if (data.parentDict != null)
            tv_type.setText(data.parentDict.name);
        final List<AreaData.SubDict> subDictList = data.subDictList;
        // A group whose sub-list is null or empty shows only its title.
        if (subDictList != null && subDictList.size() > 0) {
            LinearLayout ll = null;
            // A new horizontal row opens whenever (i + 1) % 3 == 1, i.e. at i = 0, 3, 6…, so seven
            // cities fill rows of 3, 3 and 1; ll is never null at addView because i = 0 always
            // opens a row.
            for (int i = 0, length = subDictList.size(); i < length; i++) {
                // 每行放3个城市
                if ((i + 1) % 3 == 1) {
                    ll = new LinearLayout(mContext);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(0, 0, 0, (int) ViewUtil.dip2px(mContext, 8));
                    ll_dictList.addView(ll);
                }

                View childView = LayoutInflater.from(mContext).inflate(R.layout.layout_area, null);
                TextView tv_city = (TextView) childView.findViewById(R.id.tv_city);

                final AreaData.SubDict subDict = subDictList.get(i);
                tv_city.setText(subDict.name);
                // When selectArea is null, no cell is highlighted.
                if (selectArea != null && subDict.name.equals(selectArea.name)) {
                    tv_city.setTextColor(Color.parseColor("#02b4a8"));
                    tv_city.setBackgroundResource(R.drawable.border_bg_green);
                } else {
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city.setBackgroundResource(R.drawable.border_bg_gray);
                }

                tv_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectArea = subDict;
                        // The choice is written to the application-wide login data before the
                        // activity closes, so code reading it afterwards sees the new sub-area.
                        LtAppliction.getInstance().getLoginData().subDict = subDict;
                        notifyDataSetChanged();
                        TaskManager.getInstance().killAty(AreaSelectActivity.class);
                    }
                });

                // The cast requires tv_city to sit directly inside a LinearLayout in layout_area.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_city.getLayoutParams();
                params.width = itemWidth;
                tv_city.setLayoutParams(params);
                ll.addView(childView);
            }
        }
    }

    public void setSelectArea(AreaData.SubDict selectArea) {
        this.selectArea = selectArea;
    }
}
