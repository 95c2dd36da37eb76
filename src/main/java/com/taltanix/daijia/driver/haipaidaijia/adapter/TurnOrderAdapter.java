/*
 * Lists drivers an order can be handed to: name, age and driving age, distance to the customer, a
 * round avatar, and a button. The avatar comes through a Volley ImageLoader, and a pending request
 * is cancelled when its row is rebound. The button passes the row's bean to the listener set
 * through setLinsenter.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.TurnOrderBean;
import com.taltanix.daijia.driver.haipaidaijia.cache.BitmapCache;
import com.taltanix.daijia.driver.haipaidaijia.utils.ScreenUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TurnOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TurnOrderBean> data;
    /**
     * Must be set before any row's button is tapped, because the click handler calls it without a
     * null check.
     */
    private TurnOrderOnClickLinsenter linsenter;
    private ImageLoader imageLoader;
    /**
     * Static, so it is shared by every instance and created on first construction; see the
     * constructor.
     */
    private static RequestQueue requestQueue;

    public TurnOrderAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        // All adapters share one Volley queue on the application context, so its threads are
        // started once and keep no screen alive; each instance has its own bitmap cache.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    /**
     * 转单点击事件
     */
    public void setLinsenter(TurnOrderOnClickLinsenter linsenter) {
        this.linsenter = linsenter;
    }

    public void setData(List<TurnOrderBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.turn_order_item, null);
        final TurnOrderHolder holder = new TurnOrderHolder(view);
        holder.headPhoto = (ImageView) view.findViewById(R.id.driver_head);
        holder.driverName = (TextView) view.findViewById(R.id.driver_name);
        holder.driverAge = (TextView) view.findViewById(R.id.driver_age);
        holder.customerDis = (TextView) view.findViewById(R.id.distance);
        holder.turnOrder = (Button) view.findViewById(R.id.turn_order);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ViewHolder, int i) {
        final TurnOrderHolder driverHolder = (TurnOrderHolder) ViewHolder;
        final TurnOrderBean bean = data.get(i);
        driverHolder.driverName.setText(bean.driverName);
        // Builds age and driving-age text from string resources with the bean values placed
        // between them.
        driverHolder.driverAge.setText(getString(R.string.age) + bean.driverAge + getString(R.string.drive_age) + bean.driverJialing);
        driverHolder.customerDis.setText(getString(R.string.distance_user) + bean.driverDistance);
        // A recycled row's earlier avatar request is cancelled, so it cannot write into this row.
        if (driverHolder.headRequest != null) {
            driverHolder.headRequest.cancelRequest();
        }
        // A blank URL shows the default avatar, and no request is stored for it.
        if (StringUtils.isBlank(bean.driverHead)) {
            driverHolder.headPhoto.setImageResource(R.mipmap.photo_of_customer);
        } else {
            // The image callback writes to the holder captured at bind time; the request is kept
            // in the holder so that a later bind of the row cancels it.
            driverHolder.headRequest = imageLoader.get(bean.driverHead, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    driverHolder.headPhoto.setImageResource(R.mipmap.photo_of_customer);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        // Only a real bitmap is rounded; the null placeholder and errors fall back
                        // to R.mipmap.photo_of_customer.
                        bitmap = Utils.toRoundBitmap(bitmap);
                        driverHolder.headPhoto.setImageBitmap(bitmap);
                    } else {
                        driverHolder.headPhoto.setImageResource(R.mipmap.photo_of_customer);
                    }
                }
            }, ScreenUtil.dip2px(context, 60), ScreenUtil.dip2px(context, 60));
        }
        // A new listener on each bind captures this row's bean, so a reused button reports the
        // order it now shows.
        driverHolder.turnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linsenter.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private String getString(int id) {
        return context.getResources().getString(id);
    }

    private class TurnOrderHolder extends RecyclerView.ViewHolder {
        ImageView headPhoto;
        TextView driverName;
        TextView driverAge;
        TextView customerDis;
        Button turnOrder;
        /**
         * The latest avatar request for this row, kept so the next bind can cancel it.
         */
        ImageLoader.ImageContainer headRequest;

        public TurnOrderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the bean of the driver whose button was tapped.
     */
    public interface TurnOrderOnClickLinsenter {
        void onClick(TurnOrderBean bean);
    }
}
