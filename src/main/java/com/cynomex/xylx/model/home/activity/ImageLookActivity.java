/*
 * Shows images passed as a Serializable array in a ViewPager built in code. Each page is an
 * ImageView that Glide fills from its element's comImage. The pager creates and drops pages as the
 * user swipes, and the page it opens on comes from "pos".
 */
package com.cynomex.xylx.model.home.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynomex.xylx.model.home.bean.ReviewData;

/**
 * Shows a review's pictures (extra "images") full screen, swiping between them, from the one at
 * extra "pos".
 */
public class ImageLookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each element must be a ReviewData.CommentImages because instantiateItem casts it, even
        // though the array arrives typed as Object[].
        final Object[] images = (Object[]) getIntent().getSerializableExtra("images");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // only its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageLookActivity.this);
                Glide.with(ImageLookActivity.this).load(((ReviewData.CommentImages) images[position]).comImage).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps, so the container holds only the pages
                // it still needs.
                container.removeView((View) object);
            }
        });
        // With no "pos" extra the pager opens on the first image, index 0.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
        setContentView(pager);
    }
}
