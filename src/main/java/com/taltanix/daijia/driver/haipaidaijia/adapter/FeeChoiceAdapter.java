/*
 * Shows fee rules as a single-choice list in which each row gives the rule name and a radio
 * button, and the selected rule expands to list its time-slot prices and its mileage and waiting
 * terms. Selection lives in each CalcRuleBean's isSelected flag, not in the views. Tapping the top
 * of an unselected row sets the flag, rebinds that row and clears every other selected rule with a
 * different id, so all rows redraw from the beans. Tapping the expanded details serializes the
 * whole rule with Gson and hands it to FeeSetActivity under the extra key "jsonStr".
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.view.FeeSetActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FeeChoiceAdapter extends RecyclerView.Adapter<FeeChoiceAdapter.FeeChoiceHolder>{

    private Context context;
    private List<CalcRuleBean> data;
    private boolean fromMakeUup;

    public FeeChoiceAdapter(Context context, boolean fromMakeUup) {
        this.context = context;
        this.fromMakeUup = fromMakeUup;
        // Starts empty so getItemCount returns zero before setData is called.
        this.data = new ArrayList<>();
    }


    public void setData(List<CalcRuleBean> data) {
        // The caller's list is kept as given and every row is redrawn from it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public FeeChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's root view are not applied.
        View view = View.inflate(context, R.layout.fee_item, null);
        FeeChoiceHolder holder = new FeeChoiceHolder(view);
        holder.layoutView = view;
        holder.rdbtn = (RadioButton) view.findViewById(R.id.rd_btn);
        holder.timeZoneCon = (LinearLayout) view.findViewById(R.id.time_zone_con);
        holder.expandableLinearLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
        holder.txt1 = (TextView) view.findViewById(R.id.txt_1);
        holder.txt2 = (TextView) view.findViewById(R.id.txt_2);
        holder.txt3 = (TextView) view.findViewById(R.id.txt_3);
        holder.ruleName = (TextView) view.findViewById(R.id.rule_name);
        holder.rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);
        // The radio button takes no touches itself, so its checked state changes only when
        // onBindViewHolder copies isSelected into it.
        holder.rdbtn.setClickable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(FeeChoiceHolder holder, final int position) {
        final CalcRuleBean pageData = data.get(position);
        holder.ruleName.setText(pageData.name);

        if (pageData.isSelected){//被选中的状态
            //有时间段数据时展开详情
            if (pageData.chargeStartTimes != null){
                // The expansion is not animated, so a recycled row shows its final state at once.
                // A selected rule with null chargeStartTimes stays collapsed, whatever the recycled
                // row showed.
                holder.expandableLinearLayout.expand(false);
            } else {
                holder.expandableLinearLayout.collapse(false);
            }
            holder.rdbtn.setChecked(true);
        }else {
            holder.expandableLinearLayout.collapse(false);
            holder.rdbtn.setChecked(false);
        }

        // A tap on a row that is already selected does nothing, so a tap can move the selection
        // but never clear it.
        holder.rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pageData.isSelected){//当前条目未被选中、状态被改为展开并选中，需要重置其他条目的选中状态
                    pageData.isSelected = true;
                    // Rebinding the row at its bound position shows it checked and, when it has
                    // time slots, expanded.
                    notifyItemChanged(position);
                    //取消其他条目的选中状态
                    setOtherSelectedState(pageData);
                }
            }
        });

        // Recycled holders keep earlier time-slot rows, the mileage and waiting text and the
        // details' click, so they are cleared before this rule's are set.
        holder.timeZoneCon.removeAllViews();
        holder.txt2.setText("");
        holder.txt3.setText("");
        holder.expandableLinearLayout.setOnClickListener(null);
        if (pageData.chargeStartTimes != null){
            //时间段收费
            if (pageData.chargeStartTimes.size() > 0){
                for (PriceInfo priceInfo:pageData.chargeStartTimes){
                    View view = LayoutInflater.from(context).inflate(R.layout.zone_layout, null);
                    TextView time_zone = (TextView) view.findViewById(R.id.time_zone);
                    TextView cost = (TextView) view.findViewById(R.id.cost);
                    // Each part below ten gets a leading zero, so a slot from 8:05 to 22:30 shows
                    // as "08:05-22:30".
                    time_zone.setText((priceInfo.startHour<=9 ? "0"+priceInfo.startHour : priceInfo.startHour)
                            +":"+ (priceInfo.startMinute<=9 ? "0"+priceInfo.startMinute : priceInfo.startMinute)
                            +"-"+ (priceInfo.endHour<=9 ? "0"+priceInfo.endHour : priceInfo.endHour)
                            +":"+ (priceInfo.endMinute<=9 ? "0"+priceInfo.endMinute : priceInfo.endMinute));
                    cost.setText("¥"+priceInfo.cost);
                    holder.timeZoneCon.addView(view);
                }
            }

            // Only rules with a chargeStartTimes list get this click; for the others the listener
            // was cleared to null above.
            holder.expandableLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    // The whole rule, including every time slot, travels to FeeSetActivity as one
                    // JSON string.
                    String jsonStr = gson.toJson(pageData);
                    context.startActivity(new Intent(context, FeeSetActivity.class).putExtra("jsonStr", jsonStr));
                }
            });

            // The mileage and waiting text comes from the first time slot only. With no slots,
            // txt2 and txt3 stay empty.
            if (pageData.chargeStartTimes.size() > 0) {
                PriceInfo priceInfo = pageData.chargeStartTimes.get(0);
                // For example, qblc 5, djglUnit 2 and djglCost 10 read as a start price that
                // includes 5 km, then 10 yuan for each further 2 km; waitText is built the same
                // way from mfdhsj, dhsjUnit and dhsjCost.
                String mileageText = "里程费以实际里程计算，起步价含"+priceInfo.qblc+"公里，之后每"+priceInfo.djglUnit+"公里加收"+priceInfo.djglCost+"元。";
                String waitText = "等待时间不满"+priceInfo.mfdhsj+"分钟不收费，后每"+priceInfo.dhsjUnit+"分钟收取等候费"+priceInfo.dhsjCost+"元。";

                holder.txt2.setText(mileageText);
                holder.txt3.setText(waitText);
            }
        }
    }

    //与当前被点击的条目id不同的条目，均取消选中状态
    private void setOtherSelectedState(CalcRuleBean clickData) {
        // Checks every rule, not just the visible rows, and rebinds only those that were selected;
        // a rule sharing the clicked rule's id keeps its state.
        for (int i = 0; i < data.size(); i++) {
            CalcRuleBean pageData = data.get(i);
            if (clickData.id != pageData.id){
                if (pageData.isSelected){
                    pageData.isSelected = false;
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class FeeChoiceHolder extends RecyclerView.ViewHolder {
        public FeeChoiceHolder(View itemView) {
            super(itemView);
        }

        ExpandableLayout expandableLinearLayout;
        View layoutView;
        TextView txt1;
        TextView txt2;
        TextView txt3;
        RadioButton rdbtn;
        LinearLayout timeZoneCon;
        TextView ruleName;
        RelativeLayout rlTop;
    }

    /**
     * Formats epoch milliseconds as 24-hour "HH:mm" in the device's default time zone; for
     * example, 0 gives "08:00" on a device set to UTC+8.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }
}
