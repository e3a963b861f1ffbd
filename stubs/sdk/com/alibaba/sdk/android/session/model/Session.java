// Stand-in for the closed Alibaba Baichuan SDK's login Session. The stand-in login never succeeds,
// so nothing implements it here.
package com.alibaba.sdk.android.session.model;

public interface Session {

    String getUserId();

    User getUser();
}
