/*
 * Base for dialog fragments shown as a full-width sheet pinned to the bottom of the screen with a
 * transparent window background. A subclass supplies its layout through getLayoutRes and wires its
 * views in bindView, which runs once the inflated view exists. Because the class declares
 * View.OnClickListener, a concrete subclass must also implement onClick. The static show helpers
 * create the subclass by reflection and add it to the activity's fragment manager. Subscriptions
 * are unsubscribed as the fragment stops or is destroyed, and dismissCallback hears each
 * dismissal.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.eventbus.base.RxBus;

import dialog2.WeakListenerDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseBottomDialog extends DialogFragment implements View.OnClickListener {

    public FragmentActivity activity;
    public DismissCallback dismissCallback;
    /**
     * Filled by subclasses. onStop unsubscribes these entries but keeps them in the list, and
     * onDestroy unsubscribes them again and empties the list.
     */
    public List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Filled only by observerRxBus and emptied only in onDestroy, so bus listeners stay active
     * across onStop.
     */
    public List<Subscription> rxSubscriptions = new ArrayList<>();
    public Handler handler = new Handler();
    public int windowStyle = STYLE_NO_TITLE;

    /**
     * 展示自己
     *
     * @param activity
     * @param clz
     */
    public static BaseBottomDialog show(FragmentActivity activity, Class<? extends BaseBottomDialog> clz) {
        return showWithBundle(activity, clz, null);

    }

    /**
     * clz needs an accessible no-argument constructor; if reflection fails, the error is printed
     * and null is returned, so callers must check the result. The class name becomes the fragment
     * tag, and allowing state loss lets the commit go through even after the activity has saved
     * its state.
     */
    public static BaseBottomDialog showWithBundle(FragmentActivity activity, Class<? extends BaseBottomDialog> clz, Bundle bundle) {
        BaseBottomDialog dialog = null;
        try {
            dialog = clz.newInstance();
            if (bundle != null) {
                dialog.setArguments(bundle);
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, clz.getName());
            ft.commitAllowingStateLoss();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a FragmentActivity; any other context throws ClassCastException
        // here.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the theme that getTheme later hands to the WeakListenerDialog in onCreateDialog,
        // which the fragment lifecycle calls after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogBottomCustomeStyle);
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new WeakListenerDialog(requireContext(), getTheme());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity with match-parent width and wrap-content height gives the sheet
            // shape, while the transparent background lets the layout draw its own edges.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setTransParentDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A zero dim amount with FLAG_DIM_BEHIND leaves the content behind the sheet undimmed.
            // Call this only once the dialog has been created, because getDialog() must not be
            // null.
            attributes.dimAmount = 0;
            attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(attributes);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                if (!s.isUnsubscribed()) {
                    s.unsubscribe();
                }
            }
        }
    }

    /**
     * 页面销毁 取消订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                if (!s.isUnsubscribed()) {
                    s.unsubscribe();
                }
            }
            subscriptions.clear();
        }
        for (Subscription item : rxSubscriptions) {
            if (item != null && !item.isUnsubscribed()) {
                item.unsubscribe();
            }
        }
        rxSubscriptions.clear();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
    /**
     * 统一处理事件
     */
    public <E extends BaseBusEvent> void observerRxBus(Class<E> clz, rx.functions.Action1<E> onNext) {
        // Keeps the handle so onDestroy can unsubscribe it; the listener stays live until then,
        // even while the dialog is stopped.
        Subscription subscription = RxBus.getDefault().observerRxBus(clz, onNext);
        rxSubscriptions.add(subscription);
    }

}
