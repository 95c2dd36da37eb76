/*
 * Renders NoticeInfo messages as rows showing the content text, a formatted creation time, and an
 * arrow icon that appears only when the notice has a non-blank url. setNotices swaps the backing
 * list and rebinds everything. onCreateViewHolder inflates message_item into an MsgTextHolder, and
 * onBindViewHolder colours the text by read state and wires the row click to the
 * OnMessageClickListener.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.NoticeInfo;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {


    private Context context;

    private List<NoticeInfo> notices;
    private OnMessageClickListener mOnMessageClickListener;

    public interface OnMessageClickListener {
        void onMessageClick(View view, int position);
    }
    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.mOnMessageClickListener = onMessageClickListener;
    }
    public MessageAdapter(Context context) {
        this.context = context;
        notices = new ArrayList<>();
    }


    /**
     * Stores the given list directly rather than a copy; a null list would make getItemCount
     * throw.
     */
    public void setNotices(List<NoticeInfo> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.message_item, null);
        MsgTextHolder msgTextHolder = new MsgTextHolder(view);
        msgTextHolder.text = (TextView) view.findViewById(R.id.message_text);
        msgTextHolder.time = (TextView) view.findViewById(R.id.message_time);
        msgTextHolder.go = (ImageView) view.findViewById(R.id.message_go);
        msgTextHolder.msg_root_view = (RelativeLayout) view.findViewById(R.id.msg_root_view);
        return msgTextHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MsgTextHolder msgTextHolder = (MsgTextHolder) holder;
        NoticeInfo notice = notices.get(position);
        // Read notices are shown in gray and unread ones in thin_black. Both branches are needed
        // because holders are recycled and would otherwise keep the colour of a previous row.
        if (notice.hasRead){
            msgTextHolder.text.setTextColor(context.getResources().getColor(R.color.gray));
        }else{
            msgTextHolder.text.setTextColor(context.getResources().getColor(R.color.thin_black));
        }

        msgTextHolder.msg_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greys the text at once as feedback but does not set hasRead, so unless the
                // listener updates the bean, the next rebind restores the unread colour.
                msgTextHolder.text.setTextColor(context.getResources().getColor(R.color.gray));
                // Called without a null check, so setOnMessageClickListener must have been called
                // before any row is tapped.
                mOnMessageClickListener.onMessageClick(v,position);
            }
        });

        // GONE rather than INVISIBLE means the arrow takes no space when there is no url.
        // Visibility is set in both branches because holders are recycled.
        if (StringUtils.isNotBlank(notice.url)) {
            msgTextHolder.go.setVisibility(View.VISIBLE);
        } else {
            msgTextHolder.go.setVisibility(View.GONE);
        }
        msgTextHolder.text.setText(notice.content);
        msgTextHolder.time.setText(Utils.DateFormatUtils.format(notice.created, "yyyy-MM-dd HH:mm"));
    }


    @Override
    public int getItemCount() {
        return notices.size();
    }

    class MsgTextHolder extends RecyclerView.ViewHolder {
        RelativeLayout msg_root_view;
        TextView text;
        TextView time;
        ImageView go;


        public MsgTextHolder(View itemView) {
            super(itemView);
        }
    }
}
