/*
 * Shows the chosen string in a TextView and, when the view is tapped, a ListPopupWindow of all
 * items anchored to it. setItems must come first: it stores the list, builds the row adapter and
 * sizes the popup. A row click updates the label and highlight through selectPosition, closes the
 * popup, then calls the SelectListener if one is set. selectedPos is the state shared by the label
 * and the adapter's highlight.
 */
package com.melrelin.mom.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.melrelin.mom.R;
import com.melrelin.mom.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends LinearLayout {

    private TextView selectedText;
    ListPopupWindow popup;
    List<String> items = new ArrayList<>();
    private ItemAdapter adapter;
    private SelectListener selectListener;
    /**
     * Stays -1 until a selection is made, so no row is highlighted.
     */
    private int selectedPos = -1;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_address_spinner_view, this);
        selectedText = findViewById(R.id.txt);
        findViewById(R.id.iv_arrow).setVisibility(VISIBLE);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setWidth(ListPopupWindow.WRAP_CONTENT);
        // Full height until setItems sizes the popup for its items.
        popup.setHeight(ListPopupWindow.MATCH_PARENT);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            selectPosition(position);
            popup.dismiss();
            if(selectListener != null){
                selectListener.onSelect(position);
            }
        });
        setOnClickListener(v -> popup.show());
    }

    private void updatePopupHeight() {
        popup.setHeight(getPopupHeight());
    }

    /**
     * setItems must be called first, because the adapter is created there. position must be within
     * items. The listener is not told; a row click tells it once.
     */
    public void selectPosition(int position) {
        selectedPos = position;
        selectedText.setText(items.get(position));
        selectedText.setEllipsize(TextUtils.TruncateAt.END);
        selectedText.setMaxLines(1);

        adapter.notifyDataSetChanged();
    }

    public void showPopup() {
        popup.show();
    }

    public int getPopupHeight() {
        if (items.size() <= 4) {
            // The dp value is truncated to int before multiplying; if pxFromDp returns 72, three
            // items give 216 px.
            return (int) CommonMethods.pxFromDp(getContext(), 36.0f) * items.size();
        }
        // Beyond four items the popup is four and a half rows tall; at 72 px per row that is 324
        // px.
        return (int) (CommonMethods.pxFromDp(getContext(), 36.0f) * 4.5f);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setDefaultText(String text) {
        // Only changes the label; selectedPos is left as it was.
        selectedText.setText(text);
    }

    public void setItems(List<String> items) {
        // The list is kept by reference and shared with the adapter, so both read the same
        // entries.
        this.items = items;
        // Rows use the same layout as the spinner itself and fill its txt view.
        adapter = new ItemAdapter(getContext(), R.layout.custom_address_spinner_view, items);
        popup.setAdapter(adapter);
        updatePopupHeight();
    }

    public void setOnSelectListener(SelectListener listener){
        selectListener = listener;
    }

    public void setPopUpWidth(int width) {
        popup.setWidth(width);
    }

    public interface SelectListener{
        void onSelect(int position);
    }

    private class ItemAdapter extends ArrayAdapter {

        List<String> items;
        int layoutId;

        public ItemAdapter(Context context, int layoutId, List<String> objects) {
            super(context, layoutId, objects);
            this.items = objects;
            this.layoutId = layoutId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            }
            TextView txtView = v.findViewById(R.id.txt);
            txtView.setText(items.get(position));

            // Every row sets its background, so a recycled convertView never keeps an old
            // highlight; the selected row gets a fixed highlight color, the rest white.
            if (position == selectedPos) {
                v.setBackgroundColor(Color.parseColor("#e8eaed"));
            } else {
                v.setBackgroundColor(Color.WHITE);
            }

            return v;
        }
    }

}
