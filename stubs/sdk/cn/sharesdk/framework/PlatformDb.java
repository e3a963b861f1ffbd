// Stand-in for the closed ShareSDK's PlatformDb: the stored authorization of a platform. Nothing is
// ever authorized here, so every value is null.
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
