/*
 * Binds the activity's friendList to list rows of two kinds. Entries whose status is "-2" or "-3"
 * become title rows that show their description. Every other entry becomes a user row with an
 * avatar, a nickname, an optional verification name, a description and an action button. getView
 * reuses a recycled row only when its tag holds the holder for the needed kind; otherwise it
 * inflates a layout and tags it with a new holder. For entries without a uid the button invites
 * through WeiboShareClickListener, which changes the entry's status so later binds show it as
 * invited, while entries with a uid show a follow-state label chosen from the numeric status.
 */
package com.telnerex.b2c.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.ui.view.RippleView;
import com.telnerex.b2c.util.ImageLoaderHelper;

class FriendAdapter extends BaseAdapter {
    /**
     * The list is read from the activity on each call and every access casts, so every entry must
     * be a User.
     */
    final WeiboListActivity activity;
    /**
     * Type codes must lie in 0 to getViewTypeCount() minus 1, which is why they are 0 and 1.
     */
    final int TYPE_TITLE = 0;
    final int TYPE_USER = 1;

    FriendAdapter(WeiboListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The status string is compared with equals, so a null status throws here; any other
        // value, including numeric ones such as "3", gives a user row.
        User user = (User) activity.friendList.get(position);
        if (user.getStatus().equals("-2") || user.getStatus().equals("-3")) {
            return TYPE_TITLE;
        }
        return TYPE_USER;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, so the list keeps a
        // separate recycle pool for each kind.
        return 2;
    }

    @Override
    public int getCount() {
        return activity.friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeiboItemHolder holder = null;
        TextHolder th = null;
        int type = getItemViewType(position);
        final User bean = (User) activity.friendList.get(position);
        // A recycled view is taken only if its tag is the holder for this kind. A null
        // convertView, or one tagged with the other holder, leads to a fresh inflate, so the casts
        // in the reuse branch below never meet the wrong holder type.
        if (type == TYPE_USER && (convertView == null || !(convertView.getTag() instanceof WeiboItemHolder))) {
            holder = new WeiboItemHolder();
            convertView = View.inflate(activity, R.layout.vw_add_weibo_item, null);
            holder.portrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.nick = (TextView) convertView.findViewById(R.id.tv_nick1);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.attentionButton = (RippleView) convertView.findViewById(R.id.iv_attention_status);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_verified1);
            holder.verifyName = (TextView) convertView.findViewById(R.id.tv_verify_name1);
            holder.attentionButton.setText(activity.getString(R.string.add_friend_status_toinvite));
            convertView.setTag(holder);
        } else if (type == TYPE_TITLE && (convertView == null || !(convertView.getTag() instanceof TextHolder))) {
            th = new TextHolder();
            convertView = View.inflate(activity, R.layout.vw_invating_titile_item, null);
            th.label = (TextView) convertView.findViewById(R.id.invating_tile);
            th.label.setTextColor(activity.getResources().getColor(R.color.title_light_orange));
            convertView.setTag(th);
        } else {
            // Reuse path: only the holder matching the type is taken from the tag, so the other
            // holder stays null.
            switch (type) {
                case TYPE_TITLE:
                    th = (TextHolder) convertView.getTag();
                    break;

                case TYPE_USER:
                    holder = (WeiboItemHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_TITLE:
                th = (TextHolder) convertView.getTag();
                if (bean.getStatus().equals("-2")) {
                    th.label.setGravity(Gravity.LEFT);
                } else {
                    th.label.setGravity(Gravity.LEFT);
                }
                th.label.setText(bean.getDescription());
                break;
            case TYPE_USER:
                // A non-empty URL loads asynchronously. For a null or empty URL, a pending load on
                // this recycled view is cancelled first so an earlier row's image cannot arrive
                // later, and then the view is cleared.
                if (bean.getAvatar() != null && bean.getAvatar().length() > 0) {
                    ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.portrait,
                            ImageLoaderHelper.getFriendAvatar());
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.portrait);
                    holder.portrait.setImageDrawable(null);
                }
                holder.nick.setText(bean.getNick());

                // Both verification views use INVISIBLE, not GONE, so they keep their space
                // whether or not the user is verified.
                if(bean.getCertifyName() != null) {
                    holder.verifyName.setText(bean.getCertifyName());
                    holder.verifyName.setVisibility(View.VISIBLE);
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.verifyName.setVisibility(View.INVISIBLE);
                    holder.verifiedIcon.setVisibility(View.INVISIBLE);
                }

                if (bean.getDescription() != null && bean.getDescription().length() != 0) {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(bean.getDescription());
                } else {
                    holder.desc.setVisibility(View.GONE);
                }
                // Entries with a null or 0 uid get the invite button; all others get a
                // follow-state label.
                if (bean.getUid() == null || bean.getUid() == 0) {
                    // "-8": the invitation has already been sent
                    if (bean.getStatus().equals("-8")) {
                        holder.attentionButton.setEnabled(false);
                        holder.attentionButton.setText(activity.getString(R.string.add_friend_status_invited));
                        holder.attentionButton.setTextColor(activity.getResources().getColor(R.color.gray_light_btext));
                        holder.attentionButton.setBackgroundResource(R.drawable.bg_recrange_gray_fill);
                    } else {
                        // Enabled state, text, colour and background are all reset because the
                        // recycled view may have shown the invited look. A new listener is
                        // attached on each bind so that it holds this row's User.
                        holder.attentionButton.setEnabled(true);
                        holder.attentionButton.setText(activity.getString(R.string.add_friend_status_toinvite));
                        holder.attentionButton.setTextColor(activity.getResources().getColor(R.color.cyan_little_color));
                        holder.attentionButton.setBackgroundResource(R.drawable.bg_recrange_green_fill_nomal);
                        holder.attentionButton.setOnClickListener(new WeiboShareClickListener(this, bean));
                    }
                } else {
                    // Drops any invite listener left by a recycled row, so tapping a follow-state
                    // label does not send an invite.
                    holder.attentionButton.setOnClickListener(null);
                    // The status is parsed as a decimal integer for each comparison, and a
                    // non-numeric status throws NumberFormatException. For example, "3" shows
                    // follow_each_other in gray, "2" shows follow in cyan on the attention
                    // background, "1" shows followed and "0" shows follow, both in gray.
                    if(Integer.parseInt(bean.getStatus()) == 3) {
                        holder.attentionButton.setTextColor(activity.getResources().getColor(R.color.gray_light_btext));
                        holder.attentionButton.setBackgroundResource(R.drawable.bg_recrange_gray_fill);
                        holder.attentionButton.setText(R.string.follow_each_other);
                    } else if(Integer.parseInt(bean.getStatus()) == 2) {
                        holder.attentionButton.setBackgroundResource(R.drawable.ic_attention_2);
                        holder.attentionButton.setTextColor(activity.getResources().getColor(R.color.cyan_little_color));
                        holder.attentionButton.setText(R.string.follow);
                    } else if(Integer.parseInt(bean.getStatus()) == 1) {
                        holder.attentionButton.setTextColor(activity.getResources().getColor(R.color.gray_light_btext));
                        holder.attentionButton.setBackgroundResource(R.drawable.bg_recrange_gray_fill);
                        holder.attentionButton.setText(R.string.followed);
                    } else if(Integer.parseInt(bean.getStatus()) == 0) {
                        holder.attentionButton.setTextColor(activity.getResources().getColor(R.color.gray_light_btext));
                        holder.attentionButton.setBackgroundResource(R.drawable.bg_recrange_gray_fill);
                        holder.attentionButton.setText(R.string.follow);
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }
}
