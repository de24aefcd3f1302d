/*
 * Inflates a heading and a RecyclerView, then fills the list once in the constructor from two
 * string arrays paired by index; the entries do not change afterwards. setServiceType only swaps
 * the heading text and can be called again at any time.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.adapter.ServiceSafeAdapter;
import com.dortelix.chaseflower.ui.trade.bean.ServiceSafeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade hall's service guarantees under a purchase request. The service type is the viewer's
 * side (1 the request is mine, so I buy; otherwise I would sell to it): it picks the heading.
 */
public class ServiceSafeView extends LinearLayout {

    private final TextView titleView;
    private final ServiceSafeAdapter adapter = new ServiceSafeAdapter();

    public ServiceSafeView(Context context) {
        this(context, null);
    }

    public ServiceSafeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_service_safe_view, this, true);
        titleView = findViewById(R.id.tv_safe_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_safe);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list does not start nested scrolls, so an enclosing scrolling parent scrolls it
        // along with the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        String[] titles = context.getResources().getStringArray(R.array.trade_safe_titles);
        String[] remarks = context.getResources().getStringArray(R.array.trade_safe_remarks);
        List<ServiceSafeBean> list = new ArrayList<>();
        // Entry i takes titles[i] and remarks[i]; the number of entries follows the titles array.
        for (int i = 0; i < titles.length; i++) {
            list.add(new ServiceSafeBean(titles[i], remarks[i]));
        }
        adapter.setNewData(list);
    }

    public void setServiceType(int type) {
        // Type 1 gives the buyer heading; 0, 2 or any other value gives the seller heading.
        titleView.setText(type == 1 ? R.string.trade_safe_buyer_str : R.string.trade_safe_seller_str);
    }
}
