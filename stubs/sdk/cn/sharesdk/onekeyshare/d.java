// Stand-in for the closed ShareSDK OnekeyShare's (obfuscated) share-dialog theme enum.
package cn.sharesdk.onekeyshare;

public enum d {
    CLASSIC
}
