/*
 * Lists the device's phone contacts in two sections: the users the server returns for the uploaded
 * phone book, and the device contacts the server did not match. loadContacts checks the contacts
 * permission and reads the phone book into phoneContacts. It encodes that list as a JSON array and
 * sends it with a page size of 10000. On success, buildContactList rebuilds the shared contacts
 * list with two header rows, and refreshEmptyState switches between the list and the empty view.
 * The follow helpers flip a user's numeric status string after a successful follow or unfollow
 * call, then ask the adapter to redraw.
 */
package com.telnerex.b2c.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.ContactListAcc;
import com.telnerex.b2c.net.acc.FollowAddAcc;
import com.telnerex.b2c.net.acc.FollowCancelAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.requestparams.WorCfriendListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:联系人
 */
public class ContactListActivity extends BaseActivity implements View.OnClickListener {

    //控件
    ListView contactListView;
    /**
     * Set on the list view again after every successful load, so the rebuilt contacts list is
     * shown.
     */
    ContactAdapter adapter;
    LoadingDialog loadingDialog;

    //数据
    List<User> contacts = new ArrayList<User>();
    /**
     * Refilled by readPhoneContacts, which clears it first, so it holds only the latest read;
     * buildContactList compares it with the server's list.
     */
    private List<User> phoneContacts = new ArrayList<User>();

    private LinearLayout emptyView;
    private ImageView inviteButton;

    @Override
    public void onClick(View view) {
        // Only the invite button is handled; tapping it rereads the phone book and sends it again,
        // so the list is rebuilt from the device contacts as they are now.
        switch (view.getId()) {
            case R.id.btn_contact_frd_invite:
                loadContacts();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_friend);
        initCommon();
        loadingDialog = new LoadingDialog(this, false, null);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.title_contact_friend);

        //控件
        emptyView = (LinearLayout) findViewById(R.id.contact_empty);
        inviteButton = (ImageView) findViewById(R.id.btn_contact_frd_invite);
        inviteButton.setOnClickListener(this);
        contactListView = (ListView) findViewById(R.id.lv_contact_friend);
        adapter = new ContactAdapter(this);
        contactListView.setAdapter(adapter);

        // The phone book is read and uploaded as soon as the screen is created, without waiting
        // for a tap.
        loadContacts();
    }

    /**
     * 加载通讯录联系人
     */
    private void loadContacts() {
        // Without READ_CONTACTS nothing is read or sent; the toast appears and the empty view is
        // refreshed from whatever contacts already holds.
        if (!CommonUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            ToastUtil.showToast(this, getString(R.string.prompt_concat_nopemission));
            refreshEmptyState();
            return;
        }
        // Dismissed only in onFinish, so it stays up until the request has ended, whether it
        // succeeded or failed.
        loadingDialog.show();
        //请求参数
        WorCfriendListParams params = new WorCfriendListParams();
        // readPhoneContacts runs on the calling thread and refills phoneContacts, which
        // buildContactList later reads to fill the to-invite section.
        params.setPhonebook(buildPhonebookJson(readPhoneContacts(this)));
        // The large page size asks for every match in a single response; this screen never
        // requests another page.
        params.setPageSize(10000);
        //回调方法
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, BaseApiResult result) {
                handleLoadFailure(errorCode, (CommonApiResult) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleContacts((CommonApiResult) result);
            }

            @Override
            public void onFinish() {
                // The isShowing check avoids dismissing a dialog that has already closed.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            /**
             * 处理联系人
             *
             * @param result
             */
            public void handleContacts(CommonApiResult<List<User>> result) {
                // A null or empty server list puts every device contact in the to-invite section.
                buildContactList(result.getData() == null ? new ArrayList<User>() : result.getData());
                // Setting the adapter again after the list is rebuilt makes the list view draw the
                // new rows.
                contactListView.setAdapter(adapter);
                refreshEmptyState();
            }

            /**
             * 处理加载失败
             *
             * @param errorCode
             * @param result
             */
            public void handleLoadFailure(int errorCode, CommonApiResult<List<User>> result) {
                // Failure shows no toast; contacts keeps its previous rows and only the visibility
                // of the empty view is updated.
                refreshEmptyState();
            }
        };
        //发送请求
        new ContactListAcc(params, handler).access();
    }

    /**
     * 根据数据刷新空提示
     */
    final void refreshEmptyState() {
        // Once buildContactList has run, contacts holds at least the two header rows, so the empty
        // view shows only before the first successful server answer.
        if (contacts == null || contacts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否存在相同的手机号
     *
     * @param user
     * @return
     */
    private boolean hasSameMobile(List<User> users, User user) {
        // Linear scan, so building the list takes phone contacts × server users comparisons; a
        // phone contact with a null number never matches.
        for (int i = 0, c = users.size(); i < c; i++) {
            if (user.getMobilenum() != null && users.get(i).getMobilenum().equals(user.getMobilenum())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构造一个通讯录联系人列表
     *
     * @param serverUsers
     */
    private void buildContactList(List<User> serverUsers) {
        // Example: with server users A and B and phone contacts A, B and C matched by number,
        // contacts becomes [invited header, A, B, to-invite header, C].
        List<User> hasInvitedUsers = new ArrayList<User>();
        List<User> toInviteUsers = new ArrayList<User>();
        // Server users are kept exactly as returned, including any whose number is not in the
        // phone book.
        hasInvitedUsers.addAll(serverUsers);
        //筛选已邀请与未邀请的
        for (int i = 0; i < phoneContacts.size(); i++) {
            if (!hasSameMobile(serverUsers, phoneContacts.get(i))) {
                toInviteUsers.add(phoneContacts.get(i));
            }
        }
        //列表头标题
        User titleInvated = new User();
        // Status -2 marks a header row, which carries only a description; device contacts carry -1
        // from readPhoneContacts.
        titleInvated.setStatus("-2");
        titleInvated.setDescription(getString(R.string.friend_concat_invated));
        //列表头标题
        User titleToinvate = new User();
        titleToinvate.setStatus("-2");
        titleToinvate.setDescription(getString(R.string.friend_concat_toinvate));
        //组合列表项
        contacts.clear();
        contacts.add(titleInvated);
        contacts.addAll(hasInvitedUsers);
        contacts.add(titleToinvate);
        contacts.addAll(toInviteUsers);
    }

    /**
     * 更新关注按钮
     *
     * @param followStatus
     * @param followBtn
     */
    void updateFollowButton(int followStatus, TextView followBtn) {
        // Statuses 3 and 1 both get the followed background and colour and differ only in their
        // label; any other value, such as 0 or 2, shows the plain follow button.
        if (followStatus == 3) {
            followBtn.setBackgroundResource(R.drawable.bg_btn_followed);
            followBtn.setText(getString(R.string.follow_each_other));
            followBtn.setTextColor(getResources().getColor(R.color.follow_btn_text_followed));
        } else if (followStatus == 1) {
            followBtn.setBackgroundResource(R.drawable.bg_btn_followed);
            followBtn.setText(getString(R.string.followed));
            followBtn.setTextColor(getResources().getColor(R.color.follow_btn_text_followed));
        } else {
            followBtn.setBackgroundResource(R.drawable.bg_btn_follow);
            followBtn.setText(getString(R.string.follow));
            followBtn.setTextColor(getResources().getColor(R.color.follow_btn_text_unfollow));
        }
    }


    /**
     * 读取用户持有的联系人
     *
     * @param context
     */
    public List<User> readPhoneContacts(Context context) {
        // Queries the phone data table, which has one row per number, so a contact with two
        // numbers becomes two User entries.
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{
                ContactsContract.Contacts.Photo.CONTACT_ID
                , ContactsContract.Contacts.Photo.DISPLAY_NAME
                , ContactsContract.CommonDataKinds.Phone.NUMBER
                , ContactsContract.Contacts.Photo.PHOTO_ID};
        // Cleared first so that repeated reads, one per invite tap, do not duplicate entries.
        phoneContacts.clear();
        Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                User contact = new User();
                //得到手机号码
                String mobile = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                // Normalises the number for matching with the server: for example, " +86 12-34 "
                // is trimmed, loses its dashes and spaces, then loses "+86", giving "1234".
                mobile = mobile.replace("-", "");
                mobile = mobile.replace(" ", "");
                mobile = mobile.replace("+86", "");
                contact.setMobilenum(mobile);
                //得到联系人名称
                contact.setNick(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                // Every device contact starts with status -1, which sets it apart from the -2
                // header rows.
                contact.setStatus("-1");
                phoneContacts.add(contact);
            }
            // A null cursor skips the loop and leaves the list empty.
            phoneCursor.close();
        }
        // Returns the field itself, so the caller and buildContactList work on the same list.
        return phoneContacts;
    }

    /**
     * 构造获取服务器请求参数（格式为JSON，String）
     *
     * @param contacts
     * @return
     */
    private String buildPhonebookJson(List<User> contacts) {
        // Builds the JSON array by hand, with JSONObject.quote escaping each value; String.valueOf
        // turns a null number or nick into the text null before quoting. Two contacts give
        // [{"mobilenum":"1","name":"A"},{"mobilenum":"2","name":"B"}], and an empty list gives [].
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < contacts.size(); i++) {
            User user = contacts.get(i);
            builder.append("{");
            builder.append("\"mobilenum\":");
            builder.append(JSONObject.quote(String.valueOf(user.getMobilenum())) + ",");
            builder.append("\"name\":");
            builder.append(JSONObject.quote(String.valueOf(user.getNick())));
            builder.append("}");
            // A comma goes between entries only, never after the last one.
            if (i < contacts.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }



    /**
     * 关注用户
     *
     * @param user
     */
    void followUser(final User user) {
        //参数
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId(String.valueOf(user.getUid()));
        //回调
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, BaseApiResult result) {
                handleFollowFailure(errorCode, (CommonApiResult<FollowAddResult>) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleFollowResult((CommonApiResult<FollowAddResult>) result);
            }

            /**
             * 处理关注结果
             *
             * @param result
             */
            public void handleFollowResult(CommonApiResult<FollowAddResult> result) {
                // XOR with 1 flips the lowest bit: 0 becomes 1 (followed) and 2 becomes 3
                // (mutual), which matches the labels chosen in updateFollowButton.
                user.setStatus(String.valueOf(Integer.parseInt(user.getStatus()) ^ 1));
                adapter.notifyDataSetChanged();
            }

            /**
             * 处理关注失败
             *
             * @param errorCode
             * @param result
             */
            public void handleFollowFailure(int errorCode, CommonApiResult<FollowAddResult> result) {
                // On failure the status is left as it was, so the button keeps its old state.
                ToastUtil.showToast(getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        //发送请求
        new FollowAddAcc(params, handler).access();
    }

    /**
     * 切换关注状态
     *
     * @param user
     */
    private void toggleFollow(final User user) {
        // Integer.parseInt throws if the status is not numeric; 1 or 3 means already following, so
        // those statuses unfollow and every other value follows.
        int followStatus = Integer.parseInt(user.getStatus());
        if (followStatus == 1 || followStatus == 3) {
            unfollowUser(user);
        } else {
            followUser(user);
        }
    }

    /**
     * 取消关注用户
     *
     * @param user
     */
    private void unfollowUser(final User user) {
        //参数
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId(String.valueOf(user.getUid()));
        //回调
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, BaseApiResult result) {
                handleCancelFailure(errorCode, (FairyApiResult) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleCancelResult((FairyApiResult) result);
            }

            /**
             * 处理取消关注结果
             *
             * @param result
             */
            public void handleCancelResult(FairyApiResult result) {
                // The same bit flip run the other way: 1 becomes 0 and 3 becomes 2.
                user.setStatus(String.valueOf(Integer.parseInt(user.getStatus()) ^ 1));
                adapter.notifyDataSetChanged();
            }

            /**
             * 处理取消关注失败
             *
             * @param errorCode
             * @param result
             */
            public void handleCancelFailure(int errorCode, FairyApiResult result) {
                ToastUtil.showToast(getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        //发送请求
        new FollowCancelAcc(params, handler).access();
    }

}
