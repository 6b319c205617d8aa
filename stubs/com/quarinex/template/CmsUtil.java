// Stand-in for the quarinex template SDK, which can't be had here: CMS value helpers.
package com.quarinex.template;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CmsUtil {

    /**
     * 毫秒数或 "yyyy-MM-dd HH:mm:ss"; 为空或无法解析时返回 1970-01-01, 从不返回 null
     */
    public static Date getDateFromString(String time) {
        if (TextUtils.isEmpty(time)) {
            return new Date(0);
        }
        try {
            return new Date(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.trim());
            } catch (ParseException e1) {
                return new Date(0);
            }
        }
    }
}
