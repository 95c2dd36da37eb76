/*
 * Lists addresses with an optional phone number and contact name for each. A long press on a row
 * toggles a delete icon on that row. While the icon shows, a tap on the row hides it instead of
 * reporting the item. Tapping the icon reports only the row's position. Both listeners need to be
 * set before the user touches the rows, because the clicks call them directly.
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

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.JingInfo;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class JingAdapter extends RecyclerView.Adapter<JingAdapter.ViewHolder> {

    private List<JingInfo> addrs;
    private Context context;
    private LayoutInflater inflater;


    public JingAdapter(Context context) {
        this.context = context;
        // Starts empty, so the list shows nothing until setList is called.
        addrs = new LinkedList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnChachaClickListener(OnChachaClickListener listener) {
        this.chachaClickListener = listener;
    }

    private OnItemClickListener listener;
    private OnChachaClickListener chachaClickListener;

    public interface OnItemClickListener {
        void onClick(int position, JingInfo info);
    }

    public interface OnChachaClickListener {
        void onClick(int position);
    }

    public void setList(List<JingInfo> addrs) {
        // Keeps the caller's list and redraws every row from it.
        this.addrs = addrs;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.jing_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final JingInfo addr = addrs.get(position);
        // Every bind starts with the icon hidden, so a recycled row never carries another item's
        // icon.
        holder.chacha.setVisibility(View.GONE);
        // A blank field is hidden and a present one is made visible again, because a recycled row
        // may have hidden it for an earlier item.
        if (StringUtils.isBlank(addr.phone)) {
            holder.jingPhone.setVisibility(View.GONE);
        } else {
            holder.jingPhone.setVisibility(View.VISIBLE);
            holder.jingPhone.setText(addr.phone);
        }
        if (StringUtils.isBlank(addr.contacts)) {
            holder.jingName.setVisibility(View.GONE);
        } else {
            holder.jingName.setVisibility(View.VISIBLE);
            holder.jingName.setText(addr.contacts);
        }
        // The address is set as given, with no blank check.
        holder.jingPlace.setText(addr.address);

        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap first dismisses a showing delete icon; only a tap on a row without the
                // icon reports its position and item.
                if (holder.chacha.getVisibility() == View.VISIBLE) {
                    holder.chacha.setVisibility(View.GONE);
                } else {
                    listener.onClick(position, addr);
                }
            }
        });

        // 长按切换删除按钮的显示
        holder.root_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.chacha.getVisibility() == View.VISIBLE) {
                    holder.chacha.setVisibility(View.GONE);
                } else {
                    holder.chacha.setVisibility(View.VISIBLE);
                }
                // Returning true consumes the long press, so the row's click does not fire after
                // it as well.
                return true;
            }
        });

        holder.chacha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position captured at bind time is reported; removing the item and
                // refreshing the list is left to the listener.
                chachaClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addrs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView jingPlace;
        TextView jingPhone;
        TextView jingName;
        LinearLayout root_view;
        ImageView chacha;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once here, so binding only fills them.
            jingPlace = (TextView) itemView.findViewById(R.id.b_jing_addr);
            jingPhone = (TextView) itemView.findViewById(R.id.b_jing_phone);
            jingName = (TextView) itemView.findViewById(R.id.b_jing_name);
            root_view = (LinearLayout) itemView.findViewById(R.id.root_view);
            chacha = (ImageView) itemView.findViewById(R.id.chacha);
        }
    }
}
