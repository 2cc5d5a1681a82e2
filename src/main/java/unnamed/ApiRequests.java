/*
 * Builds and sends the app's server requests, one static method per endpoint, each returning the
 * OkHttp Call that NetworkClient.getInstance(context).request creates. Methods that send data fill
 * a FormBody with string fields and pass it as the body, while the others pass null. Each call is
 * tagged with getTag(fromId), the requesting class's name, and names the result model the response
 * is parsed into. All methods pass the same trailing arguments null, false, null. Response events
 * carry that tag back as fromId, and NetResponseFilter compares it with getTag of a class, so both
 * sides must build the tag the same way.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cyderen.model.ArtListResult;
import com.cyderen.model.AuctionListResult;
import com.cyderen.model.BaseResult;
import com.cyderen.model.CollectArtListResult;
import com.cyderen.model.ContactUsResult;
import com.cyderen.model.FindPwdBindTypeResult;
import com.cyderen.model.HomeListResult;
import com.cyderen.model.HomeMenuResult;
import com.cyderen.model.NoticeListResult;
import com.cyderen.model.PicResult;
import com.cyderen.model.SpecialListResult;
import com.cyderen.model.UserInfoResult;

import okhttp3.Call;
import okhttp3.FormBody;

public class ApiRequests {

    /**
     * Returns the class's fully qualified name, so every instance of one class shares a tag. A
     * response sent for one screen object therefore matches any other object of the same class
     * that filters on it.
     */
    public static String getTag(Class source) {
        return source.getName();
    }

    /**
     * The page number is passed as a String and sent unchanged, so the caller formats it, for
     * example "1" for the first page.
     */
    public static Call getHomeList(Context context, Class fromId, String page) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("page", page);
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/home/phone", HomeListResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * No form fields are needed, so the body argument is null. getNoticeList, logout,
     * getUserCenter, getFlashPics and getHomeMenu send no fields either.
     */
    public static Call getContactUs(Context context, Class fromId) {
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/contactus", ContactUsResult.class, null, null, false, null);
    }

    public static Call getNoticeList(Context context, Class fromId) {
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/infornotice", NoticeListResult.class, null, null, false, null);
    }

    /**
     * The reply is parsed into BaseResult, so only the shared code and msg fields are read, and
     * the caller learns only whether the send succeeded.
     */
    public static Call sendMobileVerifyCode(Context context, Class fromId, String mobile, String type) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("mobile", mobile);
        formBodyBuilder.add("type", type);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/verifycode/mobile", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }


    /**
     * This mirrors sendMobileVerifyCode, but sends the address under "mail" to the mail endpoint.
     * type is forwarded exactly as given.
     */
    public static Call sendMailVerifyCode(Context context, Class fromId, String mail, String type) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("mail", mail);
        formBodyBuilder.add("type", type);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/verifycode/mail", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 检查用户名是否存在
     */
    public static Call checkUsername(Context context, Class fromId, String username) {
        // The username is sent as given. The server's answer comes back only through BaseResult's
        // code and msg.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("username", username);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/register/checkusername", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 注册时检验短信验证码
     */
    public static Call checkMobileCode(Context context, Class fromId, String mobile, String code) {
        // This pairs the mobile number with the code the user typed. sendMobileVerifyCode takes a
        // mobile argument too, sent under the same "mobile" key.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("mobile", mobile);
        formBodyBuilder.add("code", code);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/register/checkmobilecode", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 注册时检验邮箱验证码
     */
    public static Call checkMailCode(Context context, Class fromId, String mail, String code) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("mail", mail);
        formBodyBuilder.add("code", code);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/register/checkmailcode", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 注册
     */
    public static Call register(Context context, Class fromId, String username, String password, String type
            , String mobile, String mail, String code) {
        // All six fields are added whether or not they are empty, unlike checkCode, which drops an
        // empty mobile or mail.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("username", username);
        // The password goes into the form only as PasswordEncoder.encode's output. Every password
        // field built in this class goes through the same encoder.
        formBodyBuilder.add("password", PasswordEncoder.encode(password));
        formBodyBuilder.add("type", type);
        formBodyBuilder.add("mobile", mobile);
        formBodyBuilder.add("mail", mail);
        formBodyBuilder.add("code", code);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/register", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 登录
     */
    public static Call login(Context context, Class fromId, String username, String password) {
        // Login sends only the username and the encoded password. The reply is read as a
        // BaseResult.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("username", username);
        formBodyBuilder.add("password", PasswordEncoder.encode(password));
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/login", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 退出
     */
    public static Call logout(Context context, Class fromId) {
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/logout", BaseResult.class, null, null, false, null);
    }

    /**
     * 找回密码时根据用户名返回绑定类型
     */
    public static Call getBackPassword(Context context, Class fromId, String username) {
        // The reply is parsed into FindPwdBindTypeResult instead of BaseResult, so callers read
        // that model's own fields.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("username", username);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/backpassword", FindPwdBindTypeResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 校验验证码
     */
    public static Call checkCode(Context context, Class fromId, String mobile, String mail, String type
            , String code) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Mail and mobile are each added only when non-null and non-empty, so a caller can pass
        // one and leave the other null or "". If both are set, both are sent. type and code are
        // always sent.
        if (!TextUtils.isEmpty(mail))
            formBodyBuilder.add("mail", mail);
        if (!TextUtils.isEmpty(mobile))
            formBodyBuilder.add("mobile", mobile);
        formBodyBuilder.add("type", type);
        formBodyBuilder.add("code", code);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/checkcode", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 重置密码
     */
    public static Call updatePassword(Context context, Class fromId, String username, String password
            , String code) {
        // Unlike modifyPassword, this sends the username with a single new password and the
        // verification code, not the old password.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("username", username);
        formBodyBuilder.add("password", PasswordEncoder.encode(password));
        formBodyBuilder.add("code", code);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/updatepassword", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 获取个人中心信息
     */
    public static Call getUserCenter(Context context, Class fromId) {
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/user/center", UserInfoResult.class, null, null, false, null);
    }

    /*
     * 个人中心修改邮箱
     */
    public static Call modifyMail(Context context, Class fromId, String email) {
        // The parameter is named email but goes out under the key "mail", like every other mail
        // field in this class.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("mail", email);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/modify/mail", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /*
     * 个人中心修改手机号码
     */
    public static Call modifyMobile(Context context, Class fromId, String phone) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("mobile", phone);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/modify/mobile", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /*
     * 个人中心检验原密码
     */
    public static Call checkPassword(Context context, Class fromId, String password) {
        // Only the encoded password is sent. No username is sent.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("password", PasswordEncoder.encode(password));
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/modify/checkpwd", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /*
     * 个人中心更换手机或邮箱
     */
    public static Call modifyMobileOrMail(Context context, Class fromId, String mobile, String mail, String type, String code) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // These are the same empty checks as in checkCode, so only the non-empty contact field
        // reaches the modify endpoint.
        if (!TextUtils.isEmpty(mail))
            formBodyBuilder.add("mail", mail);
        if (!TextUtils.isEmpty(mobile))
            formBodyBuilder.add("mobile", mobile);
        formBodyBuilder.add("type", type);
        formBodyBuilder.add("code", code);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/modify/mobileOrmail", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /*
     * 修改密码
     */
    public static Call modifyPassword(Context context, Class fromId, String oldPassword, String newPwd) {
        // The old and new passwords are each encoded on their own and sent under "oldpwd" and
        // "newpwd".
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("oldpwd", PasswordEncoder.encode(oldPassword));
        formBodyBuilder.add("newpwd", PasswordEncoder.encode(newPwd));
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/user/modify/password", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    /*
     * 获取收藏列表
     */
    public static Call getCollectArts(Context context, Class fromId, String sessionCode) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // The key is spelled with capitals here and in getSpecialList and getArtList, unlike the
        // other keys. Keep that exact spelling when editing.
        formBodyBuilder.add("SessionCode", sessionCode);
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/user/collect/arts", CollectArtListResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * 取消收藏
     */
    public static Call cancelCollection(Context context, Class fromId, String id, String type) {
        // type must be non-null, because equals is called on it. For "auction" the id goes out as
        // "auctionid", and for "coin" it goes out as "coinid". For any other value only type is
        // sent, with no id. For example, type "coin" with id "42" sends type=coin and coinid=42.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("type", type);
        if (type.equals("auction")) {
            formBodyBuilder.add("auctionid", id);
        } else if (type.equals("coin")) {
            formBodyBuilder.add("coinid", id);
        }
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/collection/cancel", BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    public static Call addCollection(Context context, Class fromId, String auctionId, String coinId) {
        // Both ids are always added, unlike cancelCollection, which sends just the one its type
        // selects.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("auctionid", auctionId);
        formBodyBuilder.add("coinid", coinId);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/collection/add",
                BaseResult.class, formBodyBuilder.build(), null, false, null);
    }

    public static Call getAuctionSessions(Context context, Class fromId, String isHkSar, String ispre, String page) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // The isHkSar argument is sent under the key "ishongkong". Its value is passed through
        // unchanged.
        formBodyBuilder.add("ishongkong", isHkSar);
        formBodyBuilder.add("ispre", ispre);
        formBodyBuilder.add("page", page);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/newauction/sessionlist",
                AuctionListResult.class, formBodyBuilder.build(), null, false, null);
    }

    public static Call getSpecialList(Context context, Class fromId, String keyword, String ispre, String page, String sessionCode) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("keyword", keyword);
        formBodyBuilder.add("ispre", ispre);
        formBodyBuilder.add("page", page);
        formBodyBuilder.add("SessionCode", sessionCode);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/newauction/speciallist",
                SpecialListResult.class, formBodyBuilder.build(), null, false, null);
    }

    /**
     * Every argument is a String and the parameter order (sessionCode, specialCode, ispre, page,
     * keyword, searchtype, year) differs from the order the fields are added. Callers must match
     * positions carefully, because the compiler cannot catch swapped arguments. All seven fields
     * are always sent.
     */
    public static Call getArtList(Context context, Class fromId, String sessionCode, String specialCode, String ispre, String page, String keyword, String searchtype, String year) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("keyword", keyword);
        formBodyBuilder.add("ispre", ispre);
        formBodyBuilder.add("page", page);
        formBodyBuilder.add("SessionCode", sessionCode);
        formBodyBuilder.add("searchtype", searchtype);
        formBodyBuilder.add("year", year);
        formBodyBuilder.add("SpecialCode", specialCode);
        return NetworkClient.getInstance(context).request(getTag(fromId), "http://api.auction.example/app/newauction/artlist",
                ArtListResult.class, formBodyBuilder.build(), null, false, null);
    }

    public static Call getFlashPics(Context context, Class fromId) {
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/flash_phone", PicResult.class, null, null, false, null);
    }

    public static Call getHomeMenu(Context context, Class fromId) {
        return NetworkClient.getInstance(context).request(getTag(fromId),
                "http://api.auction.example/app/home/menu", HomeMenuResult.class, null, null, false, null);
    }

}
