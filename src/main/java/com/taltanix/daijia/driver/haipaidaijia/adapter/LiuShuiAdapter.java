/*
 * Shows a list of LiushuiBean records as rows, each giving the order number, amount, formatted
 * time and from/to places. setData replaces the whole list and triggers a full rebind.
 * onCreateViewHolder inflates liushui_item and caches its views in a LiuShuiHolder, and
 * onBindViewHolder fills them from data. A row click reaches the OnItemClickListener only when the
 * listener was registered before that row was bound and the SettingInfo record allows it at the
 * moment of the click.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.LiushuiBean;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiuShuiAdapter extends RecyclerView.Adapter {

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private Context context;
    private List<LiushuiBean> data;

    private OnItemClickListener mOnItemClickListener;

    public LiuShuiAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.liushui_item, null);
        LiuShuiHolder LiuShuiHolder = new LiuShuiHolder(view);
        LiuShuiHolder.layoutView = view;
        LiuShuiHolder.tvID = (TextView) view.findViewById(R.id.liushui_id);
        LiuShuiHolder.tvMoney = (TextView) view.findViewById(R.id.liushui_money);
        LiuShuiHolder.tvDate = (TextView) view.findViewById(R.id.liushui_date);
        LiuShuiHolder.tvFrom = (TextView) view.findViewById(R.id.liushui_from);
        LiuShuiHolder.tvTo = (TextView) view.findViewById(R.id.liushui_to);
        return LiuShuiHolder;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show only after
     * another notifyDataSetChanged; passing null would make getItemCount throw.
     */
    public void setData(List<LiushuiBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LiuShuiHolder liuShuiHolder = (LiuShuiHolder) holder;
        LiushuiBean orderBean = data.get(position);
        // The amount is shown with a fixed symbol prefixed and is otherwise printed as realCash
        // converts to text.
        liuShuiHolder.tvMoney.setText("\u00a5" + orderBean.realCash);
        liuShuiHolder.tvID.setText(orderBean.orderNumber);
        // time is unboxed with longValue, so a record with a null time throws NullPointerException
        // here; the pattern shows minutes but drops seconds.
        liuShuiHolder.tvDate.setText(TimeUtil.getTime("yyyy-MM-dd HH:mm", orderBean.time.longValue()));
        liuShuiHolder.tvFrom.setText(orderBean.fromPlace);
        liuShuiHolder.tvTo.setText(orderBean.toPlace);
        // The listener is attached only if it was set before this bind. position is captured as a
        // final value, so a row keeps the index it was bound with until the adapter is notified
        // again.
        if (mOnItemClickListener != null) {
            liuShuiHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission is read on every click rather than at bind time, so a
                    // settings change takes effect without rebinding.
                    if (SettingInfo.findOne().allowBaoxiao) {
                        mOnItemClickListener.onItemClick(v, position);

                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    class LiuShuiHolder extends RecyclerView.ViewHolder {
        View layoutView;
        TextView tvID;
        TextView tvMoney;
        TextView tvTo;
        TextView tvFrom;
        TextView tvDate;

        public LiuShuiHolder(View itemView) {
            super(itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
