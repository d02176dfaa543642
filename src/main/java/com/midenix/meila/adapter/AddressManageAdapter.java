/*
 * Binds a list of postal addresses to rows showing name, phone, full address and a default marker,
 * plus three tappable groups for default, edit and delete. The owner supplies the list through
 * setDataList. getView reuses recycled rows through a holder kept in the view tag. On each bind,
 * getView gives each group a fresh click listener that carries this adapter and the row position.
 * AddressActionListener declares set-default, edit and delete callbacks keyed by list position.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

/**
 * 地址列表adapter
 *
 */
public class AddressManageAdapter extends BaseAdapter{
    private BaseActivityGroup activity;
    private List<UserPostAddr> addresses;
    /**
     * Package-private, so other classes in this package can read it.
     */
    AddressActionListener actionListener;

    public AddressManageAdapter(BaseActivityGroup activity, AddressActionListener actionListener) {
        this.activity = activity;
        this.actionListener = actionListener;
    }
    public interface AddressActionListener{
        public void setDefault(int position);
        public void onEdit(int position);
        public void onDelete(int position);
    }

    /**
     * Stores the reference only and does not refresh the list, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setDataList(List<UserPostAddr> list) {
        addresses = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard, so it needs a set list and an in-range
        // position.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.item_address_manage_list, null);
            holder = new AddressViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.name_text);
            holder.numView = (TextView)convertView.findViewById(R.id.num_text);
            holder.addressView = (TextView)convertView.findViewById(R.id.address_text);

            holder.defaultImage = (ImageView)convertView.findViewById(R.id.default_image);

            holder.defaultGroup = (RelativeLayout)convertView.findViewById(R.id.default_group);
            holder.deleteGroup = (RelativeLayout)convertView.findViewById(R.id.delete_group);
            holder.editGroup = (RelativeLayout)convertView.findViewById(R.id.edit_group);
            convertView.setTag(holder);
        }else{
            holder = (AddressViewHolder) convertView.getTag();
        }
        UserPostAddr address = addresses.get(position);
        // A null entry leaves the recycled row with the text, marker and listeners from its
        // previous bind.
        if(address != null){
            holder.nameView.setText(address.name);
            holder.nameView.getPaint().setFakeBoldText(true);
            holder.numView.setText(address.cellphone);
            holder.addressView.setText(address.full_address);

            boolean selected = address.is_default;
            if(selected){
                // The drawable picks its look by level: 1 marks the default address and 0 marks
                // any other.
                holder.defaultImage.setImageLevel(1);
            }else{
                holder.defaultImage.setImageLevel(0);
            }

            // Listeners are rebuilt on every bind so a recycled row acts on its current position,
            // not the one it first showed.
            holder.defaultGroup.setOnClickListener(new ItemSelectClickListener(this,position));
            holder.editGroup.setOnClickListener(new EditClickListener(this, position));
            holder.deleteGroup.setOnClickListener(new AddressDeleteClickListener(this, position));
        }
        return convertView;
    }

    class AddressViewHolder{
        TextView nameView;
        TextView numView;
        TextView addressView;
        ImageView defaultImage;
        RelativeLayout defaultGroup;
        RelativeLayout deleteGroup;
        RelativeLayout editGroup;
    }
}
