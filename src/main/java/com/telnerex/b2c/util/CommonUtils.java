/*
 * Static helpers used across the app for pixel conversion, date and time strings, image loading
 * with a fallback drawable, number, money, duration and relative-time text, phone and username
 * checks, styled spans, and choosing the server for developer setups. Most methods stand alone,
 * but formatCount goes through abbreviateNumberText, isValidUsername uses matchesRegex and
 * getCharLength, and getUserInfoText falls back to getDisplayName. The only mutable field is
 * lastClickTime, which every caller of isFastClick shares. initServerConfig writes into ApiUrls
 * and FileLogger.
 */
package com.telnerex.b2c.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.UserDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class CommonUtils {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5
     * + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Eight digits with no separators; FileLogger uses this to name one log file per day.
     */
    public static String getDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * Second-precision timestamp that FileLogger puts at the start of each log line; each call
     * builds its own formatter.
     */
    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String getHourMinute() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static void displaySecretImage(String imgUrl, ImageView secretImage, int secretLevel) {
        if (imgUrl != null && imgUrl.length() > 0) {
            ImageLoader instance = ImageLoader.getInstance();
            instance.displayImage(imgUrl, secretImage, ImageLoaderHelper.getUserCenterAvatarRounded());
        } else {
            secretImage.setImageResource(R.drawable.ic_secret_default);
        }
    }

    /**
     * Same flow as displaySecretImage but with the square avatar options, and a null or empty URL
     * falls back to secretLevel passed straight to setImageResource, so callers must give a
     * drawable resource id.
     */
    public static void displayImage2(String imgUrl, ImageView imageView, int secretLevel) {
        if (imgUrl != null && imgUrl.length() > 0) {
            ImageLoader instance = ImageLoader.getInstance();
            instance.displayImage(imgUrl, imageView, ImageLoaderHelper.getUserCenterAvatar());
        } else {
            imageView.setImageResource(secretLevel);
        }
    }

    public static String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Two calls within the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".jpg";
    }

    public static void copyToClipboard(String content, Context context) {
        android.text.ClipboardManager clipboard =
                (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the trimmed text through the legacy text-package clipboard; null content throws.
        clipboard.setText(content.trim());
    }

    /**
     * Returns the first of nickname, shop name and weibo name that is not blank, as stored and
     * untrimmed, or a fixed anonymous label when all three are null or blank.
     */
    public static String getDisplayName(UserDetail userDetail) {
        if (userDetail.getNickname() != null && userDetail.getNickname().trim().length() != 0) {
            return userDetail.getNickname();
        }
        if (userDetail.getShopName() != null && userDetail.getShopName().trim().length() != 0) {
            return userDetail.getShopName();
        }
        if (userDetail.getWeiboname() != null && userDetail.getWeiboname().trim().length() != 0) {
            return userDetail.getWeiboname();
        }
        return "匿名用户";
    }

    /**
     * Five or six characters keep two truncated decimals of ten-thousands, so 12345 gives 1.23万
     * and 123456 gives 12.34万, while seven or more drop them, so 1234567 gives 123万. Shorter
     * strings come back unchanged and null becomes 0.
     */
    public static String abbreviateNumber(String s) {
        if (s == null) {
            s = "0";
        } else {
            int l = s.length();
            if (l < 5) {

            } else if (l >= 5 && l < 7) {
                s = s.substring(0, l - 4) + "." + s.substring(l - 4, l - 2) + "万";
            } else {
                s = s.substring(0, l - 4) + "万";
            }
        }
        return s;
    }

    /**
     * 98765 becomes 9.87万 and 999 stays 999; a minus sign counts as a character, so -12345 becomes
     * -1.23万.
     */
    public static String formatCount(int count) {
        return abbreviateNumberText(String.valueOf(count));
    }

    public static String abbreviateNumberText(String s) {
        if (s == null) {
            s = "0";
        } else {
            int l = s.length();
            if (l < 5) {

            } else if (l >= 5 && l < 7) {
                s = s.substring(0, l - 4) + "." + s.substring(l - 4, l - 2) + "万";
            } else {
                s = s.substring(0, l - 4) + "万";
            }
        }
        return s;
    }

    public static boolean isValidPhone(String str) {
        // Matches only exactly eleven digits starting with 1, so a plus sign, spaces or a country
        // code fail, and null throws.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Pads or cuts to two places without rounding: 7 gives 7.00, 3. gives 3.00, 3.5 gives 3.50 and
     * 3.14159 gives 3.14. Null throws.
     */
    public static String formatTwoDecimals(String param) {
        int numbers = param.indexOf(".");
        if (numbers == -1) {
            return param + ".00";
        }
        // Now the count of characters from the dot to the end, dot included, so 1 means no
        // decimals and 3 means two.
        numbers = param.length() - numbers;
        if (numbers >= 3) {
            int off = param.indexOf(".");
            param = param.substring(0, off + 3);
        } else if (numbers == 2) {
            return param + "0";
        } else if (numbers == 1) {
            return param + "00";
        }
        return param;
    }
    private static long lastClickTime;//上次点击时间

    /**
     * A click within 800 ms of the last accepted click is too quick. Rejected clicks leave
     * lastClickTime alone, so a burst is timed from the last tap that passed, and a zero or
     * negative gap counts as not quick.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long delTime = currentTime - lastClickTime;

        boolean isClickTooQuick = 0 < delTime && delTime < 800;

        if (isClickTooQuick) {
            return true;
        } else {
            lastClickTime = currentTime;
        }
        return false;
    }

    public static void initServerConfig() {
        // Nothing changes unless the developer-config preference is set. Type 2 takes both hosts
        // from preferences, type 1 uses the fixed test hosts and suffix, and any other type leaves
        // ApiUrls as it is.
        if (UserPrefs.isDeveloperConfig()) {
            FileLogger.enabled = UserPrefs.isDebugOn();

            int envType = UserPrefs.getEnvType();
            if (envType == 2) {
                ApiUrls.apiHost = UserPrefs.getCustomApi();
                ApiUrls.mallHost = UserPrefs.getCustomMall();
            } else if (envType == 1) {
                ApiUrls.apiHost = "http://test.api.shop.example";
                ApiUrls.mallHost = "http://test.mall.shop.example";
                ApiUrls.domainSuffix = ".shop.example";
            }
        }
    }

    /**
     * Under a minute gives a fixed string, under an hour whole minutes, under a day whole hours,
     * and under 48 hours yesterday with the clock time. Under 366 days gives month, day and time,
     * with the year only when it differs. So 150000 ms gives 2 minutes, and a future date gives a
     * negative gap that lands in the first case.
     */
    public static String getTimeAgo(Context context, String tstr) {
        String relTime = "";
        Date date = AppUtil.parseDateString(tstr);
        long ms = System.currentTimeMillis() - date.getTime();
        if (ms < 60000) {
            relTime = context.getString(R.string.one_miniute_ago);
        } else if (ms < 3600000) {
            long minutes = ms / 60000;
            String pattern = context.getString(R.string.some_miniutes_ago);
            relTime = String.format(pattern, minutes);
        } else if (ms < 86400000) {
            long hours = ms / 3600000;
            String pattern = context.getString(R.string.some_hours_ago);
            relTime = String.format(pattern, hours);
        } else if (ms < 48 * 3600000) {
            String time = new SimpleDateFormat("HH:mm", Locale.US).format(date);
            relTime = "昨天" + time;
        } else if (ms < 366 * 24 * 3600000L) {
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年", Locale.US);
            String oldYear = sdf.format(date);
            String curYear = sdf.format(curDate);
            if (oldYear.equals(curYear)) {
                return new SimpleDateFormat("MM月dd日 HH:mm", Locale.US).format(date);
            }
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.US).format(date);
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.US).format(date);
        }
        return relTime;
    }

    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Asks about the fixed package name, not the package of the context passed in.
        boolean hasPerm = pm.checkPermission(permission, "com.telnerex.b2c") == PackageManager.PERMISSION_GRANTED;
        return hasPerm;
    }

    /**
     * Keeps indexes 0 to 2 and 7 to 10, so 13812345678 becomes 138****5678. Null or shorter input
     * comes back unchanged, and characters past the eleventh are dropped.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        StringBuilder result = new StringBuilder(phone.substring(0, 3));
        result.append("****");
        result.append(phone.substring(7, 11));
        return result.toString();
    }

    public static void togglePasswordVisibility(EditText ed, ImageView displayImage) {
        // Only an exact match with the text-class password type counts as hidden, so any other
        // input type, including one with extra flags, is switched to that type.
        if (ed.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            ed.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            displayImage.setImageResource(R.drawable.ic_login_passshow);
        } else {
            ed.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            displayImage.setImageResource(R.drawable.ic_login_passhide);
        }
    }

    public static String getSexValue(Context context, String selectedSex) {
        // Labels are compared with the localised resources, so a label from another locale maps to
        // the zero code; a null label throws.
        if (selectedSex.equals(context.getString(R.string.comm_sex_female))) {
            return ApiUrls.typeCodeAlt1;
        } else if (selectedSex.equals(context.getString(R.string.comm_sex_male))) {
            return ApiUrls.typeCodeAlt2;
        } else return ApiUrls.typeCodeZero;
    }

    /** The sex code of a user: null or empty counts as 0, any other value must be a decimal integer. */
    public static int parseSex(String sex) {
        // Non-numeric text makes Integer.parseInt throw NumberFormatException.
        return (sex == null || sex.length() == 0) ? 0 : Integer.parseInt(sex);
    }

    public static String getSexLabel(Context context, String sex) {
        // Every code other than the two alternate ones, the zero code included, shows the secret
        // label.
        if (sex.equals(ApiUrls.typeCodeAlt1)) {
            return context.getString(R.string.comm_sex_female);
        } else if (sex.equals(ApiUrls.typeCodeAlt2)) {
            return context.getString(R.string.comm_sex_male);
        } else {
            return context.getString(R.string.comm_sex_sercret);
        }
    }

    /**
     * Each UTF-16 char from U+0391 to U+FFE5, which covers Greek, CJK and fullwidth forms, counts
     * 2 and any other counts 1, so ab中 gives 1 + 1 + 2 = 4.
     */
    public static int getCharLength(String str) {
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            String subString = str.substring(i, i + 1);
            if (subString.matches("[\u0391-\uFFE5]")) {
                len += 2;
            } else
                len++;
        }
        return len;
    }

    private static boolean matchesRegex(String myregex, String reg) {
        Pattern pat = Pattern.compile(myregex);
        Matcher matcher = pat.matcher(reg);
        return matcher.matches();
    }

    /**
     * The regex admits word characters, hyphens, the fullwidth hyphen and underscore, fullwidth
     * digits and letters, and CJK ideographs in its range. The weighted length must then be 4 to
     * 30, so two CJK characters pass at 4 and three ASCII letters fail at 3.
     */
    public static boolean isValidUsername(String username) {
        System.out.println("username " + username);
        boolean isValid = matchesRegex("^[\\w\\-－＿[０-９]一-龥Ａ-Ｚａ-ｚ]+$", username);
        if (isValid) {
            int ll = getCharLength(username);
            if (ll < 4 || ll > 30) {
                isValid = false;
            }
        }

        return isValid;
    }

    // 字母数字检验
    public static boolean isAlphanumeric(String string) {
        // ASCII letters and digits only, and the plus makes an empty string fail.
        return string.matches("^[a-z0-9A-Z]+$");
    }

    public static SpannableString buildFollowText(Context context) {
        SpannableString spanString = new SpannableString(context.getString(R.string.followadd));
        // The true flag makes both sizes dp rather than pixels; the resource string must not be
        // empty.
        spanString.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(12, true), 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableString buildReplySpan(Context context, String name, String replyTo) {
        SpannableString spanString = null;
        if (replyTo == null || replyTo.length() == 0) {
            spanString = new SpannableString(name);
        } else {
            String reply = context.getString(R.string.reply);
            spanString = new SpannableString(name + reply + replyTo);
            // Greys the two characters right after the name, so this expects the reply word to be
            // two characters long.
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB1B1B1")), name.length(), name.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 45 gives 45, 125 gives 2:05 and 3725 gives 1:02:05; under a minute there is no leading 0:.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long seconds) {
        String result = "";
        long t = seconds / 60;
        if (t == 0) {
            result = String.format("%d", seconds);
        } else {
            long s = seconds % 60;
            t = t / 60;
            if (t == 0) {
                result = String.format("%d:%02d", (seconds / 60), s);
            } else {
                result = String.format("%d:%02d:%02d", t, (seconds / 60) % 60, s);
            }
        }
        return result;
    }

    public static final float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Null becomes the empty string.
     */
    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /**
     * The user's description, or the display name when there is none.
     */
    public static String getUserInfoText(UserDetail userDetail) {
        String desc = userDetail.getDescription();
        // A description of only whitespace also falls back to the display name.
        return desc != null && desc.trim().length() != 0 ? desc : getDisplayName(userDetail);
    }

    /**
     * The info text followed by the certification type in brackets.
     */
    public static String withCertification(Context context, String text, String certifyType) {
        return text + " [" + certifyType + "]";
    }
}
