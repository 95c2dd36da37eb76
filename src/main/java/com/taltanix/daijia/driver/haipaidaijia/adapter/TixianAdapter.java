/*
 * Lists withdrawal records. Each row shows the creation time, the amount with two decimals
 * followed by the yuan string, and a review status chosen from three string resources. Despite
 * their names, tvType holds the amount and tvMoney holds the status.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.TixianBean;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TixianAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TixianBean> data;

    public TixianAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Replaces the list reference outright; null is not accepted because getItemCount calls size
     * on it.
     */
    public void setData(List<TixianBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.detail_item, null);
        DetailHolder detailHolder = new DetailHolder(view);
        detailHolder.tvDate = (TextView) view.findViewById(R.id.detail_date);
        detailHolder.tvMoney = (TextView) view.findViewById(R.id.detail_money);
        detailHolder.tvType = (TextView) view.findViewById(R.id.detail_type);
        return detailHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailHolder detailHolder = (DetailHolder) holder;
        TixianBean payment = data.get(position);
        detailHolder.tvDate.setText(Utils.DateFormatUtils.format(payment.created, "yyyy-MM-dd HH:mm"));
        // With the pattern #.00, 12.5 becomes 12.50 and 1234.567 becomes 1234.57, and a value
        // under one has no leading digit, so 0.5 becomes .50.
        DecimalFormat format = new DecimalFormat("#.00");
        detailHolder.tvType.setText(format.format(payment.money) + context.getString(R.string.yuan));
        // Status 0, 1 and 2 select R.string.wait_shenhe, passed and bohui; any other value leaves
        // tvMoney as it was.
        if (payment.status==0) {
            detailHolder.tvMoney.setText(context.getString(R.string.wait_shenhe));
        } else if (payment.status == 1) {
            detailHolder.tvMoney.setText(context.getString(R.string.passed));
        } else if (payment.status == 2){
            detailHolder.tvMoney.setText(context.getString(R.string.bohui));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class DetailHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvType;
        TextView tvMoney;

        public DetailHolder(View itemView) {
            super(itemView);
        }
    }
}
