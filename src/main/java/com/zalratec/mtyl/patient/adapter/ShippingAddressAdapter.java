/*
 * Lists shipping addresses in a RecyclerView using two layouts. Entries whose is_default value is
 * "Y" use the default-address layout, and all others use the normal one. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts to that holder
 * to fill name, phone and address. A row tap sends the entry to the registered listener. The edit
 * button opens NewShoppingAddressActivity with the entry under the "bean" extra.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.AllShippingAddressBean;
import com.zalratec.mtyl.patient.pager.home.help.hospital.NewShoppingAddressActivity;

import java.util.List;

/***********************************
 *类:    ShippingAddressAdapter
 *描述:  选择收货地址适配器
 ***********************************/

public class ShippingAddressAdapter extends RecyclerView.Adapter{

    private final Context context;
    /**
     * Held by reference and read on every bind and click, so changes to the list show up once the
     * adapter is notified.
     */
    private final List<AllShippingAddressBean.Info> addressList;

    /**
     * May be null. Clicks check it when they happen, so it can be set after the rows are bound.
     */
    private OnAddressClickListener listener;

//为RecyclerView的item绑定点击监听器
    public interface OnAddressClickListener{
        void MyClick(AllShippingAddressBean.Info info);
    }

    private String selectedName;
    private String selectedPhone;
    private String selectedAddress;

    public ShippingAddressAdapter(Context context, List<AllShippingAddressBean.Info> beanList) {
        this.context = context;
        addressList = beanList;
    }

    /**
     * View type 1 comes from getItemViewType for default addresses. Any other type gets the normal
     * layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //默认地址返回1
        if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_address_recy_view, parent, false);
            return new ShippingAddressAdapter.DefaultAddressViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_address_recy2_view, parent, false);
            return new ShippingAddressAdapter.NormalAddressViewHolder(view);
        }
    }

    /**
     * The holder for the default address, which also has the default label.
     */
    public class DefaultAddressViewHolder extends RecyclerView.ViewHolder{
        private ImageView defaultIcon;// 默认图片
        private TextView name;
        private TextView phone;
        private TextView defaultLabel;
        private TextView address;
        private ImageView editButton;
        public DefaultAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            defaultIcon = itemView.findViewById(R.id.morenIcon);
            name = itemView.findViewById(R.id.address_name);
            phone = itemView.findViewById(R.id.address_phone);
            defaultLabel = itemView.findViewById(R.id.address_moren);
            address = itemView.findViewById(R.id.address_path);
            editButton = itemView.findViewById(R.id.editorAddress);
        }
    }

    /**
     * The same fields as the default holder minus the label, and it reads its address from a
     * different view id.
     */
    public class NormalAddressViewHolder extends RecyclerView.ViewHolder{
        private ImageView defaultIcon;
        private TextView name;
        private TextView phone;
        private TextView address;
        private ImageView editButton;
        public NormalAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            defaultIcon = itemView.findViewById(R.id.morenIcon);
            name = itemView.findViewById(R.id.address_name);
            phone = itemView.findViewById(R.id.address_phone);
            address = itemView.findViewById(R.id.address_path2);
            editButton = itemView.findViewById(R.id.editorAddress);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches this test because both come from getItemViewType for the same
        // position. Mixing them would make the casts fail.
        if(getItemViewType(position) == 1){
            ((DefaultAddressViewHolder)holder).name.setText(addressList.get(position).getConsignee_name());
            ((DefaultAddressViewHolder)holder).phone.setText(addressList.get(position).getConsignee_mobile());
            ((DefaultAddressViewHolder)holder).address.setText(addressList.get(position).getProvince() + "-" + addressList.get(position).getCity() + addressList.get(position).getDistrict() +"-" + addressList.get(position).getAddress());
            ((DefaultAddressViewHolder)holder).itemView.setOnClickListener(v -> {
                // Passes the Info object for this position to the listener.
                if (listener != null) {
                    listener.MyClick(addressList.get(position));
                }
            });
            ((DefaultAddressViewHolder)holder).editButton.setOnClickListener(v -> {
                // Copies the shown texts into the adapter's selected fields before starting the
                // edit screen.
                selectedName = ((DefaultAddressViewHolder)holder).name.getText().toString();
                selectedPhone = ((DefaultAddressViewHolder)holder).phone.getText().toString();
                selectedAddress = ((DefaultAddressViewHolder)holder).address.getText().toString();
                // Starts the screen from the adapter's context. The Info is sent as the "bean"
                // extra.
                Intent intent = new Intent(context, NewShoppingAddressActivity.class);
                AllShippingAddressBean.Info info = addressList.get(position);
                intent.putExtra("bean",info);
                context.startActivity(intent);
            });
        }else {
            ((NormalAddressViewHolder)holder).name.setText(addressList.get(position).getConsignee_name());
            ((NormalAddressViewHolder)holder).phone.setText(addressList.get(position).getConsignee_mobile());
            ((NormalAddressViewHolder)holder).address.setText(addressList.get(position).getProvince() + "-" + addressList.get(position).getCity() +addressList.get(position).getDistrict() +  "-" + addressList.get(position).getAddress());
            ((NormalAddressViewHolder)holder).itemView.setOnClickListener(v -> {
                // Works the same as the default row's tap: with a listener set, it gets this
                // position's Info.
                if (listener != null) {
                    listener.MyClick(addressList.get(position));
                }
            });
            ((NormalAddressViewHolder)holder).editButton.setOnClickListener(v -> {
                // Works the same as the default row's edit button, including copying the shown
                // texts.
                selectedName = ((NormalAddressViewHolder)holder).name.getText().toString();
                selectedPhone = ((NormalAddressViewHolder)holder).phone.getText().toString();
                selectedAddress = ((NormalAddressViewHolder)holder).address.getText().toString();
                Intent intent = new Intent(context, NewShoppingAddressActivity.class);
                AllShippingAddressBean.Info info = addressList.get(position);
                intent.putExtra("bean",info);
                context.startActivity(intent);
            });
        }
    }

    /**
     * Only the exact text "Y" marks an entry as the default address. Any other value, including
     * "y", gives type 0.
     */
    @Override
    //根据条件返回不同的type
    public int getItemViewType(int position) {
        //判断是否为默认地址
        if(addressList.get(position).getIs_default().equals("Y")){
            return 1;
        }else {
            return 0;
        }
    }

    //对外提供一个方法来设置点击监听器
    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per address, so an empty list shows nothing.
        return addressList.size();
    }
}
