package app.util;

public class ClickUtils {

    public static long lastClickTime;

    /**
     * 항상 더블 클릭을 검사하는 함수
     * @return true, 더블 클릭인 경우
     *
     * */
    public static boolean isDoubleClick(){
        // One timestamp is shared by all callers, and every call resets it: calls at 0, 400 and
        // 800 ms return false, true, true.
        boolean flag;
        long curClickTime = System.currentTimeMillis();

        if ((curClickTime - lastClickTime) <= 500) {
            flag = true;
        } else {
            flag = false;
        }

        lastClickTime = curClickTime;

        return flag;
    }
}
