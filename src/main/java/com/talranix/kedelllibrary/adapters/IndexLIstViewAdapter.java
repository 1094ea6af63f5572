/*
 * Lists chart indicator types as tappable rows and tracks which one is selected, starting with
 * VOL. setData copies the given types into the adapter's own list and redraws. getView shows each
 * type's text, flags the row matching selectedType and attaches a click listener. A tap on a
 * different type updates selectedType, closes the dialog given to setDialog, writes the type into
 * the TextView given to setTv_index, redraws and then reports the type to the
 * OnTypeSelectedListener; the dialog, TextView and listener are each skipped when not set.
 */
package com.talranix.kedelllibrary.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.kedelllibrary.R;
import com.talranix.kedelllibrary.stock.KLineChartView;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.widget.IndexTextView;

import java.util.ArrayList;
import java.util.List;

public class IndexLIstViewAdapter  extends BaseAdapter{
    /**
     * Filled only through setData, which copies the elements, so later changes to the caller's
     * list do not reach the rows.
     */
    private List<KLineChartView.IndexType> indexTypes = new ArrayList<>();
    private Context mContext;

    private KLineChartView.IndexType selectedType;

    private int orientation = 0;
    private AlertDialog dialog;
    private TextView tv_index;
    private MyUtils utils = MyUtils.getInstance();

    public IndexLIstViewAdapter(Context mContext) {
        this.mContext = mContext;
        selectedType = KLineChartView.IndexType.VOL;
    }

    /**
     * Stores the value and redraws only when it differs from the current one.
     */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return indexTypes == null ? 0 : indexTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return indexTypes == null ? position : indexTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when convertView is null; its Holder rides in the tag so
        // reused rows skip findViewById.
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final KLineChartView.IndexType type = indexTypes.get(position);

        holder.tv_item_index.setText(type.getValue());
        // Both branches run on every bind, so a recycled row never keeps the flag of the type it
        // showed before.
        if(selectedType ==type){
            holder.tv_item_index.setSelectable(true);
        }else{
            holder.tv_item_index.setSelectable(false);
        }

        holder.tv_item_index.setPadding(0,
                utils.dp2px(mContext, 10),
                0,
                utils.dp2px(mContext, 10));

        // A fresh listener capturing this row's type is set on each bind, so a reused view reports
        // the type it now shows.
        convertView.setOnClickListener(new MyOnClickListener(type));
        return convertView;
    }

    public void setData(List<KLineChartView.IndexType> data) {
        indexTypes.clear();
        indexTypes.addAll(data);
        notifyDataSetChanged();
    }

    private class MyOnClickListener implements View.OnClickListener{

        private final KLineChartView.IndexType type;

        public MyOnClickListener(KLineChartView.IndexType type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Tapping the already selected type does nothing: no dismiss, no redraw, no callback.
            if (type != selectedType) {
                selectedType = type;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (tv_index != null) {
                    tv_index.setText(selectedType.getValue());
                    // The tag keeps the IndexType itself, so code holding this TextView can read
                    // back the selection and not only its label.
                    tv_index.setTag(selectedType);
                }
                notifyDataSetChanged();
                if (typeSelectedListener != null) {
                    typeSelectedListener.onTypeSelected(type);
                }
            }
        }
    }


    public static class Holder{
        IndexTextView tv_item_index;
        public Holder(View itemView) {
            tv_item_index = (IndexTextView) itemView.findViewById(R.id.tv_item_index);
        }
    }
    private OnTypeSelectedListener typeSelectedListener;
    public void setTypeSelectedListener(OnTypeSelectedListener l){
        typeSelectedListener = l;
    }

    public interface OnTypeSelectedListener{
        void onTypeSelected(KLineChartView.IndexType type);
    }

    public void setDialog(AlertDialog l) {
        dialog = l;
    }

    public void setTv_index(TextView tv_index) {
        this.tv_index = tv_index;
    }
}
