/*
 * Lists payment records in a RecyclerView. onCreateViewHolder inflates a row and looks up its
 * three text views once, keeping them in the holder; onBindViewHolder fills them from the record
 * at that position. setData replaces the whole list and redraws every row.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DetailPayment;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细：时间、说明和金额（元）
 */
public class DetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DetailPayment> data;

    public DetailAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so getItemCount is 0 until setData is called.
        data = new ArrayList<>();
    }

    public void setData(List<DetailPayment> data) {
        // Keeps the caller's list itself, not a copy, and refreshes all rows; the list must not be
        // null, since getItemCount calls size on it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row's layout_* attributes are not applied against the list.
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
        // Amounts show two decimals plus the yuan label: 12.5 gives +12.50, -3 gives -3.00, and 0
        // gets no sign since only values above zero get "+".
        DetailPayment payment = data.get(position);
        detailHolder.tvDate.setText(Utils.DateFormatUtils.format(payment.created, "yyyy-MM-dd HH:mm"));
        detailHolder.tvType.setText(payment.memo);
        // 收入带“+”号，支出本身为负数
        detailHolder.tvMoney.setText((payment.money > 0 ? "+" : "") + new DecimalFormat("0.00").format(payment.money) + context.getString(R.string.yuan));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner holder with the three text views, found once per inflated row so binding does no
     * lookups.
     */
    class DetailHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvType;
        TextView tvMoney;

        public DetailHolder(View itemView) {
            super(itemView);
        }
    }
}
