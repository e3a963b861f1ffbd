/*
 * Builds the header shown above the add-friend list. It inflates its own layout and wires six
 * entries to one click handler. From there it opens a user search dialog, starts the Weibo or
 * contact list screens, or shares an invitation to one of three chat platforms through
 * ShareHelper. The owner of the list can show or hide the header's title text.
 */
package com.telnerex.b2c.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.activity.AddFriendActivity;
import com.telnerex.b2c.ui.activity.ContactListActivity;
import com.telnerex.b2c.ui.activity.WeiboListActivity;
import com.telnerex.b2c.ui.dialog.SearchUserDialog;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.ShareHelper;

/**
 * 加好友页面的HeaderView
 */
public class AddFriendHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Title row inside the header, toggled through setListHeadTextVisibility.
     */
    private TextView listHeadText;

    @SuppressLint("NewApi")
    public AddFriendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AddFriendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddFriendHeaderView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor ends here, so the layout is inflated once per instance whichever
     * constructor is used.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vw_add_friend_header, this, true);

        // AbsListView.LayoutParams are the type a ListView uses for its children, so the header
        // fills the list width and wraps its own height.
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);

        listHeadText = (TextView) findViewById(R.id.tv_add_friend_head);
        findViewById(R.id.fl_search_user).setOnClickListener(this);
        findViewById(R.id.add_weibofrd_list).setOnClickListener(this);
        findViewById(R.id.add_contactfrd_list).setOnClickListener(this);
        findViewById(R.id.add_weixinfrd_invite).setOnClickListener(this);
        findViewById(R.id.add_qqfrd_invite).setOnClickListener(this);
        findViewById(R.id.add_wxmomentfrd_invite).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search_user: {
                Dialog dialog = new SearchUserDialog(getContext());
                // Once the search dialog closes, the friend list is reloaded with loadFriends(1),
                // but only when the host context is an AddFriendActivity; in any other host,
                // dismissal does nothing.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (getContext() instanceof AddFriendActivity) {
                            ((AddFriendActivity) getContext()).loadFriends(1);
                        }
                    }
                });
                dialog.show();
                break;
            }
            case R.id.add_weibofrd_list: {

                Intent intent = new Intent(getContext(), WeiboListActivity.class);
                getContext().startActivity(intent);
                break;
            }
            case R.id.add_contactfrd_list: {

                Intent intent = new Intent(getContext(), ContactListActivity.class);
                getContext().startActivity(intent);
                break;
            }
            // The three invite entries differ only in the platform name handed to share.
            case R.id.add_weixinfrd_invite:
                share("Wechat");
                break;
            case R.id.add_qqfrd_invite:
                share("QQ");
                break;
            case R.id.add_wxmomentfrd_invite:
                share("WechatMoments");
                break;
        }
    }

    private void share(String platName) {
        // The same name string picks the target platform and the title. WechatMoments gets the
        // longer slogan as its title, while the other platforms get a short fixed title. The icon,
        // body text and download link are the same for all three.
        ShareHelper.getInstance().shareText(getContext(), platName, ApiUrls.shareIconUrl, platName.equals("WechatMoments") ? "买手买不回你的自信，只有合适才叫做美丽，快来“好物集”，购物达人帮!" : "推荐一个应用", "买手买不回你的自信，只有合适才叫做美丽，快来“好物集”，潮流风向标!", ApiUrls.downloadPageUrl);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setListHeadTextVisibility(int visibility) {
        listHeadText.setVisibility(visibility);
    }

}
