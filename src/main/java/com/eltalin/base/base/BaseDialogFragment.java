/*
 * Base for positioned dialogs built on DialogFragment. The static showDialog overloads create a
 * subclass instance by reflection and either commit it at once or add it to a static queue that
 * every activity shares. Queued dialogs appear one at a time, and each dismissal advances the
 * queue to the next entry. Subclasses supply the layout, the gravity and bindView. onCreateView
 * inflates the layout and binds it, and onStart makes the window full width with wrap-content
 * height. Dismiss listeners run at most once per instance, whether the dialog closes through
 * dismissAllowingStateLoss or through onDismiss.
 */
package com.eltalin.base.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalin.base.R;
import com.eltalin.commonwidget.LoadingDialog;

import app.util.AppContextHolder;
import app.util.LogUtils;
import dialog2.WeakListenerDialog;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set by showDialog before the fragment is attached and set again in onAttach; the queue reads
     * it before commit to check the host's state.
     */
    public FragmentActivity mActivity;
    protected View rootView;
    /**
     * Set by callers through setOnBaseDialogDismiss.
     */
    private DismissListener onBaseDialogDismiss;
    /**
     * Set only by showTaskListDialog, to advance the queue when this dialog closes.
     */
    private DismissListener onTaskListDismiss;
    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    public Handler mHandler = new Handler();
    /**
     * Created lazily by the first showMProgress call.
     */
    private LoadingDialog mProgressDialog;


    /**
     * <pre>
     *     通过反射创建弹窗，子类必须提供无参构造
     * </pre>
     *
     * @param activity 宿主 FragmentActivity
     * @param cls      弹窗的 class
     */
    public static <T extends BaseDialogFragment> T showDialog(FragmentActivity activity, Class<T> cls) {
        // These overloads forward to the four-argument showDialog, passing null arguments or false
        // for queueing.
        return showDialog(activity, cls, null, false);
    }

    public static <T extends BaseDialogFragment> T showDialog(FragmentActivity activity, Class<T> cls, boolean isAddTaskListDialog) {
        return showDialog(activity, cls, null, isAddTaskListDialog);
    }

    public static <T extends BaseDialogFragment> T showDialog(FragmentActivity activity, Class<T> cls, Bundle bundle) {
        return showDialog(activity, cls, bundle, false);
    }

    /**
     * Adds an instance the caller built, under a fixed tag and outside the queue; mActivity is
     * left for onAttach to fill in.
     */
    public static BaseDialogFragment showGiftDialog(FragmentActivity activity, BaseDialogFragment dialog) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, "UBiDialogFragment");
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
        return dialog;
    }


    /**
     * Shared by every subclass and every activity. The head is the dialog on screen, or the one
     * about to be shown.
     */
    private static Queue<Object> mTaskList = new LinkedBlockingQueue<>();

    /**
     * Synchronized on the class, so concurrent callers cannot interleave their offers and size
     * checks. A null activity returns null before anything is created.
     */
    public static synchronized <T extends BaseDialogFragment> T showDialog(FragmentActivity activity, Class<T> cls,
                                                             Bundle bundleArgs, boolean isAddTaskListDialog) {
        if (activity == null) { return null; }
        T fragment = null;
        try {
            // Needs an accessible no-arg constructor. If construction fails, the exception is
            // printed and the method returns null.
            fragment = cls.newInstance();
            if (bundleArgs != null) { fragment.setArguments(bundleArgs); }
            fragment.mActivity = activity;

            if (isAddTaskListDialog) {
                mTaskList.offer(fragment);
                // Only a dialog that is alone in the queue is shown now. Example: A is showing
                // (size 1) and B is offered (size 2), so B waits; when A is dismissed, poll
                // removes A and B is shown.
                if (mTaskList.size() == 1) { showTaskListDialog(); }
            } else {
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // The tag is the class name, so two instances of one class share a tag.
                transaction.add(fragment, cls.getName());
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    private static void showTaskListDialog() {

        Object peek = mTaskList.peek(); //拿出（不移除）队列头部
        if (peek == null) { return; }

        if (peek instanceof BaseDialogFragment) {

            BaseDialogFragment dialogFragment = (BaseDialogFragment) peek;

            // A dialog whose host is gone can never show, so it is dropped and the next one tried.
            if (dialogFragment.mActivity.isFinishing() || dialogFragment.mActivity.isDestroyed()) {
                mTaskList.poll();
                showTaskListDialog();
                return;
            }

            // Kept apart from the caller's dismiss listener, so both are told.
            dialogFragment.onTaskListDismiss = () -> {
                mTaskList.poll(); //将其从队列中移除
                showTaskListDialog();
            };

            FragmentManager fm = dialogFragment.mActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The dialog stays at the head until its onTaskListDismiss fires.
            transaction.add(dialogFragment, dialogFragment.getClass().getName());
            transaction.commitAllowingStateLoss();
        }
    }

    public void showMProgress() {
        if (mProgressDialog == null) { mProgressDialog = new LoadingDialog(mActivity); }

        // Checked after creation, so a finishing host still gets a LoadingDialog instance, but it
        // is never shown.
        if (mActivity.isFinishing() || mActivity.isDestroyed()) { return; }

        mProgressDialog.show();
    }

    public void showMProgress(String message) {
        if (mProgressDialog == null) { mProgressDialog = new LoadingDialog(mActivity); }

        if (mActivity.isFinishing() || mActivity.isDestroyed()) { return; }

        mProgressDialog.showMessage(message);
        mProgressDialog.show();
    }

    public void closeProgress() {
        // Does nothing if showMProgress was never called.
        if (mProgressDialog != null) { mProgressDialog.cancel(); }
    }

    /**
     * Ensures the listeners run only once when both dismissal paths fire for one close. Nothing
     * resets it, so a reused instance does not notify again.
     */
    private boolean isDismiss = false;

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

        if ((onBaseDialogDismiss != null || onTaskListDismiss != null) && !isDismiss) {
            isDismiss = true;
            // The caller's listener runs before the queue advances.
            if (onBaseDialogDismiss != null) { onBaseDialogDismiss.onDismiss(); }
            if (onTaskListDismiss != null) { onTaskListDismiss.onDismiss(); }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Same guard as dismissAllowingStateLoss; whichever path runs first is the one that
        // notifies.
        if ((onBaseDialogDismiss != null || onTaskListDismiss != null) && !isDismiss) {
            isDismiss = true;
            if (onBaseDialogDismiss != null) { onBaseDialogDismiss.onDismiss(); }
            if (onTaskListDismiss != null) { onTaskListDismiss.onDismiss(); }
        }
    }

    public void setOnBaseDialogDismiss(DismissListener dismissListener) {
        this.onBaseDialogDismiss = dismissListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        this.mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the Dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogCustomeStyle);
        // Fallback for when onAttach did not set the field.
        if (null == mActivity) { mActivity = getActivity(); }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() returns the style set in onCreate.
        return new WeakListenerDialog(requireContext(), getTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the root here; rootView is kept so findViewById can search it.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // A ColorDrawable with value 0 is fully transparent, so only the inflated layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = getGravity();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Tapping outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
    }

    public abstract int getGravity();

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onClick(View v) { }

    /**
     * Searches only rootView, so it must be called after onCreateView has inflated it.
     */
    public final <E extends View> E findViewById(int id) {
        try {
            return rootView.findViewById(id);
        } catch (ClassCastException ex) {
            LogUtils.logError("Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    public View getEmptyView(String errorMsg) {
        return getEmptyView(R.mipmap.icon_empty_data, errorMsg);
    }

    public View getErrorView(String errorMsg) {
        return getEmptyView(R.mipmap.icon_network_error, errorMsg);
    }

    public View getEmptyView() {
        return getEmptyView(R.mipmap.icon_empty_data, getString(R.string.page_empty));
    }

    /**
     * 返回一个空布局
     */
    public View getEmptyView(int imageId, String errorMsg) {
        // With no host, a blank View on the application context is returned instead of the
        // inflated layout.
        if (mActivity == null) { return new View(AppContextHolder.getContext()); }

        // Inflated with a null root, so the layout params of the root element apply only once the
        // caller adds the view to a parent.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_view, null);

        final ImageView image = view.findViewById(R.id.iamge_empty);
        final TextView textView = view.findViewById(R.id.text_empty);
        image.setImageResource(imageId);
        textView.setText(errorMsg);
        return view;
    }

    /**
     * FLAG_DIM_BEHIND is set with a dim amount of 0, so nothing visibly darkens. getDialog() must
     * already exist, as it does from onStart on.
     */
    public void setTransParentDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0f;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    /** Told the choice a dialog returns (its first item names the action). */
    public interface OnResultListener {
        void onResult(String... results);
    }

    /** Set by the opener; the dialog calls it with its result. */
    public OnResultListener resultListener;

    /**
     * Both setters write the same field, so the latest call wins.
     */
    public void setResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    public boolean isShowing() {
        // Returns false before the Dialog is created.
        if (getDialog() == null) { return false; }
        return getDialog().isShowing();
    }
}
