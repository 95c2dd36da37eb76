/*
 * Lists WcInfo places with a name, an address, the distance from the driver's last known location,
 * a call button and a navigation button. setList replaces the list and rebinds. onCreateViewHolder
 * inflates item_place into a PlaceViewHolder, and onBindViewHolder fills each row and routes
 * navigation and whole-row taps to the NavLinsenter passed to the constructor, while call taps
 * dial the place's telephone through Utils.call. The distance uses the location cached in the
 * DriverApp singleton at bind time, so it changes only when rows are rebound.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.WcInfo;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.view.WCActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter {


    public NavLinsenter navLinsenter;

    /**
     * The listener is stored without a check and invoked on every navigation and row tap, so
     * callers are expected to pass a non-null NavLinsenter.
     */
    public PlaceAdapter(Context context, NavLinsenter linsenter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.navLinsenter=linsenter;
    }

    private List<WcInfo> places = new ArrayList<WcInfo>();

    public void setList(List<WcInfo> places) {
        this.places = places;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_place, null);
        PlaceViewHolder placeHolder = new PlaceViewHolder(view);
        placeHolder.all_container = (LinearLayout) view.findViewById(R.id.all_container);
        placeHolder.placeAddress = (TextView) view.findViewById(R.id.txt_pingxin_place);
        placeHolder.placeCall = (LinearLayout) view.findViewById(R.id.place_call);
        placeHolder.placeDistance = (TextView) view.findViewById(R.id.txt_distance);
        placeHolder.placeName = (TextView) view.findViewById(R.id.txt_pingxing_name);
        placeHolder.placeNavigation = (LinearLayout) view.findViewById(R.id.place_navigation);
        placeHolder.phone_icon = (ImageView) view.findViewById(R.id.phone_icon);

        return placeHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WcInfo place = places.get(position);
        PlaceViewHolder placeHolder = (PlaceViewHolder) holder;
        // The background is reset on every bind so a recycled row starts from the normal state.
        placeHolder.all_container.setBackgroundResource(R.drawable.item_pingxin_normal);
        // The dizhi label is always shown; the address is appended only when non-blank, so a
        // missing address leaves just the label.
        if (StringUtils.isNotBlank(place.address)) {
            placeHolder.placeAddress.setText(context.getResources().getString(R.string.dizhi) + place.address);
        } else {
            placeHolder.placeAddress.setText(context.getResources().getString(R.string.dizhi));
        }
        if (StringUtils.isNotBlank(place.name)) {
            placeHolder.placeName.setText(place.name);
        } else {
            placeHolder.placeName.setText("");
        }
        // With a telephone, the row gets the call icon and an enabled button whose listener dials
        // that number; without one, it gets the no-call icon and the button is disabled.
        if (StringUtils.isNotBlank(place.telephone)) {
            placeHolder.phone_icon.setImageResource(R.mipmap.call_phone_icon);
            placeHolder.placeCall.setEnabled(true);
            placeHolder.placeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, place.telephone);
                }
            });

        } else {
            placeHolder.phone_icon.setImageResource(R.mipmap.no_call_icon);
            placeHolder.placeCall.setEnabled(false);

        }
        if (place.location != null) {
            BDLocation lastLoc = DriverApp.getInstance().getmLastBDLocation();
            if (lastLoc != null) {
                // DistanceUtil gives metres, divided by 1000 for kilometres. The pattern keeps one
                // decimal, so 1234.5 m becomes 1.2345 and shows as "1.2Km", and 40 m shows as
                // "0.0Km".
                double distance = DistanceUtil.getDistance(new LatLng(place.location.lat, place.location.lng),
                        new LatLng(lastLoc.getLatitude(), lastLoc.getLongitude())) / 1000;
                DecimalFormat df = new DecimalFormat("######0.0");
                placeHolder.placeDistance.setText(df.format(distance) + "Km");
            }
        } else {
            placeHolder.placeDistance.setText("");
        }
        // Navigation taps pass the bound bean, and row taps pass the bean plus the bound position,
        // straight to navLinsenter.
        placeHolder.placeNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navLinsenter.onNavClick(place);
            }
        });
        placeHolder.all_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navLinsenter.onItemClick(place,position);
            }
        });

    }

    /**
     * Returns the adapter position as the id, so an id follows the slot in the list rather than a
     * particular place.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    String address;


    class PlaceViewHolder extends RecyclerView.ViewHolder {
        public TextView placeName;
        public TextView placeDistance;
        public TextView placeAddress;
        public LinearLayout placeCall;
        public LinearLayout placeNavigation;
        public LinearLayout all_container;
        public ImageView phone_icon;

        public PlaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    LayoutInflater inflater;
    private Context context;

    public interface NavLinsenter {
        //去导航
        void onNavClick(WcInfo place);
        void onItemClick(WcInfo place,int position);
    }


    private WeakReference<WCActivity> mOuter;
}
