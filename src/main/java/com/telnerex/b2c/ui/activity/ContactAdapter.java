/*
 * Renders the contact list as three row kinds chosen from each User's status string: a section
 * title, a fan row with a follow button, and an invite row. An invite row either sends an SMS
 * invitation or, for a registered user, shows a follow button. getItemViewType picks the kind, and
 * getView inflates a layout only when the recycled view carries no holder of that kind, then binds
 * the user through the holder kept in the view's tag. Follow taps and follow-button styling go
 * back to the activity through followUser and updateFollowButton.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.ui.view.RippleView;
import com.telnerex.b2c.ui.widget.MultiStepScaleAnimation;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.ImageLoaderHelper;

class ContactAdapter extends BaseAdapter {
    /**
     * Row kinds. getViewTypeCount returns three to match them, so the list keeps a separate
     * recycle pool for each kind.
     */
    final int TYPE_TITLE = 0;
    final int TYPE_FANS = 1;
    final int TYPE_INVITE = 2;
    final ContactListActivity activity;

    ContactAdapter(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Status "-2" gives a title row, "-1" or "-8" an invite row, and any other status a fan
        // row. For example "1" is a fan row and "-8" an invite row.
        User user = activity.contacts.get(position);
        return user.getStatus().equals("-2") ? TYPE_TITLE : (user.getStatus().equals("-1") || user.getStatus().equals("-8") ? TYPE_INVITE : TYPE_FANS);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return activity.contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        FansHolder fansRoot = null;

        final User user = activity.contacts.get(i);

        // A view is reused only when its tag already holds the holder class for this row kind. A
        // recycled view of another kind, or no view, gets a fresh layout and holder. The switch
        // below then relies on the tag matching the kind.
        if (type == TYPE_FANS && (view == null || !(view.getTag() instanceof FansHolder))) {
            fansRoot = new FansHolder();
            view = View.inflate(activity, R.layout.vw_fans_item, null);
            fansRoot.portrait = (ImageView) view.findViewById(R.id.iv_portrait);
            fansRoot.nickLayout = (LinearLayout) view.findViewById(R.id.ly_nick1);
            fansRoot.nick = (TextView) view.findViewById(R.id.tv_nick1);
            fansRoot.description = (TextView) view.findViewById(R.id.tv_desc);
            fansRoot.attentionStatus = (TextView) view.findViewById(R.id.iv_attention_status);
            fansRoot.verifiedIcon = (ImageView) view.findViewById(R.id.iv_verified1);
            fansRoot.verifyName = (TextView) view.findViewById(R.id.tv_verify_name1);
            view.setTag(fansRoot);
        } else if (type == TYPE_INVITE && (view == null || !(view.getTag() instanceof InviteHolder))) {
            InviteHolder inviteRoot = new InviteHolder();
            view = View.inflate(activity, R.layout.vw_invating_fried_item, null);
            inviteRoot.portrait = (ImageView) view.findViewById(R.id.iv_portrait);
            inviteRoot.nick = (TextView) view.findViewById(R.id.tv_nick);
            inviteRoot.inviteButton = (RippleView) view.findViewById(R.id.iv_attention_status);
            // The invite button starts with the to-invite label at inflation, and binding below
            // sets its final text per user.
            inviteRoot.inviteButton.setText(activity.getString(R.string.add_friend_status_toinvite));
            view.setTag(inviteRoot);
        } else if (type == TYPE_TITLE && (view == null || !(view.getTag() instanceof TitleHolder))) {
            TitleHolder titleRoot = new TitleHolder();
            view = View.inflate(activity, R.layout.vw_invating_titile_item, null);
            titleRoot.title = (TextView) view.findViewById(R.id.invating_tile);
            view.setTag(titleRoot);
        }

        switch (type) {
            case TYPE_TITLE: {
                TitleHolder holder = (TitleHolder) view.getTag();
                holder.title.setText(user.getDescription());
                break;
            }
            case TYPE_FANS: {
                FansHolder holder = (FansHolder) view.getTag();

                // A new listener is set on every bind, so a tap on a recycled row follows the user
                // at this position, not the one the row showed before.
                holder.attentionStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(new MultiStepScaleAnimation(false, ApiUrls.scaleFactors));
                        activity.followUser(user);
                    }
                });
                // Both branches call the loader for this row, the empty case with a null URL, so
                // the picture a recycled row showed before is not left in place.
                if (user.getAvatar() != null && user.getAvatar().length() > 0) {
                    ImageLoader.getInstance().displayImage(user.getAvatar(), holder.portrait, ImageLoaderHelper.getFriendAvatar());
                } else {
                    ImageLoader.getInstance().displayImage(null, holder.portrait, ImageLoaderHelper.getFriendAvatar());
                }

                holder.nick.setText(user.getNick());

                // The verification badge and name are hidden with INVISIBLE, which keeps their
                // space, whereas the description below uses GONE and collapses when there is no
                // mobile name.
                if (user.getCertifyName() != null) {
                    holder.verifyName.setText(user.getCertifyName());
                    holder.verifyName.setVisibility(ViewGroup.VISIBLE);
                    holder.verifiedIcon.setVisibility(ViewGroup.VISIBLE);
                } else {
                    holder.verifyName.setVisibility(ViewGroup.INVISIBLE);
                    holder.verifiedIcon.setVisibility(ViewGroup.INVISIBLE);
                }

                if (user.getMobilename() != null && user.getMobilename().length() != 0) {
                    holder.description.setVisibility(ViewGroup.VISIBLE);
                    holder.description.setText(user.getMobilename());
                } else {
                    holder.description.setVisibility(ViewGroup.GONE);
                }

                // The status string is parsed as an int for the activity's button styling, so a
                // fan row's status has to be numeric.
                activity.updateFollowButton(Integer.parseInt(user.getStatus()), holder.attentionStatus);
                break;
            }
            case TYPE_INVITE: {
                InviteHolder holder = (InviteHolder) view.getTag();
                holder.nick.setText(user.getNick());

                // A null or zero uid marks a contact who is not a registered user: status "-8"
                // shows a disabled invited button, and any other status shows an enabled to-invite
                // button. A registered contact instead gets a follow button from the activity,
                // styled by its numeric status.
                if (user.getUid() == null || user.getUid() == 0) {
                    if (user.getStatus().equals("-8")) {
                        holder.inviteButton.setEnabled(false);
                        holder.inviteButton.setText(activity.getString(R.string.add_friend_status_invited));
                        holder.inviteButton.setTextColor(activity.getResources().getColor(R.color.gray_light_btext));
                        holder.inviteButton.setBackgroundResource(R.drawable.bg_recrange_gray_fill);
                    } else {
                        holder.inviteButton.setEnabled(true);
                        holder.inviteButton.setText(activity.getString(R.string.add_friend_status_toinvite));
                        holder.inviteButton.setTextColor(activity.getResources().getColor(R.color.cyan_little_color));
                        holder.inviteButton.setBackgroundResource(R.drawable.bg_recrange_green_fill_nomal);
                        // Tapping invite marks the user "-8" before the SMS screen opens. When the
                        // row is bound again, getItemViewType still returns TYPE_INVITE and the
                        // button is drawn disabled as invited.
                        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RippleView rv = (RippleView) view;
                                rv.startAnimation(new MultiStepScaleAnimation(false, ApiUrls.scaleFactors));
                                rv.setEnabled(false);
                                user.setStatus("-8");
                                rv.setText(activity.getString(R.string.add_friend_status_invited));
                                rv.setTextColor(activity.getResources().getColor(R.color.gray_light_btext));
                                rv.setBackgroundResource(R.drawable.bg_recrange_gray_fill);
                                // Opens a view of an smsto: URI addressed to the contact's mobile
                                // number, with the invitation text passed as the sms_body extra.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setType("vnd.android-dir/mms-sms");
                                intent.setData(Uri.parse("smsto:" + user.getMobilenum()));
                                intent.putExtra("sms_body", activity.getString(R.string.share_sms_invate));
                                activity.startActivity(intent);
                            }
                        });
                    }
                } else {
                    activity.updateFollowButton(Integer.parseInt(user.getStatus()), holder.inviteButton);
                }

                break;
            }
            default:
                break;
        }

        return view;
    }
}
