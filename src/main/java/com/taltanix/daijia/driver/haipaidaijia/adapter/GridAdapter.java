/*
 * Backs a grid of menu entries that arrive as label strings. getView reuses row views through a
 * ViewHolder kept in each view's tag, then compares the row's label with string resources to
 * choose its icon and what a tap opens. The targets include a message list, the day's operation
 * records, web pages for fees, help and the more_flow topic, a call to the company phone, weather,
 * toilets, notices, settings, nearby drivers and the fee-rule choice screen. A label gets its icon
 * and action only when it equals the resource text of the current locale exactly.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.LiuShuiActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.MessageActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.NearDriverActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.NoticeActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.SetUpActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WCActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WeatherActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WebBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty, so the grid shows nothing until setStringList is called.
     */
    List<String> stringList;
    /**
     * The fee page of a driver: the id of the driver logged in at the tap follows it.
     */
    private static final String feeUrl = "http://203.0.113.10:8082/driver/api/rest/v4/areaDetail/";
    /**
     * Opened in the in-app browser under the use_help title.
     */
    private static final String helpUrl = "http://app.driverservice.example/appapi/help.html";
    /**
     * Opened in the in-app browser under the more_flow title.
     */
    private static final String djXianUrl = "http://app.driverservice.example/appapi/pingandjxian.html";
    /**
     * Declared public; within this class it is not read.
     */
    public static final String weatherUrl = "http://app.driverservice.example/appapi/weather.html";

    public GridAdapter(Context context) {
        this.context = context;
        stringList = new ArrayList<>();
    }

    public void setStringList(List<String> stringList) {
        // Keeps the caller's list and redraws the grid from it.
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable ids, so the id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new view and holder are made only when no recycled view is passed in; otherwise the
        // holder stored in the tag saves the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more, null);
            holder = new ViewHolder();
            holder.item_pic = (ImageView) convertView.findViewById(R.id.item_pic);
            holder.item_txt = (TextView) convertView.findViewById(R.id.item_txt);
            holder.item_root = (LinearLayout) convertView.findViewById(R.id.item_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is checked against each resource in turn with equals, and the first match sets
        // the icon and the click.
        String name = stringList.get(position);
        holder.item_txt.setText(name);
        if (name.equals(context.getString(R.string.more_message))) {
            holder.item_pic.setImageResource(R.mipmap.icon_message2);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MessageActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (name.equals(context.getString(R.string.more_operation))) {
            holder.item_pic.setImageResource(R.mipmap.icon_operation2);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The records page opens only when Utils.checkWork returns true; otherwise
                    // this tap starts nothing here.
                    if (Utils.checkWork(context)) {
                        Intent intent = new Intent(context, LiuShuiActivity.class);
                        // Asks the records page for today's entries through the "type" extra.
                        intent.putExtra("type", "today");
                        context.startActivity(intent);
                    }
                }
            });
        } else if (name.equals(context.getString(R.string.more_fees))) {
            holder.item_pic.setImageResource(R.mipmap.icon_fees2);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    // The driver id is read when the tap happens, so the page follows the driver
                    // logged in at that moment rather than at bind time.
                    intent.putExtra("url", feeUrl + DriverApp.getInstance().getDriverId());
                    // The fee page shows under the fee_standard title rather than the grid label.
                    intent.putExtra("title",context.getString(R.string.fee_standard));
                    context.startActivity(intent);
                }
            });
        } else if (name.equals(context.getString(R.string.more_help))) {
            holder.item_pic.setImageResource(R.mipmap.icon_help);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    // The help page gets the fixed helpUrl together with the use_help title.
                    intent.putExtra("url", helpUrl);
                    intent.putExtra("title",context.getString(R.string.use_help));
                    context.startActivity(intent);
                }
            });
        } else if (name.equals(context.getString(R.string.more_flow))) {
            holder.item_pic.setImageResource(R.mipmap.icon_flow);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    intent.putExtra("url", djXianUrl);
                    // The title comes from the same resource as the label, so the page heading
                    // matches the grid entry.
                    intent.putExtra("title",context.getResources().getString(R.string.more_flow));
                    context.startActivity(intent);
                }
            });
        }else if (name.equals(context.getString(R.string.more_contact2))){
            holder.item_pic.setImageResource(R.mipmap.more_contact2);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The company number is read from the current driver info at tap time and
                    // handed to Utils.call.
                    Utils.call(context, DriverApp.getInstance().getDriverInfo().companyTelephone);
                }
            });
        } else if (name.equals(context.getString(R.string.more_weather))){
            holder.item_pic.setImageResource(R.mipmap.icon_weather2);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Weather opens its own activity and passes no extras.
                    Intent intent = new Intent(context, WeatherActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if (name.equals(context.getString(R.string.more_toilet))){
            holder.item_pic.setImageResource(R.mipmap.icon_toilet3);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the toilet screen with no extras.
                    Intent intent = new Intent(context, WCActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if(name.equals(context.getString(R.string.notice_title))){
            holder.item_pic.setImageResource(R.mipmap.icon_gonggao);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the notice list, the screen that the GongGaoAdapter rows belong to.
                    Intent intent = new Intent(context, NoticeActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if (name.equals(context.getString(R.string.more_setting))){
            holder.item_pic.setImageResource(R.mipmap.icon_setting);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SetUpActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if (name.equals(context.getString(R.string.near_driver))){
            holder.item_pic.setImageResource(R.mipmap.near_driver_icon_z);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the nearby-driver screen with no extras.
                    Intent intent = new Intent(context, NearDriverActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if (name.equals(context.getString(R.string.cus_calc))){
            holder.item_pic.setImageResource(R.mipmap.cus_calc_icon);
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the fee-rule choice screen, where FeeChoiceAdapter lists the rules.
                    Intent intent = new Intent(context, FeeChoiceActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the three views found once when a row view is first inflated.
     */
    final class ViewHolder {
        public ImageView item_pic;
        public TextView item_txt;
        public LinearLayout item_root;
    }
}
