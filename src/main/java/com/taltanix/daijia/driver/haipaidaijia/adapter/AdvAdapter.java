/*
 * Pages through a list of image addresses: ViewPager asks instantiateItem for a page, which makes
 * an ImageView, starts a Volley load into it and adds it to the container, and destroyItem removes
 * that view again. The view itself is the page key that isViewFromObject compares.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.cache.BitmapCache;

import java.util.List;

/**
 * 大图翻页：每页一张图，用Volley从地址加载，加载失败显示无图
 */
public class AdvAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imgUrls;
    private final ImageLoader imageLoader;

    public AdvAdapter(Context context, List<String> imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
        // A new request queue and cache are created per adapter instance.
        this.imageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view it added as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Default image 0 means nothing is shown while loading; no_img appears if the load fails.
        imageLoader.get(imgUrls.get(position), ImageLoader.getImageListener(imageView, 0, R.mipmap.no_img));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, so the container only holds live pages.
        container.removeView((View) object);
    }
}
