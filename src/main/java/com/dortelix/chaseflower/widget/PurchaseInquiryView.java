/*
 * Wraps a vertical RecyclerView list of inquiring users fed by initResourceData. Child clicks from
 * the adapter are filtered here and passed to the interface set by setInqueryInterface. That
 * interface is read at click time, so it can be set before or after the data.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.adapter.PurchaseInquiryAdapter;
import com.dortelix.chaseflower.ui.trade.bean.ConsultationUserResponse;

import java.util.List;

/**
 * The users who asked about my purchase request, each with a button to contact them back; the
 * button hands the user and how they asked (their messageType) to the inquiry interface.
 */
public class PurchaseInquiryView extends LinearLayout {

    public interface ContactInqueryInterface {
        void contact(int mode, ConsultationUserResponse data);
    }

    private final PurchaseInquiryAdapter adapter = new PurchaseInquiryAdapter();
    private ContactInqueryInterface inqueryInterface;

    public PurchaseInquiryView(Context context) {
        this(context, null);
    }

    public PurchaseInquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_purchase_inquiry_view, this, true);
        RecyclerView recyclerView = findViewById(R.id.recycler_inquiry);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list does not start nested scrolls, so an enclosing scrolling parent moves it as one
        // block.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            ConsultationUserResponse data = adapter.getItem(position);
            // Only the communication button counts; a click is dropped when no interface is set or
            // the position has no item.
            if (view.getId() == R.id.btn_communication && inqueryInterface != null && data != null) {
                inqueryInterface.contact(data.getMessageType(), data);
            }
        });
    }

    public void setInqueryInterface(ContactInqueryInterface inqueryInterface) {
        this.inqueryInterface = inqueryInterface;
    }

    /**
     * Replaces the shown users with this list.
     */
    public void initResourceData(List<ConsultationUserResponse> list) {
        adapter.setNewData(list);
    }
}
