package unnamed;

import java.util.regex.Pattern;

public class BitmapUtils {

    /**
     * 手机号长度检验：11位数字
     */
    public static boolean isPhoneValid(String phone) {
        return Pattern.matches("\\d{11}", phone);
    }

    /**
     * 手机号码检验：1开头的11位号码
     */
    public static boolean isMobileNumber(String phone) {
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 邮箱格式检验
     */
    public static boolean isEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 密码检验：6~16位
     */
    public static boolean checkPassword(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    /**
     * 手机号显示：中间四位隐藏，如 138****0001
     */
    public static String formatPhone(String phone) {
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 邮箱显示：@前保留至多三位，其余隐藏，如 dem****@mail.example
     */
    public static String formatMail(String mail) {
        int at = mail.indexOf('@');
        if (at < 2) {
            return mail;
        }
        return mail.substring(0, Math.min(3, at - 1)) + "****" + mail.substring(at);
    }
}
