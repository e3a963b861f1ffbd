package com.telnerex.b2c.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class RegexUtils {
    /**
     * Keeps everything up to the first dot plus exactly two decimals: "12.345abc" becomes "12.34".
     * "12.3" and "12" do not match and are returned unchanged.
     */
    private static final Pattern pricePattern = Pattern.compile("^(\\d*\\.{1}\\d{2}).*$");
    /**
     * The greedy leading .* makes the capture start at the last "http" in the string.
     */
    private static final Pattern urlPattern = Pattern.compile(".*(http[s]?://[a-zA-Z0-9-~!@#$%^&*+?:_/=<>.]*).*");

    public static String formatPrice(String price) {
        String fmtPrice = null;
        Matcher matcher = pricePattern.matcher(price);
        if (matcher.find()) {
            fmtPrice = matcher.group(1);
            return fmtPrice;
        }
        return price;
    }

    /**
     * Returns {text before the URL, URL}, or an empty array when there is no URL. The first
     * element stays null when the string is only the URL.
     */
    public static String[] splitAtUrl(String str){
        String url = extractUrl(str);
        String[] result = {null,url};
        if (StringUtils.isNotEmpty(url)) {
            String[] words = str.split(escapeRegex(url));
            if(words.length != 0) {
                result[0] = words[0];
            }
        }else{
            result = new String[]{};
        }
        return result;
    }

    public static String extractUrl(String str) {
        Matcher matcher = urlPattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    public static String escapeRegex(String str){
        String escaped = str;
        if(StringUtils.isNotBlank(escaped)){
            // Backslash comes first, so the backslashes added for later characters are not escaped
            // again.
            String[] topChars = {"\\","$","(",")","*","+",".","[","]","?","^","{","}","|"};
            for(String tc:topChars){
                if(escaped.contains(tc))
                    escaped = escaped.replace(tc,"\\"+tc);
            }
        }
        return escaped;
    }
}
