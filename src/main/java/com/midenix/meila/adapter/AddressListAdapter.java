/*
 * Supplies the rows of a postal address list to an Android list view. setDataList hands in the
 * list, and getCount, getItem and getView read it. getView reuses recycled rows through a holder
 * kept in the row's tag. It fills in the name, phone, full address and a default marker, then
 * attaches a click listener bound to that address.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

/**
 * 通用地址列表
 */
public class AddressListAdapter extends BaseAdapter
{

    private BaseActivityGroup activity;
    private List<UserPostAddr> addrList;
    Handler handler;

    public AddressListAdapter(BaseActivityGroup activity, Handler handler){
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Keeps the caller's list reference as it is and does not notify observers, so the caller has
     * to trigger the refresh.
     */
    public void setDataList(List<UserPostAddr> addrList){
        this.addrList = addrList;
    }

    @Override
    public int getCount()
    {
        // A null list shows as an empty list instead of failing.
        return addrList == null ? 0 : addrList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return addrList.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        AddressViewHolder viewHolder;
        // A new row is inflated once and its child views are cached in a holder on the tag, so a
        // recycled row skips the findViewById lookups.
        if(convertView==null){
            convertView = View.inflate(activity, R.layout.item_address_nomal_list, null);
            viewHolder = new AddressViewHolder();
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.name_text);
            viewHolder.numText = (TextView)convertView.findViewById(R.id.num_text);
            viewHolder.addressText = (TextView)convertView.findViewById(R.id.address_text);
            viewHolder.defaultLogo = (RelativeLayout)convertView.findViewById(R.id.default_logo);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AddressViewHolder)convertView.getTag();
        }

        UserPostAddr addr = addrList.get(position);
        // A null entry leaves a recycled row showing its previous text and keeping its previous
        // click listener.
        if(addr != null){
            viewHolder.nameText.setText (addr.name);
            viewHolder.nameText.getPaint().setFakeBoldText(true);
            viewHolder.numText.setText(addr.cellphone);
            viewHolder.addressText.setText(addr.full_address);
            if(addr.is_default){
                viewHolder.defaultLogo.setVisibility(View.VISIBLE);
            }else{
                viewHolder.defaultLogo.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so that a recycled row opens its current address
            // and not the one it showed before.
            convertView.setOnClickListener(new AddressClickListener(this,addr));
        }

        return convertView;
    }

    class AddressViewHolder{
        TextView nameText, numText, addressText;
        RelativeLayout defaultLogo;
    }
}
