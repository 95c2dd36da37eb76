/*
 * Lists rebate entries, showing each amount and the time it happened as yyyy-MM-dd HH:mm; setData
 * replaces the whole list and redraws every row.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.ReturnMoney;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RebateAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReturnMoney> data;

    public RebateAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Keeps the given list reference; getItemCount calls size on it, so it must not be null.
     */
    public void setData(List<ReturnMoney> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are dropped and the
        // RecyclerView gives the row default layout params.
        View view = View.inflate(context, R.layout.rebate_item, null);
        RebateHolder rebateHolder = new RebateHolder(view);
        rebateHolder.tvDate = (TextView) view.findViewById(R.id.rebate_date);
        rebateHolder.tvMoney = (TextView) view.findViewById(R.id.rebate_money);
        return rebateHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RebateHolder rebateHolder = (RebateHolder) holder;
        ReturnMoney returnMoney = data.get(position);
        // Concatenating with an empty string turns the amount into text, so setText(CharSequence)
        // is called rather than the setText(int) overload that takes a resource id.
        rebateHolder.tvMoney.setText("" + returnMoney.money);
        rebateHolder.tvDate.setText(Utils.DateFormatUtils.format(returnMoney.happend, "yyyy-MM-dd HH:mm"));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class RebateHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvMoney;

        public RebateHolder(View itemView) {
            super(itemView);
        }
    }
}
