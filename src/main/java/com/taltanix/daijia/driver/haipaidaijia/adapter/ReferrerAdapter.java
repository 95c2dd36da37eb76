/*
 * Lists referral entries, one row each with a name, a date and a phone number, all taken as text
 * from RefferBean; setData replaces the list and redraws every row.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.RefferBean;

import java.util.ArrayList;
import java.util.List;

public class ReferrerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RefferBean> data;

    public ReferrerAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference, which must not be null because getItemCount calls size on
     * it.
     */
    public void setData(List<RefferBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets default layout params from the RecyclerView
        // rather than its root's layout_ attributes.
        View view = View.inflate(context, R.layout.referrer_item, null);
        ReferrerHolder referrerHolder = new ReferrerHolder(view);
        referrerHolder.tvDate = (TextView) view.findViewById(R.id.referrer_date);
        referrerHolder.tvPhoneNumber = (TextView) view.findViewById(R.id.referrer_phoneNumber);
        referrerHolder.tvName = (TextView) view.findViewById(R.id.referrer_name);
        return referrerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferrerHolder referrerHolder = (ReferrerHolder) holder;
        // The date is shown as stored in the bean, with no formatting here, unlike the rebate and
        // withdrawal lists.
        RefferBean bean = data.get(position);
        referrerHolder.tvName.setText(bean.name);
        referrerHolder.tvDate.setText(bean.date);
        referrerHolder.tvPhoneNumber.setText(bean.phone);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ReferrerHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvDate;
        TextView tvPhoneNumber;

        public ReferrerHolder(View itemView) {
            super(itemView);
        }
    }
}
