/*
 * Validates form input for the nickname, phone, password, verification code and plate number. The
 * first four methods show a message through App.getContext().showMessage and return false at the
 * first failed check, or true otherwise. The plate check returns false without any message.
 */
package com.caldario.utils.text;

import com.caldario.App;
import com.caldario.R;

public class VerificationUtils {
    /**
     * verifNickname:(验证用户名). <br/>
     */
    public static boolean verifNickname(String nickname) {
        if (nickname == null || nickname.equals("")) {
            App.getContext().showMessage(R.string.input_nickname);
            return false;
        } else if (nickname.length() > 8) {
            App.getContext().showMessage("昵称不能大于8位");
            return false;
        }
        return true;
    }

    /**
     * verifPhone:(验证手机号). <br/>
     */
    public static boolean verifPhone(String phone) {
        if (phone == null || phone.equals("")) {
            App.getContext().showMessage(R.string.input_phone);
            return false;
        } else if (phone.length() != 11) {
            App.getContext().showMessage("请输入11位手机号");
            return false;
        }
        return true;
    }

    /**
     * verifPassword:(验证密码). <br/>
     */
    public static boolean verifPassword(String password) {
        if (password == null || password.equals("")) {
            App.getContext().showMessage(R.string.input_password);
            return false;
        } else if (password.length() < 6) {
            App.getContext().showMessage("密码不能低于6位");
            return false;
        }
        return true;
    }

    /**
     * 验证码
     * 
     * @return false - 有错误
     */
    public static boolean verifCode(String codeInput, String codeSend) {
        if (TextUtils.isEmpty(codeInput)) {
            App.getContext().showMessage(R.string.input_verification_code);
            return false;
        } else if (!codeInput.equals(codeSend)) {
            App.getContext().showMessage(R.string.verification_code_incorrect);
            return false;
        }
        return true;
    }

    /**
     * isCarnumberNO:校验车牌模式
     * 一个汉字 + 一个大写英文字母 + 5位大写字母、数字或下划线
     */
    public static boolean isCarnumberNO(String carnumber) {
        if (TextUtils.isEmpty(carnumber)) {
            return false;
        } else {
            String carnumRegex = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
            // matches requires the whole string to fit the pattern, so only inputs of exactly
            // seven characters can pass, and any extra trailing character fails.
            return carnumber.matches(carnumRegex);
        }
    }
}
