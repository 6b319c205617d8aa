/*
 * Gathers small display helpers. Cent amounts become two-decimal strings, optionally with
 * thousands separators, and formatThousands builds on formatPrice. Meter distances are shown in m
 * or km, and phone numbers are split into space-separated groups. There are also helpers to show
 * or hide the soft keyboard and to check whether the GPS provider is on.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;

public class TextFormatUtils {



    /**
     * 分转元
     */


    public static String formatPrice(String price){
        if(TextUtils.isEmpty(price)){
            return "0.00";
        }
        // Divides by 100 and rounds half up to two places, so "12345" becomes "123.45" and "5"
        // becomes "0.05". Non-numeric input throws NumberFormatException.
        return new BigDecimal(price).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }




    /**
     * 千分位元
     *
     * @param price 单位：分
     */
    public static String formatThousands(String price) {
        // prices[0] is the integer part and prices[1] holds the two decimals produced by
        // formatPrice.
        String[] prices = formatPrice(price).split("\\.");
        int len = prices[0].length();
        char[] chars = prices[0].toCharArray();
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // Walks the digits from the right and adds a comma before every fourth one, then reverses
        // the buffer. For example, 123456789 cents gives "1234567.89": the walk builds
        // "765,432,1", which reverses to "1,234,567", and ".89" is appended.
        for (int i = chars.length - 1; i >= 0; i--) {
            if (count > 2) {
                sb.append(",");
                count = 0;
            }
            sb.append(chars[i]);
            count++;
        }

        sb.reverse().append(".").append(prices[1]);
        return sb.toString();
    }

    public static boolean hideKeyboard(Context context,View view) {
        Object object = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (object!=null && object instanceof InputMethodManager){
            InputMethodManager imm = (InputMethodManager) object;
            if (imm!=null){
                // Returns the result of hideSoftInputFromWindow. It returns false when the input
                // method service is missing.
                return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        }
        return false;
    }

    public static void showKeyboard(Activity activity, EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Makes the field focusable, focuses it, and sets the window's soft input state to always
        // visible so the keyboard is shown.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static String formatDistance(String distance) {
        if(TextUtils.isEmpty(distance)){
            return "0m";
        }
        int dis = 0;
        try{
            // Fractions are truncated. Unparseable text leaves dis at 0, which yields "0m".
            dis=Double.valueOf(distance).intValue();
        }catch (NumberFormatException e){
        }
        // Distances under 1000 stay in whole meters.
        if(dis<1000){
            return dis+"m";
        }
        int kmCount = dis / 1000;//千米
        // Keeps one decimal by truncating to whole hundreds of meters. For example, 2350 gives
        // "2.3km", while 1050 gives "1km" because a zero tenths digit is dropped.
        int miCount = (dis%1000)/100;//百米
        String kmSuffix = miCount==0?"":"."+miCount;
        return kmCount+kmSuffix+"km";
    }

    public static String formatPhone(String phone) {
        if(TextUtils.isEmpty(phone)){
            return "";
        }
        char[] phoneChars = phone.toCharArray();
        StringBuffer phoneBuffer = new StringBuffer();
        // Inserts a space before the fourth and eighth characters, so "13812345678" becomes "138
        // 1234 5678". Longer input gets no further spaces.
        for(int i=0;i<phoneChars.length;i++){
            if(i==3 || i== 7) {
                phoneBuffer.append(" ");
            }
            phoneBuffer.append(phoneChars[i]);
        }
        return phoneBuffer.toString();
    }

    /**
     * @return true 表示开启
     */
    public static boolean isGpsEnabled(Activity context) {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service is treated as GPS being off.
        if (null == locationManager) {
            return false;
        }
        //获取定位服务
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
