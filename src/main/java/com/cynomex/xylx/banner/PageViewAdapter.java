/*
 * Serves a fixed list of ImageViews as pager pages, one per position, and shares position
 * bookkeeping with the JazzyViewPager. instantiateItem records each view with
 * setObjectForPosition, and destroyItem removes whatever findViewFromObject returns for that
 * position. isViewFromObject also matches when the page view is an OutlineContainer whose first
 * child is the object.
 */
package com.cynomex.xylx.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PageViewAdapter extends PagerAdapter {

	private List<ImageView> listImageViews = null;
	private Banner.OnClickViewPageListener onClickViewPageListener = null;
	private JazzyViewPager mJazzy;

	public PageViewAdapter(List<ImageView> listImageViews,JazzyViewPager jazzy) {
		this.listImageViews = listImageViews;
		this.mJazzy = jazzy;
	}

	@Override
	public int getCount() {
		return listImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		boolean boo;
		// A page wrapped in an OutlineContainer matches through its first child, since the object
		// returned is the bare ImageView.
		if(view instanceof OutlineContainer){
			if(((OutlineContainer) view).getChildAt(0) == object){
				boo = true;
			}else boo = false;
		}else{
			if(view == object){
				boo = true;
			}else boo = false;
		}
		return boo;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looks the view up through mJazzy instead of using object, relying on the record made in
		// instantiateItem.
		container.removeView(mJazzy.findViewFromObject(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		mJazzy.setObjectForPosition(listImageViews.get(position), position);
		ImageView imageView = listImageViews.get(position);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickViewPageListener != null){
					// position is not wrapped here, because getCount equals the list size.
					onClickViewPageListener.onClick(position);
				}
			}
		});
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return listImageViews.get(position);
	}

	public void setOnClickViewPageListener(Banner.OnClickViewPageListener onClickViewPageListener) {
		this.onClickViewPageListener = onClickViewPageListener;
	}
}
