/*
 * Posted by GiftPageChangeListener 3 s after it shows the gift tip; it closes the fragment's tip
 * popup if it exists and is still showing.
 */
package app.dialog;

public class GiftTipDismissTask implements Runnable {

    private final GiftPageChangeListener pageListener;

    public GiftTipDismissTask(GiftPageChangeListener giftPageChangeListener) {
        pageListener = giftPageChangeListener;
    }

    @Override
    public void run() {
        if (GiftTabFragment.getGiftPopup(pageListener.fragment) != null
                && GiftTabFragment.getGiftPopup(pageListener.fragment).isShowing())
            GiftTabFragment.getGiftPopup(pageListener.fragment).dismiss();
    }
}
