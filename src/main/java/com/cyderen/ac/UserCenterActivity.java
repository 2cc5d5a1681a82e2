/*
 * Runs the account screen: it loads the user's profile from the server, shows name, phone and
 * mail, and lets the user log out, change the mail or phone number, verify the password, request
 * verification codes and browse collected sessions grouped by year. Clicks arrive in onClick,
 * which shows overlay panels over the translucent rl_main or sends a request through ApiRequests.
 * Replies come back in onRequestSuccess and onRequestFailure, which pick their branch by exact URL
 * match. accountType, set from the profile reply, decides which panel and request each action
 * uses. vcodeAction records why a code was requested so the shared code replies take the right
 * branch, and countdown with handler drives the get-code button. The static accessors at the end
 * let listener classes outside this package read and write private state.
 */
package com.cyderen.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;
import com.cyderen.model.BaseResult;
import com.cyderen.model.FindPwdBindTypeResult;
import com.cyderen.model.UserInfoResult;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import unnamed.UserCenterCloseListener;
import unnamed.UserCenterDeleteListener;
import unnamed.CollectItemClickListener;
import unnamed.CountdownHandler;
import unnamed.YearSelectListener;
import unnamed.SessionListAdapter;
import unnamed.ApiRequests;
import unnamed.LocalCache;
import unnamed.BitmapUtils;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;
import unnamed.LogoutDialog;

public class UserCenterActivity extends BaseJiaDeActivity  implements View.OnClickListener {
    //验证码发送类型
    private static final int VCODE_ACTION_REGISTER = 1;
    private static final int VCODE_ACTION_FORGOT = 2;

    /**
     * Starting countdown value stored when a bind code is requested; the reply handlers then call
     * startCountdown(0).
     */
    private static final int COUNTDOWN_LENGTH = 120;
    /**
     * Zero means no countdown is running; updateVcodeButton enables the get-code button only while
     * it is zero.
     */
    private int countdown = 0;

    /**
     * Stays -1 until a code is first requested; the code reply handlers compare it with the two
     * constants, so with -1 neither branch runs and only the failure toast shows.
     */
    private int vcodeAction = -1; //验证码发送类型 1:绑定新账号 2:忘记密码
    /**
     * Built with this activity; startCountdown posts message 1 to it, and onDestroy removes any
     * pending message 1.
     */
    private Handler handler = new CountdownHandler(this);

    @Bind(R.id.btnLogout)
    TextView btnLogout;

    @Bind(R.id.tv_username)
    TextView tv_username;//用户名

    @Bind(R.id.tv_mail)
    TextView tv_mail;//邮箱

    @Bind(R.id.iv_bindEmail)
    ImageView iv_bindEmail;//邮箱绑定

    @Bind(R.id.btnModEmail)
    TextView btnModEmail;

    @Bind(R.id.tv_phone)
    TextView tv_phone;//手机号码

    @Bind(R.id.iv_bindPhone)
    ImageView iv_bindPhone;//手机号绑定

    @Bind(R.id.btnModPhone)
    TextView btnModPhone;

    @Bind(R.id.btnModPass)
    TextView btnModPass;//修改密码

    @Bind(R.id.btnDelete)
    TextView btnDelete;//删除收藏

    @Bind(R.id.btnSelectYear)
    public Button btnSelectYear;//选择年

    @Bind(R.id.ll_select_year)
    LinearLayout ll_select_year;// 年选择

    @Bind(R.id.gridView)
    GridView gridView;//会话显示的GridView

    @Bind(R.id.rl_main)
    RelativeLayout rl_main;//半透明背景

    @Bind(R.id.ll_verifyPwd)
    LinearLayout ll_verifyPwd;//验证原密码

    @Bind(R.id.ll_verifyPwd_close)
    LinearLayout ll_verifyPwd_close;//验证密码关闭

    @Bind(R.id.et_verifyPwd)
    EditText et_verifyPwd;//验证密码编辑框

    @Bind(R.id.btnNext_verifyPwd)
    Button btnNext_verifyPwd;//验证密码下一步按钮

    @Bind(R.id.btnForgetPwd)
    TextView btnForgetPwd;//忘记密码

    @Bind(R.id.panelWarning)
    LinearLayout panelWarning;//验证密码警告

    @Bind(R.id.ll_new_account_noBind)
    LinearLayout ll_noBind;//创建新账户 未绑定的

    @Bind(R.id.ll_nobind_close)
    LinearLayout ll_nobind_close;//新账户的关闭按钮 未绑定的

    @Bind(R.id.et_nobind_account)
    EditText et_nobind_account;//创建新账户 邮箱或手机号码 未绑定的

    @Bind(R.id.btnModify_nobind)
    Button btnModify_nobind;//创建新账户的确认按钮 未绑定的

    @Bind(R.id.ll_new_account_bind)
    LinearLayout ll_bind;//创建新账户 已绑定的

    @Bind(R.id.ll_bind_close)
    LinearLayout ll_bind_close;//新账户的关闭按钮 已绑定的

    @Bind(R.id.et_bind_account)
    EditText et_bind_account;//创建新账户 邮箱或手机号码 已绑定的

    @Bind(R.id.et_bind_vcode)
    EditText et_bind_vcode;//验证码输入框 已绑定的

    @Bind(R.id.btn_bind_vcode)
    public Button btn_bind_vcode;//获取验证码按钮 已绑定的

    @Bind(R.id.btnModify_bind)
    Button btnModify_bind;//创建新账户的确认按钮 已绑定的

    /**
     * Holds only the last text submitted from the verify-password panel.
     */
    private String password;
    /**
     * newAccount is captured when the no-bind form is confirmed and shown by the modify replies.
     * bindAccount is set when a code is requested and reused by the confirm step, the modify reply
     * and updateVcodeButton, which calls length() on it.
     */
    private String newAccount, bindAccount;//修改后的新手机号或者邮箱帐号
    /**
     * Null until the profile reply carries a non-empty type, then "1" or "2". The cases that call
     * equals on it without a check rely on that reply having arrived.
     */
    private String accountType; //账户类型
    private PopupWindow popupWindow;

    private String vcode; //短信验证码
    private ListView popupListView;
    private List<String> years;
    private List<UserInfoResult.SessionListBean> sessions;
    /**
     * Set only through setSelectedIndex; the collection-cancel reply removes the session at this
     * index, so it has to point into the current sessions list.
     */
    private int selectedIndex = -1;
    /**
     * Year-keyed session lists taken from the first profile reply that has collections; lookups
     * use the entries of years as keys.
     */
    private Map<Object, List<UserInfoResult.SessionListBean>> sessionMap;

    /**
     * Last profile reply; the forgot-password flow reads the registered mail or mobile and builds
     * its hand-off data from it.
     */
    private UserInfoResult userInfoResult;
    private LogoutDialog dialog;
    private SessionListAdapter adapter;

    /**
     * Order matters: views are bound before initViews uses them, and loadUserInfo runs after the
     * adapter exists, because bindUserInfo calls adapter.setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);

        initViews();
        loadUserInfo();
    }

    /**
     * Creates the session adapter while sessions is still null, so the grid starts empty until
     * bindUserInfo supplies data. Every clickable view here is routed to onClick.
     */
    private void initViews() {
        titlebar.setLeftIcon(
                R.mipmap.left_arrow,
                new UserCenterCloseListener(this));//返回的监听

        //会话
        adapter =  new SessionListAdapter(UserCenterActivity.this, sessions);
        gridView.setAdapter(adapter);
        adapter.setDeleteListener(new UserCenterDeleteListener(this));//收藏的确认删除监听
        gridView.setOnItemClickListener(new CollectItemClickListener(this));

        btnLogout.setOnClickListener(this);
        btnModEmail.setOnClickListener(this);
        btnModPhone.setOnClickListener(this);
        btnModPass.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSelectYear.setOnClickListener(this);

        rl_main.setOnClickListener(this);

        ll_verifyPwd_close.setOnClickListener(this);

        ll_nobind_close.setOnClickListener(this);
        ll_bind_close.setOnClickListener(this);

        btnModify_nobind.setOnClickListener(this);
        btnNext_verifyPwd.setOnClickListener(this);
        btn_bind_vcode.setOnClickListener(this);
        btnModify_bind.setOnClickListener(this);
        btnForgetPwd.setOnClickListener(this);
    }

    /**
     * The reply goes to onRequestSuccess or onRequestFailure under the user-center URL, and both
     * of them hide the loading view.
     */
    private void loadUserInfo() {
        loadingView.show();
        Call call = ApiRequests.getUserCenter(appContext, UserCenterActivity.class);
        trackCall(call);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids without a case, such as rl_main, fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.btnLogout: {//注销用户

                loadingView.show();
                Call call = ApiRequests.logout(appContext, UserCenterActivity.class);
                trackCall(call);
            }
            break;
            case R.id.btnModEmail: {//邮箱修改

                // Before the profile has loaded accountType is empty and the button does nothing.
                // When the field being changed matches the registration type, the password panel
                // opens first. Otherwise the no-bind form opens directly.
                if(!TextUtils.isEmpty(accountType)){
                    /**
                     * accountType	String	账户类型 1:邮箱注册 2:手机号码注册
                     */
                    if(accountType.equals("1")) {
                        rl_main.setVisibility(View.VISIBLE);//显示半透明背景
                        ll_verifyPwd.setVisibility(View.VISIBLE);//显示验证编辑框
                        ll_noBind.setVisibility(View.GONE);//隐藏未绑定的界面
                        ll_bind.setVisibility(View.GONE);//隐藏已绑定的界面
                        panelWarning.setVisibility(View.GONE);//隐藏密码错误警告
                        et_verifyPwd.setText("");//清空上一次的输入
                    }else if(accountType.equals("2")){
                        rl_main.setVisibility(View.VISIBLE);//显示半透明背景
                        ll_verifyPwd.setVisibility(View.GONE);//隐藏验证编辑框
                        ll_noBind.setVisibility(View.VISIBLE);//显示未绑定的界面
                        ll_bind.setVisibility(View.GONE);//隐藏已绑定的界面
                        et_nobind_account.setHint(getString(R.string.input_hint_email_new));//输入框的提示语
                        et_nobind_account.setText("");//清空上一次的输入，
                    }
                }
            }
            break;
            case R.id.btnModPhone: {//手机修改
                //确定后实现跟修改密码类似的动作，首先是原密码验证

                if(!TextUtils.isEmpty(accountType)){
                    /**
                     * accountType	String	账户类型 1:邮箱注册 2:手机号码注册
                     */
                    if(accountType.equals("1")) {
                        // Mirror of the mail case: an account registered by mail ("1") edits its
                        // phone through the no-bind form, while a phone account ("2") must verify
                        // its password.
                        rl_main.setVisibility(View.VISIBLE);//显示半透明背景
                        ll_verifyPwd.setVisibility(View.GONE);//隐藏验证编辑框
                        ll_noBind.setVisibility(View.VISIBLE);//显示未绑定的界面
                        ll_bind.setVisibility(View.GONE);//隐藏已绑定的界面
                        et_nobind_account.setHint(getString(R.string.input_hint_phone_new));//设置输入框的提示语
                        et_nobind_account.setText("");//清空上一次的输入，
                    }else if(accountType.equals("2")){
                        rl_main.setVisibility(View.VISIBLE);//显示半透明背景
                        ll_verifyPwd.setVisibility(View.VISIBLE);//显示验证编辑框
                        ll_noBind.setVisibility(View.GONE);//隐藏未绑定的界面
                        ll_bind.setVisibility(View.GONE);//隐藏已绑定的界面
                        panelWarning.setVisibility(View.GONE);//隐藏密码错误警告
                        et_verifyPwd.setText("");//清空上一次的输入
                    }
                }
            }
            break;
            case R.id.btnModPass: {//密码修改
                Intent intent = new Intent(this, ModifyPwdActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btnDelete: {//删除会话

                // Nothing has been loaded into the grid yet, so there is nothing to edit.
                if(sessionMap == null)return;

                // Toggles edit mode from the button label: if it reads button_del, the adapter
                // becomes editable and the label switches to button_cancel_del; tapped again, the
                // label reads cancel, so isEditable is false and the label goes back to
                // button_del.
                String text = btnDelete.getText().toString();
                boolean isEditable;
                //改变按钮内容
                if(text.equals(getResources().getString(R.string.button_del))){
                    isEditable = true;
                }else{
                    isEditable = false;
                }

                btnDelete.setText(text.equals(getResources().getString(R.string.button_del)) ?
                        getResources().getString(R.string.button_cancel_del) : getResources().getString(R.string.button_del));
                adapter.setEditable(isEditable);
            }
            break;
            case R.id.btnSelectYear: {//年份选择
                showYearPopup(btnSelectYear);
            }
            break;
            case R.id.ll_nobind_close: {//关闭修改窗口 未绑定的
                rl_main.setVisibility(View.GONE);//隐藏半透明背景
                ll_noBind.setVisibility(View.GONE);//隐藏未绑定的界面
            }
            break;
            case R.id.btnModify_nobind://确认修改手机号码或邮箱 未绑定的
                // An empty field is ignored without a message. Type "2" (phone account) sends the
                // new mail and type "1" (mail account) sends the new mobile. newAccount keeps the
                // text for the success reply to display.
                newAccount = et_nobind_account.getText().toString();
                if (!TextUtils.isEmpty(newAccount)) {
                    if (accountType.equals("2")){//修改邮箱
                        loadingView.show();
                        Call call = ApiRequests.modifyMail(appContext, UserCenterActivity.class, newAccount);
                        trackCall(call);
                    } else if (accountType.equals("1")) {//修改手机号码
                        loadingView.show();
                        Call call = ApiRequests.modifyMobile(appContext, UserCenterActivity.class, newAccount);
                        trackCall(call);
                    }
                }
                break;
            case R.id.ll_verifyPwd_close: {//关闭修改窗口
                rl_main.setVisibility(View.GONE);//隐藏半透明背景
                ll_verifyPwd.setVisibility(View.GONE);//隐藏验证编辑框
            }
            break;
            case R.id.btnNext_verifyPwd: {//验证密码
                password = et_verifyPwd.getText().toString();

                // The password must be 6 to 16 characters inclusive: with 5 characters a toast
                // shows and the early return skips the request, while 16 characters are sent.
                if (!TextUtils.isEmpty(password)) {
                    if(password.length() < 6 || password.length() > 16){
                        //密码长度为6~16位
                        ToastUtils.show(appContext,getResources().getString(R.string.ih_password_fixed_length));
                        return;
                    }
                    loadingView.show();
                    Call call = ApiRequests.checkPassword(appContext, UserCenterActivity.class, password);
                    trackCall(call);
                } else {
                    ToastUtils.show(appContext, "密码不能为空");
                }
            }
            break;
            case R.id.btnForgetPwd: {//忘记密码

                // Set before the request so the code reply takes the forgot-password branch.
                vcodeAction = VCODE_ACTION_FORGOT;

                loadingView.show();
                // Stays unclickable until the reply comes back, so repeated taps don't send more
                // codes.
                btnForgetPwd.setClickable(false);

                // The code goes to the account's own registered mail (type "1") or mobile (type
                // "2") with the argument "0", whereas the bind flow passes "2" to the same calls.
                if(accountType.equals("1")){
                    String account = userInfoResult.userInfo.mail;
                    Call call = ApiRequests.sendMailVerifyCode(appContext, UserCenterActivity.class, account, "0");
                    trackCall(call);
                }else if(accountType.equals("2")){
                    String account = userInfoResult.userInfo.mobile;
                    Call call = ApiRequests.sendMobileVerifyCode(appContext, UserCenterActivity.class, account, "0");
                    trackCall(call);
                }
            }
            break;
            case R.id.btn_bind_vcode: {//获取验证码 已绑定的
                // An empty address only produces a toast worded for the account type; the
                // countdown does not start.
                bindAccount = et_bind_account.getText().toString();

                if (!TextUtils.isEmpty(bindAccount)) {
                    vcodeAction = VCODE_ACTION_REGISTER;
                    // The countdown starts before the request so the button is disabled at once.
                    // Both success handlers and both failure handlers call startCountdown(0)
                    // afterwards.
                    startCountdown(COUNTDOWN_LENGTH);

                    // Type "1" requests a mail code and type "2" a mobile code, both sent to the
                    // new bindAccount.
                    if(accountType.equals("1")){
                        Call call = ApiRequests.sendMailVerifyCode(appContext, UserCenterActivity.class, bindAccount, "2");
                        trackCall(call);
                    }else if(accountType.equals("2")){
                        Call call = ApiRequests.sendMobileVerifyCode(appContext, UserCenterActivity.class, bindAccount, "2");
                        trackCall(call);
                    }
                } else {
                    if(accountType.equals("1")) {//邮箱
                        ToastUtils.show(appContext, "新邮箱不能为空");
                    } else if(accountType.equals("2")) {//手机号码
                        ToastUtils.show(appContext, "新手机号不能为空");
                    }
                }
            }
            break;
            case R.id.btnModify_bind://确认更改邮箱或者是手机号码 已绑定的
                vcode = et_bind_vcode.getText().toString();
                // Needs both a code and a bindAccount, and bindAccount exists only after a code
                // has been requested. The code must be exactly 6 characters: "12345" only shows a
                // toast and sends nothing.
                if (!TextUtils.isEmpty(vcode)&&!TextUtils.isEmpty(bindAccount)) {
                    if (vcode.length() != 6) {
                        ToastUtils.show(appContext, "验证码不正确");
                    } else {
                        // The new account goes into the argument slot matching the account type,
                        // with null in the other slot.
                        if (accountType.equals("1")) {//邮箱
                            Call call = ApiRequests.modifyMobileOrMail(appContext, UserCenterActivity.class, null, bindAccount, accountType, vcode);
                            trackCall(call);
                        } else if (accountType.equals("2")) {//手机号码
                            Call call = ApiRequests.modifyMobileOrMail(appContext, UserCenterActivity.class, bindAccount, null, accountType, vcode);
                            trackCall(call);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String url,ResponseStatus status, String msg, Object data, Object tag) {
        loadingView.hide();
        if ("http://api.auction.example/app/user/logout".equals(url)) {//注销程序
            // The logged-in flag is cleared before the login screen starts, and finish removes
            // this screen so Back does not return to it.
            LocalCache.getInstance(appContext).setLoggedIn(false);
            ToastUtils.show(appContext, ((BaseResult) data).msg);
            //启动loginActivity
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
            return;
        }
        if ("http://api.auction.example/app/user/center".equals(url)) {//获取信息
            // A null payload leaves the screen as it is while still replacing the cached
            // userInfoResult.
            userInfoResult = (UserInfoResult) data;
            if (userInfoResult != null) {
                bindUserInfo(userInfoResult);
            }
            return;
        }
        if ("http://api.auction.example/app/user/modify/mail".equals(url)) {//修改邮箱
            ToastUtils.show(appContext, ((BaseResult) data).msg);
            rl_main.setVisibility(View.GONE);//隐藏半透明背景
            ll_noBind.setVisibility(View.GONE);//隐藏未绑定的界面
            // Shows the text captured at click time, formatted by BitmapUtils.formatMail; the same
            // happens for the phone number in the next branch.
            tv_mail.setText(BitmapUtils.formatMail(newAccount));
            return;
        }
        if ("http://api.auction.example/app/user/modify/mobile".equals(url)) {//修改手机号码
            ToastUtils.show(appContext, ((BaseResult) data).msg);
            rl_main.setVisibility(View.GONE);//隐藏半透明背景
            ll_noBind.setVisibility(View.GONE);//隐藏未绑定的界面
            tv_phone.setText(BitmapUtils.formatPhone(newAccount));
            return;
        }
        // A correct password swaps the verify panel for the bind panel, with rl_main left visible
        // and the hint set for the account type.
        if ("http://api.auction.example/app/user/modify/checkpwd".equals(url)) {//验证密码
            panelWarning.setVisibility(View.GONE);//隐藏密码错误警告
            ll_verifyPwd.setVisibility(View.GONE);//隐藏验证编辑框
            ll_noBind.setVisibility(View.GONE);//隐藏未绑定的界面
            ll_bind.setVisibility(View.VISIBLE);//显示已绑定的界面
            et_bind_account.setText("");//清空上一次的输入，
            if(accountType.equals("1")) {
                et_bind_account.setHint(getString(R.string.input_hint_email_new));//设置输入框提示语
            }else if(accountType.equals("2")){
                et_bind_account.setHint(getString(R.string.input_hint_phone_new));//设置输入框提示语
            }
            return;
        }
        if ("http://api.auction.example/app/user/verifycode/mobile".equals(url)) {//发送手机验证码
            // For a bind code, startCountdown(0) stores zero and posts to the handler. For a
            // forgot-password code, the button is re-enabled and the next screen opens with the
            // username and a result built from the cached profile.
            if (vcodeAction == VCODE_ACTION_REGISTER) {
                startCountdown(0);
                ToastUtils.show(appContext, "验证码发送成功,请查收");
            } else if (vcodeAction == VCODE_ACTION_FORGOT) {

                loadingView.hide();
                btnForgetPwd.setClickable(true);

                FindPwdBindTypeResult result = new FindPwdBindTypeResult();
                result.type = userInfoResult.userInfo.type;
                result.mail = userInfoResult.userInfo.mail;
                result.mobile = userInfoResult.userInfo.mobile;
                result.code = userInfoResult.code;

                Intent intent = new Intent(this, FindPwdVerifycodeActivity.class);
                intent.putExtra("username", userInfoResult.userInfo.username);
                intent.putExtra("result", result);
                startActivity(intent);
            }
            return;
        }
        // Same handling as the mobile code reply, for mail codes.
        if ("http://api.auction.example/app/user/verifycode/mail".equals(url)) {//发送邮箱验证码
            if (vcodeAction == VCODE_ACTION_REGISTER) {
                startCountdown(0);
                ToastUtils.show(appContext, "验证码发送成功,请查收");
            } else if (vcodeAction == VCODE_ACTION_FORGOT) {
                loadingView.hide();
                btnForgetPwd.setClickable(true);

                FindPwdBindTypeResult result = new FindPwdBindTypeResult();
                result.type = userInfoResult.userInfo.type;
                result.mail = userInfoResult.userInfo.mail;
                result.mobile = userInfoResult.userInfo.mobile;
                result.code = userInfoResult.code;

                Intent intent = new Intent(this, FindPwdVerifycodeActivity.class);
                intent.putExtra("username", userInfoResult.userInfo.username);
                intent.putExtra("result", result);
                startActivity(intent);
            }
            return;
        }
        // Closes the overlay and shows the newly bound account in the mail row for type "1" or the
        // phone row for type "2".
        if ("http://api.auction.example/app/user/modify/mobileOrmail".equals(url)) {//验证更改手机号码或者邮箱
            ToastUtils.show(appContext, ((BaseResult) data).msg);
            rl_main.setVisibility(View.GONE);//隐藏半透明背景
            ll_bind.setVisibility(View.GONE);//隐藏已绑定的界面
            if(accountType.equals("1")){
                tv_mail.setText(BitmapUtils.formatMail(this.bindAccount));
            } else if (accountType.equals("2")){
                tv_phone.setText(BitmapUtils.formatPhone(this.bindAccount));
            }
            return;
        }
        if ("http://api.auction.example/app/collection/cancel".equals(url)) {//取消收藏
            // When sessions is the list taken from sessionMap, this removal also changes that map
            // entry, since both refer to the same list object.
            sessions.remove(selectedIndex);
            adapter.setData(sessions);
            return;
        }
    }

    @Override
    public void onRequestFailure(String url,ResponseStatus status, String msg, Object data, Object tag) {
        loadingView.hide();
        if ("http://api.auction.example/app/user/logout".equals(url)) {//注销用户
            ToastUtils.show(appContext, msg);
            return;
        }
        if ("http://api.auction.example/app/user/center".equals(url)) {//获取用户信息
            ToastUtils.show(appContext, msg);
            return;
        }
        if ("http://api.auction.example/app/user/modify/mail".equals(url)) {//修改邮箱
            ToastUtils.show(appContext, msg);
            return;
        }
        if ("http://api.auction.example/app/user/modify/mobile".equals(url)) {//修改手机号码
            ToastUtils.show(appContext, msg);
            return;
        }
        if ("http://api.auction.example/app/user/modify/checkpwd".equals(url)) {//验证密码
            // A rejected password shows the warning and leaves the panel open for another try.
            panelWarning.setVisibility(View.VISIBLE);//显示密码错误警告
            return;
        }
        if ("http://api.auction.example/app/user/verifycode/mobile".equals(url)) {//发送手机验证码
            // Only the part matching vcodeAction is undone: a bind request resets the countdown
            // and a forgot-password request re-enables its button. The message shows either way.
            if (vcodeAction == VCODE_ACTION_REGISTER) {
                startCountdown(0);
            } else if (vcodeAction == VCODE_ACTION_FORGOT) {
                btnForgetPwd.setClickable(true);
            }
            ToastUtils.show(appContext, msg);
            return;
        }
        if ("http://api.auction.example/app/user/verifycode/mail".equals(url)) {//发送邮箱验证码
            if (vcodeAction == VCODE_ACTION_REGISTER) {
                startCountdown(0);
            } else if (vcodeAction == VCODE_ACTION_FORGOT) {
                btnForgetPwd.setClickable(true);
            }
            ToastUtils.show(appContext, msg);
            return;
        }
        if ("http://api.auction.example/app/user/modify/mobileOrmail".equals(url)) {//验证更改手机号码或者邮箱
            ToastUtils.show(appContext, msg);
            return;
        }


        if ("http://api.auction.example/app/collection/cancel".equals(url)) {//取消收藏
            ToastUtils.show(appContext, msg);
            return;
        }
    }

    /**
     * Text fields change only when the new value is non-empty, so a blank value keeps whatever is
     * already shown. Types other than "1" or "2" set accountType but leave both bind icons
     * unchanged.
     */
    private void bindUserInfo(UserInfoResult userInfoResult) {
        //用户名
        if (!TextUtils.isEmpty(userInfoResult.userInfo.username)) {
            tv_username.setText(userInfoResult.userInfo.username);
        }

        //手机号
        if (!TextUtils.isEmpty(userInfoResult.userInfo.mobile)) {
            String finalPhone = BitmapUtils.formatPhone(userInfoResult.userInfo.mobile);
            tv_phone.setText(finalPhone);
        }
        //邮箱
        if (!TextUtils.isEmpty(userInfoResult.userInfo.mail)) {
            String finalMail = BitmapUtils.formatMail(userInfoResult.userInfo.mail);
            tv_mail.setText(finalMail);
        }

        //绑定类型
        if (!TextUtils.isEmpty(userInfoResult.userInfo.type)) {

            accountType = userInfoResult.userInfo.type;//更新账户类型
            /**
             * accountType	String	账户类型 1:邮箱注册 2:手机号码注册
             */
            if(accountType.equals("1")){//只绑定邮箱
                iv_bindEmail.setVisibility(View.VISIBLE);
                iv_bindPhone.setVisibility(View.INVISIBLE);
            }else if(accountType.equals("2")){//只绑定手机号码
                iv_bindEmail.setVisibility(View.INVISIBLE);
                iv_bindPhone.setVisibility(View.VISIBLE);
            }
        }
        //收藏数据
        if (userInfoResult.userCollect.sessions == null || userInfoResult.userCollect.sessions.size() == 0) {
            return;
        }
        if (userInfoResult.userCollect.years == null || userInfoResult.userCollect.years.size() == 0) {
            return;
        }

        years = userInfoResult.userCollect.years;

        // Only the first reply with collections fills the grid; later replies update years but
        // keep the current map and list. The first entry in years is shown first, for example
        // sessions = sessionMap.get(years.get(0)).
        if (sessionMap == null) {
            sessionMap = userInfoResult.userCollect.sessions;
            sessions = sessionMap.get(years.get(0));
            btnSelectYear.setText(years.get(0));
            adapter.setData(sessions);
        }
    }

    /**
     * Also disables the get-code button and posts message 1; the handler can read and change the
     * value through getCountdown and setCountdown.
     */
    void startCountdown(int seconds) {
        countdown = seconds;
        btn_bind_vcode.setEnabled(false);
        handler.sendEmptyMessage(1);
    }

    /**
     * Public so code outside the class can end the countdown; it relabels the button and
     * recomputes its enabled state.
     */
    public void resetCountdown() {
        countdown = 0;
        String label = getResources().getString(R.string.label_get_again);
        btn_bind_vcode.setText(label);
        updateVcodeButton();
    }

    /**
     * Enabled only when bindAccount is non-empty and no countdown is running: a non-empty address
     * with countdown 0 enables it, while a countdown of 5 keeps it disabled.
     */
    private void updateVcodeButton() {
        boolean valid = bindAccount.length() > 0;
        btn_bind_vcode.setEnabled(valid && (countdown == 0));
    }

    /**
     * 选择年份弹窗
     */
    private void showYearPopup(View parent) {
        // Without year data no popup is shown.
        if (years == null || years.size() == 0) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_year_select, null);

        popupListView = (ListView) popupView.findViewById(R.id.pop_listview);
        popupListView.setSelector(R.drawable.list_item_color);
        popupListView.setDivider(new ColorDrawable(Color.GRAY));
        popupListView.setAdapter(new YearAdapter());

        // The popup is as wide as the year button and focusable. The background drawable set below
        // is what lets setOutsideTouchable dismiss it on an outside tap.
        popupWindow = new PopupWindow(popupView, btnSelectYear.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.update();
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // 显示PopupWindow
        popupWindow.showAsDropDown(btnSelectYear);

        // The year listener gets the activity, reaching its state through the static accessors.
        popupListView.setOnItemClickListener(new YearSelectListener(this));
    }

    /**
     * Dismissing the popup avoids leaving its window attached, and removing message 1 stops queued
     * countdown ticks after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        handler.removeMessages(1);
    }

    /**
     * Reads the activity's years field on each call, so it always reflects the current list.
     */
    class YearAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns zero for a null or empty list.
            return (years != null && years.size() > 0) ? years.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return years.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; the child views are still looked up on
            // every call.
            if (convertView == null) {
                convertView = View.inflate(appContext, R.layout.item_year_select, null);
            }
            TextView itemYearTv = (TextView)convertView.findViewById(R.id.item_select_years);
            TextView itemLineTv = (TextView)convertView.findViewById(R.id.view_line);

            itemYearTv.setText(years.get(position));

            // Only the last row hides its separator: with three years, position 2 hides the line
            // and positions 0 and 1 show it.
            if (position == years.size()-1) {
                itemLineTv.setVisibility(View.GONE);
            } else {
                itemLineTv.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * These static accessors take the activity explicitly and read or write its private fields
     * directly, without copying anything.
     */
    public static int getCountdown(UserCenterActivity activity) {
        return activity.countdown;
    }

    public static void setCountdown(UserCenterActivity activity, int countdown) {
        activity.countdown = countdown;
    }

    public static Handler getHandler(UserCenterActivity activity) {
        return activity.handler;
    }

    public static LogoutDialog getDialog(UserCenterActivity activity) {
        return activity.dialog;
    }

    public static void setDialog(UserCenterActivity activity, LogoutDialog dialog) {
        activity.dialog = dialog;
    }

    /**
     * Must be set before a collection-cancel reply arrives, because that reply removes the session
     * at this index.
     */
    public static void setSelectedIndex(UserCenterActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
    }

    public static Context getHostContext(UserCenterActivity activity) {
        return activity.appContext;
    }

    public static List<UserInfoResult.SessionListBean> getSessions(UserCenterActivity activity) {
        return activity.sessions;
    }

    /**
     * Replaces only the activity's reference; the adapter keeps showing its data until setData is
     * called.
     */
    public static void setSessions(UserCenterActivity activity, List<UserInfoResult.SessionListBean> sessions) {
        activity.sessions = sessions;
    }

    public static List<String> getYears(UserCenterActivity activity) {
        return activity.years;
    }

    public static Map<Object, List<UserInfoResult.SessionListBean>> getSessionMap(UserCenterActivity activity) {
        return activity.sessionMap;
    }

    public static SessionListAdapter getAdapter(UserCenterActivity activity) {
        return activity.adapter;
    }

    public static PopupWindow getPopupWindow(UserCenterActivity activity) {
        return activity.popupWindow;
    }

    public static void setPopupWindow(UserCenterActivity activity, PopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
    }
}
