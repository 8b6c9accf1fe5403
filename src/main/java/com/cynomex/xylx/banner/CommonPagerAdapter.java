/*
 * Adapts a list of items to a pager by building every page view up front. The constructor inflates
 * mItemLayoutId once per item, wraps it in a ViewHolder and stores whatever convert returns.
 * instantiateItem then hands out those cached views by position modulo the list size, detaching
 * each one from any previous parent and attaching a click handler that reports the wrapped index.
 * Subclasses fill the views by overriding convert.
 */
package com.cynomex.xylx.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cynomex.xylx.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用ViewPager适配器
 *
 * @param <T> 数据类型
 */
public abstract class CommonPagerAdapter<T> extends PagerAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	private List<View> listViews;

	private Banner.OnClickViewPageListener onClickViewPageListener = null;

	// 子类可重写此方法，用于在外部设置 convert 的过程
	public View convert(ViewHolder holder, T item, int position) {
		// The default returns the inflated view unchanged. Overrides run from the constructor,
		// before the subclass's own field initializers.
		return holder.getConvertView();
	}

	public CommonPagerAdapter(List<T> datas, int itemLayoutId, Context context) {
		mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
		initData();
	}

	private ViewHolder getViewHolder(int position, View convertView) {
		return ViewHolder.get(mInflater,convertView, mItemLayoutId, position);
	}

	private void initData() {
		listViews = new ArrayList<View>();
		T item;
		for (int i = 0; i < mDatas.size(); i++) {
			// Each item gets a fresh view inflated without a parent; the pager attaches it later
			// in instantiateItem.
			ViewHolder holder = getViewHolder(i, mInflater.inflate(mItemLayoutId, null));
			item = getItem(i);
			View view = convert(holder, item, i);
			listViews.add(view);
		}
	}

	public T getItem(int position) {
		return mDatas.get(position);
	}

	public int getNum() {
		return mDatas.size();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in listViews and is reused.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// With no items there is no view to give the pager, so null is returned.
		if(listViews.size() == 0){
			return  null;
		}
		// Example: position 5 with 3 views maps to view 2, and the click listener reports that
		// same index.
		final int newPosition = position % listViews.size();

		View listView = listViews.get(newPosition);

		// A View can have only one parent and addView throws if it still has one, so a cached view
		// is first removed from its old parent.
		ViewParent vp = listView.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(listView);
		}

		listView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickViewPageListener != null) {
					onClickViewPageListener.onClick(newPosition);
				}
			}
		});
		container.addView(listView);
		return listView;
	}

	public void setOnClickViewPageListener(Banner.OnClickViewPageListener onClickViewPageListener) {
		this.onClickViewPageListener = onClickViewPageListener;
	}
}
