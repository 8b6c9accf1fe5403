package com.cynomex.xylx.model.weigit;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an item view and its child views by id for list adapters. The holder rides on the item
 * view as its tag.
 */
public class ViewHolder {
    /**
     * ListView 的position
     */
    private int mPosition;
    /**
     * 按id缓存的控件
     */
    private final SparseArray<View> mViews;
    /**
     * 每个item的view
     */
    private View mConvertView;

    private ViewHolder(LayoutInflater inflater, int layoutId,
                       int position) {

        mPosition = position;
        mViews = new SparseArray<View>();
        mConvertView = inflater.inflate(layoutId, null);
        // The tag is how get() finds this holder again when the view is recycled.
        mConvertView.setTag(this);
    }

    /**
     * 返回一个ViewHolder
     *
     * @param inflater    LayoutInflater
     * @param convertView 当前item的view
     * @param layoutId    item的layId
     * @param position    ListView 的position
     * @return ViewHolder
     */
    public static ViewHolder get(LayoutInflater inflater,
                                 View convertView, int layoutId, int position) {
        // A recycled view with no tag is not reused, and a new view is inflated. A tag that is
        // present must be a ViewHolder, or the cast below throws.
        if (convertView == null || convertView.getTag() == null) {
            return new ViewHolder(inflater, layoutId, position);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // On reuse only the position changes and layoutId is ignored, so a given convertView
            // must always come with the same layout.
            holder.setPosition(position);
            return holder;
        }
    }

    /**
     * 得到ListView当前item的view
     *
     * @return ViewHolder the view
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 得到ListView的position
     *
     * @return ViewHolder the mPosition
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId 控件
     * @param <T>    View
     * @return 控件
     */
    public <T extends View> T getView(int viewId) {
        // A lookup that finds nothing caches null, so the search is repeated on every later call.
        View view = mViews.get(viewId);
        if (view == null) {
            //通过view和id来查询控件
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }

        return (T) view;
    }

    /**
     * Null data leaves the view unchanged. A TextView, including subclasses such as Button, gets
     * data.toString(). An ImageView only gets an image resource when data is an Integer. Any other
     * pairing is ignored and the view is returned unchanged.
     */
    public <T extends View> T setData(int viewId, Object data) {
        View view = mViews.get(viewId);
        if (view == null) {
            //通过view和id来查询控件
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        if (data == null) {
            return (T) view;
        }
        if (TextView.class.isAssignableFrom(view.getClass())) {
            ((TextView) view).setText(data.toString());
        }
        if (ImageView.class.isAssignableFrom(view.getClass())) {
            Class tag = data.getClass();
            if (Integer.class == tag || int.class == data.getClass()) {
                ((ImageView) view).setImageResource(Integer.valueOf(data.toString()));
            }
        }
        return (T) view;
    }

    /**
     * 设置imageView的Bitmap
     *
     * @param viewId viewId
     * @return ViewHolder the bitmap
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        // The id must name an ImageView in this item, otherwise the cast or the call fails.
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 设置imageView的图片资源
     *
     * @param viewId        viewId
     * @param drawableResId 图片ID
     * @return ViewHolder the bitmap
     */
    public ViewHolder setImageResource(int viewId, int drawableResId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableResId);
        return this;
    }

    /**
     * 设置ListView当前item的View的位置
     *
     * @param position ListView当前item的View的位置  the position to set
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

}
