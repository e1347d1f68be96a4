/*
 * Shows a full-screen, swipeable gallery of images whose addresses arrive in the "pics"
 * string-list extra, opening at the index given by the "page" extra. An anonymous PagerAdapter
 * over that list builds one ImageView per page on demand, loads the image into it with Glide, and
 * removes the view again when the pager discards the page. The starting page is set only after the
 * adapter is attached.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melviza.communitystaff.R;

import java.util.ArrayList;

/**
 * 查看大图:extra "pics"为图片地址列表,"page"为打开时显示的那一张
 */
public class LookImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);
        final ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
        // Defaults to 0, the first image, when the extra is absent.
        int page = getIntent().getIntExtra("page", 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity comparison is enough to
                // match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(LookImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The list entry is turned into a String by concatenation before loading;
                // FIT_CENTER keeps the whole image visible at its own aspect ratio.
                Glide.with(LookImageActivity.this).load("" + pics.get(position)).into(imageView);
                // The view must be added to the container here as well as returned, because
                // destroyItem later removes exactly this returned object.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the index refers to pages of this list; ViewPager clamps an
        // index past the last page to the last page.
        viewPager.setCurrentItem(page);
    }
}
