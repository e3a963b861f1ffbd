// Stand-in for the closed Alibaba Baichuan SDK's session user: the Taobao nick and avatar.
package com.alibaba.sdk.android.session.model;

public class User {

    public String nick;
    public String avatarUrl;
}
