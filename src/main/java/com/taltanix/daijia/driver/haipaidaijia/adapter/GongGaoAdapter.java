/*
 * Lists notices as rows showing a title and the time since each notice was created. Only rows
 * whose notice has a non-blank url show an arrow and take taps. A tap reports the view and the
 * row's position to the listener, not the notice itself, so the caller looks the notice up in its
 * own list. The listener has to be set before rows are bound, because onBindViewHolder attaches a
 * row click only while one is present.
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
import com.taltanix.daijia.driver.haipaidaijia.bean.GongGao;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class GongGaoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GongGao> notices;

    private OnMessageClickListener mOnMessageClickListener;
    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.mOnMessageClickListener = listener;
    }

    public GongGaoAdapter(Context context) {
        this.context = context;
        this.notices = new ArrayList<>();
    }

    public void setNotices(List<GongGao> notices) {
        // Replaces the list with the caller's own and redraws every row.
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so layout_ attributes on its root view are not
        // applied.
        View view = View.inflate(context, R.layout.gonggao_item, null);
        MsgTextHolder msgTextHolder = new MsgTextHolder(view);
        msgTextHolder.text = (TextView) view.findViewById(R.id.message_text);
        msgTextHolder.time = (TextView) view.findViewById(R.id.message_time);
        msgTextHolder.go = (ImageView) view.findViewById(R.id.message_go);
        msgTextHolder.msg_root_view = (RelativeLayout) view.findViewById(R.id.msg_root_view);
        return msgTextHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MsgTextHolder msgTextHolder = (MsgTextHolder) holder;
        GongGao notice = notices.get(position);
        // Attaching a click listener makes the view clickable, so the url check below must run
        // after it to leave rows that have no url unclickable.
        if (mOnMessageClickListener!=null){
            msgTextHolder.msg_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    mOnMessageClickListener.onMessageClick(v, position);
                }
            });
        }
        if (StringUtils.isNotBlank(notice.url)) {
            msgTextHolder.go.setVisibility(View.VISIBLE);
            msgTextHolder.msg_root_view.setClickable(true);
        } else {
            msgTextHolder.go.setVisibility(View.GONE);
            msgTextHolder.msg_root_view.setClickable(false);
        }
        msgTextHolder.text.setText(notice.title);
        // The created value is turned into relative text by TimeUtil.getBeforeTime.
        msgTextHolder.time.setText(TimeUtil.getBeforeTime(context, notice.created));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    class MsgTextHolder extends RecyclerView.ViewHolder {
        public MsgTextHolder(View itemView) {
            super(itemView);
        }

        TextView text;
        TextView time;
        ImageView go;
        RelativeLayout msg_root_view;
    }

    public interface OnMessageClickListener{
        public void onMessageClick(View view, int position);
    }
}
