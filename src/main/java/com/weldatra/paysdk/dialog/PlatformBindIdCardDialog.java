/*
 * A dialog that lets the user bind a real name and ID card number, or shows the bound result. The
 * constructor reads UserModel once to pick the mode, and onCreateView uses it to show either the
 * form or the result panel. Submitting the form runs validateInput, then posts an IdCardBinder
 * whose Handler shows the result on message 0x58 or shows a toast on 0x59. The close button, the
 * confirm button and onDismiss all call notifyListener, which reports to the listener once and
 * then clears it. onStart sizes the window from the screen size.
 */
package com.weldatra.paysdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldatra.paysdk.device.UserModel;
import com.weldatra.paysdk.http.process.IdCardBinder;
import com.weldatra.paysdk.utils.PrivacyUtils;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.StringUtils;
import com.weldatra.paysdk.utils.ToastUtils;

@SuppressLint("NewApi")
public class PlatformBindIdCardDialog extends DialogFragment {

    private int mode = 0; // 0 form 1 res
    private View mRootView;
    private LinearLayout mLyForm;
    private LinearLayout mLyRes;
    private TextView mTxtResultData;
    private TextView txtTip;
    /**
     * Cleared by notifyListener after one call, so a listener set later is only told of a later
     * close.
     */
    public BindResultListener mResultListener;

    /**
     * Mode becomes 1 when the user type is "2", or when the real-name status is non-empty and the
     * type is "3". Otherwise it is 0. Without userInfo it stays 0.
     */
    public PlatformBindIdCardDialog() {
        if (UserModel.getInstance().userInfo != null) {
            if (StringUtils.isEmpty(UserModel.getInstance().getRealNameStatus()) ||
                    !UserModel.getInstance().userInfo.getUserType().equals("3")) {
                if (UserModel.getInstance().userInfo.getUserType().equals("2")) {
                    mode = 1;
                } else {
                    mode = 0;
                }
            } else {
                mode = 1;
            }
        }
    }

    /**
     * Reports true only when userInfo exists and the real-name status is "2" or "3".
     */
    public void notifyListener() {
        if (mResultListener != null) {
            if (UserModel.getInstance().userInfo != null
                    && (UserModel.getInstance().getRealNameStatus().equals("2") || UserModel.getInstance()
                    .getRealNameStatus().equals("3"))) {
                // 用户已绑定
                mResultListener.onResult(true);
            }else{
                //用户未绑定
                mResultListener.onResult(false);
            }
            // Cleared so the result is delivered at most once, even though the close or confirm
            // button and then onDismiss can both call this method for the same dismissal.
            mResultListener = null;
        }
    }

    /**
     * 设置绑定结果回调的监听器
     */
    public void setListener(BindResultListener listener) {
        mResultListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style id is resolved by name at run time, as are the layout and view ids below.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                ResourceUtils.getResourceId(getActivity(), "style", "MCCustomDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(ResourceUtils.getResourceId(getActivity(), "layout", "dialog_mch_platform_bindidcard"),
                container, false);

        mLyForm = mRootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "mch_ly_bind_idcard_form"));
        mLyRes = mRootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "mch_ly_bind_idcard_res"));

        ImageView btnClose = mRootView.findViewById(ResourceUtils.
                getResourceId(getActivity(), "id", "btn_mc_platform_bind_idcard_exit"));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss(); // 允许使dialog丢失
                notifyListener();
            }
        });
        final EditText txtRealName = mRootView.findViewById(
                ResourceUtils.getResourceId(getActivity(), "id", "txt_mc_platform_realname"));
        final EditText txtIdCard = mRootView.findViewById(
                ResourceUtils.getResourceId(getActivity(), "id", "txt_mc_platform_idcard"));
        Button btnBindIdCard = mRootView.findViewById(
                ResourceUtils.getResourceId(getActivity(), "id", "btn_mc_platform_bind_idcard"));
        btnBindIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = txtRealName.getText().toString();
                String idCard = txtIdCard.getText().toString();

                // 绑定
                if (validateInput(realName, idCard)) {
                    // The Handler keeps the name and ID the user typed, so after a successful bind
                    // the result page shows those values, not the ones stored in UserModel.
                    IdCardBinder binder = new IdCardBinder();
                    binder.setIdCard(idCard);
                    binder.setName(realName);
                    binder.setHandler(createHandler(realName, idCard));
                    binder.post();
                }
            }
        });
        Button btnToGame = mRootView.findViewById(ResourceUtils.
                getResourceId(getActivity(), "id", "btn_mc_platform_bind_idcard_sure"));
        btnToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss(); // 允许使dialog丢失
                notifyListener();
            }
        });

        mTxtResultData = mRootView.findViewById(
                ResourceUtils.getResourceId(getActivity(), "id", "txt_mc_platform_bind_idcard_res"));

        txtTip = mRootView.findViewById(
                ResourceUtils.getResourceId(getActivity(), "id", "txt_mc_platform_bind_idcard_res_bottom"));

        // An already-bound user skips the form. The real name and ID stored at binding fill the
        // result page.
        if (mode == 0) {
            // 显示绑定页面
            mLyForm.setVisibility(View.VISIBLE);
            mLyRes.setVisibility(View.GONE);
        } else {
            // 显示验证结果页面
            showResult(UserModel.getInstance().userInfo.getRealName(), UserModel.getInstance().userInfo.getIdCard());
        }
        return mRootView;
    }

    /**
     * Hides the form and shows the result panel. The name and ID are masked before display. The
     * adult or minor label and the tip come from PrivacyUtils.isOver18 applied to the ID.
     */
    private void showResult(String realName, String idCard) {
        mLyForm.setVisibility(View.GONE);
        mLyRes.setVisibility(View.VISIBLE);
        if (PrivacyUtils.isOver18(idCard)) {
            mTxtResultData.setText(String.format("真实姓名：%s\n身份证号：%s（%s）", PrivacyUtils.maskName(realName),
                    PrivacyUtils.maskIdCard(idCard), "成年"));
            txtTip.setText("您的账号不会被纳入防沉迷保护，祝您游戏愉快");
        } else {
            mTxtResultData.setText(String.format("真实姓名：%s\n身份证号：%s（%s）", PrivacyUtils.maskName(realName),
                    PrivacyUtils.maskIdCard(idCard), "未成年"));
            txtTip.setText("您的账号已被纳入防沉迷保护，请适度游戏");
        }
    }

    /**
     * Checks run in order: name empty, name not valid per PrivacyUtils, ID empty, then ID layout.
     * The first failed check shows a toast and returns false. A 15-character ID must start with 1
     * to 9, followed by 7 digits, a month part from 00 to 12, a day part and 3 digits. An
     * 18-character ID adds a four-digit year starting 1 to 9 and ends in a digit, X or x. Any
     * other length, for example 16, fails.
     */
    private boolean validateInput(String realName, String idCard) {
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast(getActivity(), "请输入姓名");
            return false;
        } else if (!PrivacyUtils.isChineseName(realName)) {
            // 检查姓名是否是合法的姓名
            ToastUtils.showToast(getActivity(), "请输入有效姓名");
            return false;
        } else if (StringUtils.isEmpty(idCard)) {
            // 判断身份证是否为空
            ToastUtils.showToast(getActivity(), "请输入身份证号");
            return false;
        } else {
            if (idCard.length() == 15) {
                // 15位身份证号
                if (!idCard.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$")) {
                    // 15位身份证号校验
                    ToastUtils.showToast(getActivity(), "请输入有效的身份证号");
                    return false;
                }
            } else if (idCard.length() == 18) {
                // 18位身份证号
                if (!idCard.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")) {
                    // 18位身份证号校验
                    ToastUtils.showToast(getActivity(), "请输入有效的身份证号");
                    return false;
                }
            } else {
                ToastUtils.showToast(getActivity(), "请输入有效的身份证号");
                return false;
            }
        }
        return true;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. That thread is
     * the click listener's UI thread, so handleMessage also runs there and can change views
     * directly.
     */
    private Handler createHandler(final String realName, final String idCard) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0x58:
                        // 绑定成功
                        showResult(realName, idCard);
                        // Hides the keyboard left open by the form, using the root view's window
                        // token.
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0); // 强制隐藏键盘
                        break;
                    case 0x59:
                        ToastUtils.showToast(getActivity(), "请输入有效的身份证号");
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Also reports when the dialog is dismissed without going through either button. If a button
     * already reported, the listener is null here and nothing happens.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyListener();
    }

    /**
     * In landscape (width at least height) the height is 0.8 of the screen height and the width is
     * 1.1 times that; 1920x1080 gives 950x864. In portrait the width is 0.9 and the height 0.855
     * of the screen width; 1080x1920 gives 972x923. The casts truncate.
     */
    @Override
    public void onStart() {
        Window dialogWindow = getDialog().getWindow();
        Point size = new Point();
        dialogWindow.getWindowManager().getDefaultDisplay().getSize(size);

        if (size.x >= size.y) {
            dialogWindow.getAttributes().width = (int) (size.y * 0.8f * 1.1);
            dialogWindow.getAttributes().height = (int) (size.y * 0.8f);
        } else {
            dialogWindow.getAttributes().width = (int) (size.x * 0.9f);
            dialogWindow.getAttributes().height = (int) (size.x * 0.855f);
        }
        dialogWindow.setGravity(Gravity.CENTER); // 居中显示
        super.onStart();
    }

    /**
     * 绑定结果回调的监听器
     */
    public interface BindResultListener {
        /**
         * Receives true only when userInfo exists and the real-name status is "2" or "3".
         */
        void onResult(boolean isBind);
    }
}
