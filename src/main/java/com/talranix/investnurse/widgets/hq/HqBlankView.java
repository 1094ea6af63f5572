/*
 * Shows a grid of STKOFBLANK records, each cell showing a label and a change figure, and opens
 * BkListActivity for the tapped record. The constructor inflates the layout and binds
 * expandedMenu. setData attaches MyAdapter on its first call and refills the same adapter on later
 * calls. MyAdapter reuses cells through ViewHolder tags and formats each price by scaling its
 * integer fields down by m_nDigit decimal places.
 */
package com.talranix.investnurse.widgets.hq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.StockUtils;
import com.zenratra.library.widget.NoScrollGridView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BkListActivity;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.util.List;

public class HqBlankView extends LinearLayout {
	@Bind(R.id.expandedMenu)
	NoScrollGridView expandedMenu;
	
    /**
     * Stays null until the first setData call with a List.
     */
    private MyAdapter adapter;

    public HqBlankView(Context context) {
        this(context, null);
    }

    public HqBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HqBlankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.hq_blank_view_layout, this, true);
        ButterKnife.bind(this);
        // The grid has no items until setData attaches the adapter, so a click can only reach this
        // listener once adapter is non-null.
        expandedMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		NetDll.NetInterface.STKOFBLANK stkofblank = adapter.getItem(position);
        		Intent intent = new Intent(getContext(), BkListActivity.class);
        		Bundle bundle = new Bundle();
        		bundle.putInt("key_close", stkofblank.m_nLastClose);
        		bundle.putInt("key_new", stkofblank.m_nNew);
        		bundle.putInt("key_digit", stkofblank.m_nDigit);
        		// Index 1 of m_strLabel is sent as the name and index 0 as the id, the same split
        		// bindView uses when it shows index 1.
        		bundle.putString("key_name", stkofblank.m_strLabel[1]);
        		bundle.putString("key_id", stkofblank.m_strLabel[0]);
        		intent.putExtras(bundle);
        		intent.putExtra("attrType", (byte)0x81);
        		// A View's context need not be an Activity, and starting an activity from a
        		// non-Activity context requires the new-task flag.
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		getContext().startActivity(intent);
        	}
        });
    }

    /**
     * Any argument that is not a List is ignored, and the grid keeps its current contents.
     */
    public void setData(Object data) {
        if(data instanceof List) {//板块列表
        	if(adapter == null) {
        		adapter = new MyAdapter(getContext());
                expandedMenu.setAdapter(adapter);
            } else {
            	// Reusing the adapter keeps the grid bound to one instance, so only its contents
            	// are replaced.
            	adapter.clear();
            }
        	// The cast is unchecked: the elements must be STKOFBLANK, or the error appears later
        	// in getItem during binding or clicking.
        	adapter.addAll((List<NetDll.NetInterface.STKOFBLANK>)data);
        }
    }

    class MyAdapter extends ArrayAdapter<NetDll.NetInterface.STKOFBLANK> {
        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder topicViewHolder = null;
            if (convertView == null) {
                // Inflating with a null parent gives a fresh cell; the holder is stored as its
                // tag, so recycled cells skip the id lookups.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hq_blank_item_layout, null);
                topicViewHolder = new ViewHolder(convertView);
                convertView.setTag(topicViewHolder);
            } else {
                topicViewHolder = (ViewHolder) convertView.getTag();
            }
            bindView(topicViewHolder, position);
            return convertView;
        }

        private void bindView(ViewHolder topicViewHolder, int position) {
        	NetDll.NetInterface.STKOFBLANK stkofblank = getItem(position);
        	String stockName = stkofblank.m_strLabel[1];
        	topicViewHolder.stockName.setText(stockName);
        	int digit = stkofblank.m_nDigit;
        	// The fields are integers scaled by 10 to the power m_nDigit. For example, digit 2 and
        	// m_nNew 1234 give a divisor of 100.0 and a price of 12.34; the division is done in
        	// double.
        	double divisor = Math.pow(10, digit);
        	topicViewHolder.zdzfTxt.setText(StockUtils.formatTextZf(getContext(), stkofblank.m_nNew/divisor, stkofblank.m_nLastClose/divisor, true, digit, false));
        }

        class ViewHolder {
            @Bind(R.id.stockName)
            TextView stockName;
            @Bind(R.id.zdzfTxt)
            TextView zdzfTxt;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
