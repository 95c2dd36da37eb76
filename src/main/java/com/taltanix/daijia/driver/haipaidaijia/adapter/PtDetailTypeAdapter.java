/*
 * Shows ZCAndPTType entries as selectable tiles, each with a name and an image loaded by Glide,
 * and lets the user toggle each tile. Selection lives in each bean's isSelected flag:
 * onBindViewHolder draws the orange-stroke or white background from it, and a tap flips it and
 * redraws only that tile. getTypeList hands the same beans back, so a caller can read which types
 * were picked.
 */
package com.taltanix.daijia.driver.haipaidaijia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCAndPTType;

import java.util.ArrayList;
import java.util.List;

public class PtDetailTypeAdapter extends RecyclerView.Adapter<PtDetailTypeAdapter.TypeHolder> {
    private Context context;
    private List<ZCAndPTType> typeList;

    public PtDetailTypeAdapter(Context context) {
        this.context = context;
        typeList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so toggles made here change the caller's beans directly.
     */
    public void setTypeList(List<ZCAndPTType> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    public List<ZCAndPTType> getTypeList() {
        return typeList;
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_detail_type_item, null);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TypeHolder holder, final int position) {
        final ZCAndPTType type = typeList.get(position);

        if (type.isSelected) {
            holder.rootView.setBackgroundResource(R.drawable.corner_orange_stoke);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.corners_white_bg);
        }


        holder.textView.setText(type.typeName);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated together with the background, so a later rebind of this
                // position draws the same state the tap just showed.
                if (type.isSelected) {
                    type.isSelected = false;
                    holder.rootView.setBackgroundResource(R.drawable.corners_white_bg);
                } else {
                    type.isSelected = true;
                    holder.rootView.setBackgroundResource(R.drawable.corner_orange_stoke);
                }
            }
        });

        // Images are center-cropped and show color_f6 until loaded; DiskCacheStrategy.ALL caches
        // both the source and the transformed result on disk.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(type.typepicture).apply(options).into(holder.imageView);


    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    class TypeHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootView;
        private ImageView imageView;
        private TextView textView;

        /**
         * Views are looked up once per holder and reused across every bind of that holder.
         */
        public TypeHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            imageView = itemView.findViewById(R.id.type_icon);
            textView = itemView.findViewById(R.id.type_txt);
        }
    }

}
