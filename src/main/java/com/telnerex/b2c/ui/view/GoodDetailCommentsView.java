/*
 * Shows a comment summary for a product: a count line, a second count line when there are more
 * comments than slots, and up to five comment items. bindComments takes a list result whose total
 * count sets the header text and the view's visibility. Its list of entries decides which slots
 * are filled, so the two can differ.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Comment;

import java.util.List;

public class GoodDetailCommentsView extends FrameLayout {

    private GoodDetailCommensItemView[] itemViews = new GoodDetailCommensItemView[5];

    private TextView countView;
    private TextView countMoreView;
    private ListDataDTO<Comment> comments;

    public GoodDetailCommentsView(Context context) {
        super(context);
        initView();
    }

    public GoodDetailCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodDetailCommentsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_good_detail_comments, this);
        countView = (TextView) findViewById(R.id.tv_comment_info);
        countMoreView = (TextView) findViewById(R.id.tv_comment_info2);
        itemViews[0] = (GoodDetailCommensItemView) findViewById(R.id.v_comment_1);
        itemViews[1] = (GoodDetailCommensItemView) findViewById(R.id.v_comment_2);
        itemViews[2] = (GoodDetailCommensItemView) findViewById(R.id.v_comment_3);
        itemViews[3] = (GoodDetailCommensItemView) findViewById(R.id.v_comment_4);
        itemViews[4] = (GoodDetailCommensItemView) findViewById(R.id.v_comment_5);
    }
    
    /**
     * A null argument leaves everything as it was, and a count of zero hides the whole view.
     */
    public void bindComments(ListDataDTO<Comment> comments) {
        if(comments != null) {
            this.comments = comments;
            int count = this.comments.getCount();
            if(count == 0) {
                setVisibility(GONE);
            }else {
                setVisibility(VISIBLE);
                Resources res = getResources();
                countView.setText(String.format(res.getString(R.string.comment_info_format), count));
                // The second line appears only when the total exceeds the five slots: a count of
                // 12 shows both lines formatted with 12, while a count of 5 hides the second one.
                if(count > itemViews.length) {
                    countMoreView.setText(String.format(res.getString(R.string.comment_info_format_2), count));
                    countMoreView.setVisibility(VISIBLE);
                }else {
                    countMoreView.setVisibility(GONE);
                }

                List<Comment> list = this.comments.getList();
                // Slots follow the list size, not the total. With three entries, slots 0 to 2 are
                // bound and shown and slots 3 and 4 are hidden, which also hides slots left over
                // from a previous bind.
                for(int i=0; i<itemViews.length; i++) {
                    if(i<list.size()) {
                        itemViews[i].bindComment(list.get(i));
                        itemViews[i].setVisibility(View.VISIBLE);
                    }else {
                        itemViews[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
