/*
 * Pages of pending orders for a ViewPager, with one shared map that shows the order on screen.
 * Each page uses one layout with two sections, and only one is shown: the errand section or the
 * section for other order types. Pages that leave the pager go into a pool and are reused before
 * any new layout is inflated. Because getItemPosition returns POSITION_NONE, every setQdData call
 * rebuilds all pages from the new list. setPrimaryItem redraws the map through the static
 * addSomeMarkerToMap, which can also be called on its own for any MapView.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.utils.MapUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待接订单adapter
 */
public class QDAdapter extends PagerAdapter {

    private static final String TAG = "QDAdapter";
    private Context context;
    private List<BaseOrder> qdData;
    /**
     * Pool of page views that destroyItem has removed; each one still carries the Holder tag set
     * when it was inflated, so instantiateItem can rebind it without further lookups.
     */
    private List<View> mViewList = new ArrayList<>();

    /**
     * Supplied by the caller and never added to a page; this adapter only changes its visibility
     * and contents.
     */
    private MapView mapView;
    /** The order the shared map was last drawn for. */
    private BaseOrder mapOrder;

    /**
     * Starts with an empty list, so getCount is 0 and no page is built until setQdData is called.
     */
    public QDAdapter(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        qdData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference, and getCount calls size on it, so it must not be null.
     */
    public void setQdData(List<BaseOrder> qdData) {
        this.qdData = qdData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return qdData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Holder holder;
        View view;
        if (mViewList.isEmpty()) {
            holder = new Holder();
            view = View.inflate(context, R.layout.ding_dan_item, null);
            //非跑腿项
            holder.otherItem = (LinearLayout) view.findViewById(R.id.other_item);
            holder.dingDanId = (TextView) view.findViewById(R.id.dingDan_Id);
            holder.dingDanDate = (TextView) view.findViewById(R.id.dingDan_date);
            // getTextSize returns pixels; this layout size is read once at inflation so later
            // binds can restore it after a smaller font was set.
            holder.dingDanDateSize = holder.dingDanDate.getTextSize();
            holder.dingDanType = (TextView) view.findViewById(R.id.dingDan_type);
            holder.dingDanDistance = (TextView) view.findViewById(R.id.dingDan_distance);
            holder.dingDanTime = (TextView) view.findViewById(R.id.dingDan_time);
            holder.dingDanQi = (TextView) view.findViewById(R.id.dingDan_qi);
            holder.dingDanEnd = (TextView) view.findViewById(R.id.dingDan_end);
            holder.remarkCon = (LinearLayout) view.findViewById(R.id.remark_con);
            holder.dingdaRemark = (TextView) view.findViewById(R.id.order_remark);

            //跑腿项
            holder.ptItem = (LinearLayout) view.findViewById(R.id.pt_item);
            holder.ptType = (TextView) view.findViewById(R.id.pt_type);
            holder.ptYuyue = (TextView) view.findViewById(R.id.pt_yuyue);
            holder.ptTime = (TextView) view.findViewById(R.id.pt_yuyue_time);
            holder.ptTimeCon = (LinearLayout) view.findViewById(R.id.pt_yuyue_time_con);
            holder.ptAboutTxt = (TextView) view.findViewById(R.id.pt_about_txt);
            holder.ptDistance = (TextView) view.findViewById(R.id.pt_distance);
            holder.ptDisUnit = (TextView) view.findViewById(R.id.pt_dis_unit);
            holder.ptMoney = (TextView) view.findViewById(R.id.pt_money);
            holder.ptMoneyExplain = (TextView) view.findViewById(R.id.pt_money_explain);
            holder.ptDingdanQi = (TextView) view.findViewById(R.id.pt_dingDan_qi);
            holder.ptDingdanQiDetail = (TextView) view.findViewById(R.id.pt_dingDan_qi_detail);
            holder.ptDingdanEnd = (TextView) view.findViewById(R.id.pt_dingDan_end);
            holder.ptDingdanEndDetail = (TextView) view.findViewById(R.id.pt_dingDan_end_detail);
            holder.ptMemo = (TextView) view.findViewById(R.id.pt_memo);
            view.setTag(holder);
        } else {
            // Takes the oldest pooled view; its Holder is already filled in.
            view = mViewList.remove(0);
            holder = (Holder) view.getTag();
        }

        BaseOrder order = qdData.get(position);
        // orderType must not be null, since equals is called on it; any value other than errand
        // uses the other section.
        if (order.orderType.equals("errand")) {//跑腿订单项
            holder.ptItem.setVisibility(View.VISIBLE);
            holder.otherItem.setVisibility(View.GONE);

            holder.ptType.setText(order.detailService);
            //时间项
            if (order.isYuyue) {//预约
                holder.ptYuyue.setText("预约订单");
                holder.ptTimeCon.setVisibility(View.VISIBLE);
                holder.ptTime.setText(TimeUtil.getTimeStr(order.getTime(), context));
            } else {
                holder.ptYuyue.setText("实时订单");
                holder.ptTimeCon.setVisibility(View.GONE);
            }
            //距离
            holder.ptAboutTxt.setText("约");
            holder.ptDistance.setText(order.distance);
            holder.ptDisUnit.setText("公里");
            //费用
            holder.ptMoney.setText("" + order.money3);
            holder.ptMoneyExplain.setText("商品价格" + order.money1 + "元  订单总金额" + order.money2 + "元(服务费" + order.money3 + "元 额外打赏" + order.money4 + "元)");

            //地点
            holder.ptDingdanQi.setText(order.fromPlace);
            holder.ptDingdanQiDetail.setText(order.ptDetailQi);
            holder.ptDingdanEnd.setText(order.toPlace);
            holder.ptDingdanEndDetail.setText(order.ptDetailEnd);
            //备注
            if (StringUtils.isNotBlank(order.memo)) {
                holder.ptMemo.setText("需求:" + order.memo);
                holder.ptMemo.setVisibility(View.VISIBLE);
            } else {
                holder.ptMemo.setVisibility(View.GONE);
            }
        } else {//其他订单类型项
            holder.ptItem.setVisibility(View.GONE);
            holder.otherItem.setVisibility(View.VISIBLE);

            holder.dingDanId.setText(order.getOrderNumber());
            holder.dingDanDate.setText(TimeUtil.getTimeStr(order.getTime(), context));
            // Longer time strings get a smaller font so they fit; others get the layout's size
            // back, which a recycled view may have lost.
            if (TimeUtil.getTimeStr(order.getTime(), context).length() > 8) {
                holder.dingDanDate.setTextSize(21);
            } else {
                holder.dingDanDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.dingDanDateSize);
            }
            // Only zhuanche and zhuanxian orders show detailService; every other type shows the
            // text from getOrderType.
            if (order.orderType.equals("zhuanche") || order.orderType.equals("zhuanxian")) {
                holder.dingDanType.setText(order.detailService);
            } else {
                holder.dingDanType.setText(order.getOrderType(context));
            }
            holder.dingDanDistance.setText(order.distance);
            holder.dingDanTime.setText(order.duration);
            holder.dingDanQi.setText(order.getStartAddr());
            holder.dingDanEnd.setText(order.getEndAddr());
            holder.dingdaRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (StringUtils.isNotBlank(order.memo)) {
                holder.dingdaRemark.setText(order.memo);
                holder.remarkCon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the remark's space in the layout, unlike the errand memo, which
                // uses GONE.
                holder.remarkCon.setVisibility(View.INVISIBLE);
            }
        }

        // The view returned here is the object that isViewFromObject and destroyItem later
        // receive.
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The map is not part of the page; it is one view shared by all pages. It is redrawn
        // with the order of the page on screen, not with neighbours preloaded off-screen, and
        // only when that order changes. With no page (an empty list) it is left as it is.
        if (object == null || qdData.get(position) == mapOrder) {
            return;
        }
        BaseOrder order = qdData.get(position);
        mapOrder = order;
        // A hidden order removes the map from view; the next order that is not hidden makes it
        // visible again.
        if (order.isHide()) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.showZoomControls(false);//隐藏放大缩小按钮
            mapView.setVisibility(View.VISIBLE);
            // All three flags are true: the start marker is drawn, and both the start and end
            // points count toward the fitted area.
            addSomeMarkerToMap(context, order, mapView, true, true, true);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is pooled, not thrown away, so reuse in instantiateItem keeps the full rebuild
        // that getItemPosition causes cheap.
        View view = (View) object;
        container.removeView(view);
        mViewList.add(view);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    /**
     * The views of one inflated page, plus the layout font size of its date text.
     */
    class Holder {
        //非跑腿订单项
        TextView dingDanId;
        TextView dingDanDate;
        float dingDanDateSize;//日期的布局字号
        TextView dingDanType;
        TextView dingDanDistance;
        TextView dingDanTime;
        TextView dingDanQi;
        TextView dingDanEnd;
        LinearLayout remarkCon;
        TextView dingdaRemark;
        LinearLayout otherItem;

        //跑腿订单项
        LinearLayout ptItem;
        TextView ptType;//跑腿类型
        TextView ptYuyue;//预约或实时订单
        TextView ptTime;//预约时间
        LinearLayout ptTimeCon;//预约时间容器
        TextView ptAboutTxt;//预估里程
        TextView ptDistance;//预估的跑腿里程数
        TextView ptDisUnit;//公里
        TextView ptMoney;//跑腿费用
        TextView ptMoneyExplain;//跑腿费用说明
        TextView ptDingdanQi;//起点
        TextView ptDingdanQiDetail;//起点细节
        TextView ptDingdanEnd;//终点
        TextView ptDingdanEndDetail;//终点点细节
        TextView ptMemo;//跑腿信息留言
    }

    /**
     * Empties only the pool; pages still attached to the pager and the map are untouched, and
     * later pages are inflated from scratch.
     */
    public void destroy() {
        mViewList.clear();
    }

    /**
     * 地图上标记起点终点
     */
    public static void addSomeMarkerToMap(Context context, BaseOrder order, MapView map, boolean needVisionStart, boolean needVisionEnd, boolean startMarkerCanShow) {
        BaiduMap baiduMap = map.getMap();
        baiduMap.clear();
        baiduMap.setMyLocationEnabled(true);
        //显示3d 楼体效果
        baiduMap.setBuildingsEnabled(true);
        List<LatLng> latlngs = new ArrayList<>();
        // One marker view serves both markers. Its text and image are changed for the end marker
        // after the start bitmap has been taken from it, so this order of steps must be kept.
        View v = LayoutInflater.from(context).inflate(R.layout.start_marker, null);
        TextView addr = ((TextView) v.findViewById(R.id.addr_txt));
        ImageView img = ((ImageView) v.findViewById(R.id.marker_img));
        LatLng point = new LatLng(order.startLat, order.startLng);
        addr.setText(order.fromPlace);
        img.setImageResource(R.mipmap.map_qi);
        // fromView renders the view's current state into a bitmap; later changes to the view do
        // not affect this start icon.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(v);
        MarkerOptions startOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(0);
        // With startMarkerCanShow false, the start point can still shape the fitted area when
        // needVisionStart is true.
        if (startMarkerCanShow) {//主动显示起点
            baiduMap.addOverlay(startOptions);
        }
        if (needVisionStart) {
            latlngs.add(point);
        }
        // The end marker is drawn only when both end coordinates are nonzero and toPlace is not
        // blank. When it is drawn, needVisionEnd only decides whether it counts toward the fitted
        // area, and its zIndex of 1 places it above the start marker.
        if (order.endLat != 0 && order.endLng != 0 && StringUtils.isNotBlank(order.toPlace)) {
            LatLng point2 = new LatLng(order.endLat, order.endLng);
            addr.setText(order.toPlace);
            img.setImageResource(R.mipmap.map_end);
            BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromView(v);
            MarkerOptions endOptions = new MarkerOptions().position(point2).icon(bitmap2).zIndex(1);
            baiduMap.addOverlay(endOptions);
            if (needVisionEnd) {
                latlngs.add(point2);
            }
        }
        //最后加入所有地图上显示的点
        BDLocation loc = DriverApp.getInstance().getmLastBDLocation();
        // With no last location the map still fits the start and end points.
        if (loc != null) {
            LatLng point3 = new LatLng(loc.getLatitude(), loc.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(loc.getLatitude())
                    .longitude(loc.getLongitude())
                    .direction(loc.getDirection()).build();
            MyLocationConfiguration configuration
                    = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
                    .fromResource(R.mipmap.zhuanche_marker_icon));
            baiduMap.setMyLocationData(locData);
            baiduMap.setMyLocationConfigeration(configuration);
            // The driver's location, when known, is added to the points, so the fitted area
            // includes the driver.
            latlngs.add(point3);
        }
        // Example: with needVisionStart true, a valid end and a known location, three points go
        // in. When MapUtil returns null, the camera stays where it was.
        LatLngBounds bounds = MapUtil.getBoundsLatLng(latlngs);
        //设置显示区域
        if (bounds != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }
}
