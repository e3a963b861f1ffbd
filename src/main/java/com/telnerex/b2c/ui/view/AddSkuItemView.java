/*
 * Edits one SKU entry in place. Three text fields for type, price and stock write every change
 * straight into the bound Sku, with the price first normalised by RegexUtils.formatPrice. bindSku
 * must run before any typing, because the watchers dereference the bound Sku. The delete button
 * carries that Sku as its tag, so one shared click listener can tell which entry to remove.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Sku;
import com.telnerex.b2c.util.RegexUtils;

import org.apache.commons.lang3.StringUtils;

/** An item of sku list */
public class AddSkuItemView extends RelativeLayout {

    private View deleteButton;
    private EditText stockEdit;
    private EditText typeEdit;
    EditText priceEdit;

    /**
     * Set only by bindSku, and null until then.
     */
    Sku sku;

    public AddSkuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AddSkuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddSkuItemView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.vw_add_sku_item, this);

        deleteButton = findViewById(R.id.iv_del_sku);
        priceEdit = (EditText) findViewById(R.id.et_sku_price);
        stockEdit = (EditText) findViewById(R.id.et_sku_storage);
        typeEdit = (EditText) findViewById(R.id.et_sku_name);

        priceEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // If formatPrice changes the text, setText re-enters this watcher with the formatted
            // value. That value now matches and is stored, so unformatted input never reaches the
            // Sku. setSelection keeps the cursor after the last character once the text is
            // replaced.
            @Override
            public void afterTextChanged(Editable s) {
                String original = s.toString();
                String current = RegexUtils.formatPrice(original);

                if (!StringUtils.equals(current, original)) {
                    priceEdit.setText(current);
                    priceEdit.setSelection(current.length());
                } else {
                    sku.setPrice(s.toString());
                }
            }
        });
        stockEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                sku.setStock(s.toString());
            }
        });
        typeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                sku.setType(s.toString());
            }
        });
    }

    /**
     * set the click listener for delete current item
     */
    public void setClickDelSkuBtnListener(OnClickListener l) {
        deleteButton.setOnClickListener(l);
    }

    /**
     * get the height of current item
     */
    public static int getItemHeight(Context context) {
        // The item height is three rows of add_sku_item_height plus one divider and four line
        // heights. For example, 48 px rows, a 10 px divider and 1 px lines give 48*3 + 10 + 4*1 =
        // 158 px. AddSkuView multiplies this by the SKU count to size its list.
        Resources r = context.getResources();
        int height = r.getDimensionPixelSize(R.dimen.add_sku_item_height);
        int dividerHeight = r.getDimensionPixelSize(R.dimen.add_sku_item_divider_height);
        int lineHeight = r.getDimensionPixelSize(R.dimen.line_height);
        int h = height;
        h = h * 3 + dividerHeight;
        h = h + 4 * lineHeight;
        return h;
    }

    /**
     * bind a sku
     */
    public void bindSku(Sku sku) {
        // The field is assigned before the setText calls because each call fires a watcher that
        // writes back into this Sku. A stored price that formatPrice would alter is therefore
        // rewritten as soon as it is bound.
        this.sku = sku;

        deleteButton.setTag(this.sku);
        typeEdit.setText(this.sku.getType());
        priceEdit.setText(this.sku.getPrice());
        stockEdit.setText(this.sku.getStock());
    }
}
