/*
 * Lists the user's saved shipping addresses and returns the one the user picks to the activity
 * that launched this screen. initData inflates the layout and keeps the launching intent, and
 * requestRuntimePermissions attaches a layout manager and an adapter backed by the shared
 * addresses list. Each onResume fetches the addresses for the session uid. handleAddresses refills
 * the list and hides the empty prompt only when the server returns code 200 with at least one
 * entry. Tapping the hint text opens NewShoppingAddressActivity, and the fetch on resume then
 * shows any address added there.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.adapter.ShippingAddressAdapter;
import com.zalratec.mtyl.patient.bean.AllShippingAddressBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AllShoppingAddressesActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    ImageView promptImage;
    TextView promptText;
    private TextView allShippingText;
    private TextView hintText;
    private LinearLayout backLayout;
    private TextView titleView;

    ShippingAddressAdapter addressAdapter;
    ArrayList<AllShippingAddressBean.Info> addresses;
    private Intent resultIntent;

    @Override protected void requestRuntimePermissions() {
        // This runs before recyclerView is assigned in initData, so it depends on the base class
        // calling initData first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addresses = new ArrayList<>();
        addressAdapter = new ShippingAddressAdapter(this, addresses);
        // Selecting an address in the adapter passes that address to returnAddress.
        addressAdapter.setListener(info -> returnAddress(info));
    }

    private void returnAddress(AllShippingAddressBean.Info info) {
        // The chosen address is written into the launching intent itself and sent back with result
        // code 13 rather than RESULT_OK, then the screen closes.
        resultIntent.putExtra("address", info);
        setResult(13, resultIntent);
        finish();
    }

    @Override protected void initData(Bundle arg0) {
        setContentView(R.layout.activity_all_shopping_addresses);
        titleView = findViewById(R.id.tvActionBar);
        titleView.setText(R.string.receive_address);
        backLayout = findViewById(R.id.lyBack);
        recyclerView = findViewById(R.id.all_shipping_recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

        });
        allShippingText = findViewById(R.id.all_shipping_text);
        promptImage = findViewById(R.id.image_prompt);
        promptText = findViewById(R.id.text_prompt);
        // hintText and allShippingText both point at the all_shipping_text view, the id that
        // onClick checks.
        hintText = findViewById(R.id.all_shipping_text);
        bindAddListener();
        // returnAddress writes into resultIntent, so it has to be assigned before any address can
        // be picked.
        resultIntent = getIntent();
    }

    private void bindAddListener() {
        hintText.setOnClickListener(this::onClick);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override protected void initListener() {
        backLayout.setOnClickListener(view -> goBack(view));
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.all_shipping_text) {
            startActivity(new Intent(this, NewShoppingAddressActivity.class));
        }
    }

    @Override protected void onResume() {
        super.onResume();
        ApiClient.getInstance().getApiService().getShippingAddresses(UserSession.getInstance().getUid()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TokenObserver() {
                    public void onNext(Object value) {
                        handleAddresses((AllShippingAddressBean)value);
                    }
                });
    }

    public void handleAddresses(AllShippingAddressBean value) {
        // A non-200 code or an empty list changes nothing: the earlier entries and the prompt's
        // visibility stay as they were.
        if (value.getResult() == 200 && value.getInfo().size() != 0) {
            // Clearing first keeps repeated resumes from appending duplicate entries to the list
            // the adapter shares.
            addresses.clear();
            // The adapter is attached only on a non-empty response, and later responses attach the
            // same adapter again.
            recyclerView.setAdapter(addressAdapter);
            addresses.addAll(value.getInfo());
            addressAdapter.notifyDataSetChanged();
            promptImage.setVisibility(View.GONE);
            promptText.setVisibility(View.GONE);
        }
    }
}
