package error;

import android.text.TextUtils;

/**
 * Turns an HTTP status code into the message shown to the user.
 */
public final class ErrorMessageUtil {

    private ErrorMessageUtil() {
    }

    /**
     * The message for the status code; a non-empty fallback wins over the generic text.
     */
    public static String getErrorMessage(int code, String fallback) {
        switch (code) {
            case 400:
                return "请求参数错误(" + code + ")";
            case 401:
                return "登录已失效，请重新登录";
            case 403:
                return "没有访问权限(" + code + ")";
            case 404:
                return "请求的资源不存在(" + code + ")";
            case 408:
                return "请求超时，请稍后重试";
            case 500:
            case 502:
            case 503:
            case 504:
                return "服务器繁忙，请稍后重试(" + code + ")";
            default:
                return TextUtils.isEmpty(fallback) ? "网络异常，请稍后重试(" + code + ")" : fallback;
        }
    }
}
