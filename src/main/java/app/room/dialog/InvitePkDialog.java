/*
 * Lets the user start a PK either by random matching or by inviting someone from a paged list,
 * with the behaviour split on the isChatRoom argument. In chat-room mode, the random tab and the
 * PK switch are shown and the switch is synced with the server. Match info and an RxBus event
 * drive the match button, and invites go straight to inviteChatRoomPk. Otherwise, only the invite
 * tab is used, and each invite goes through a confirmation dialog before invitePk. page, pkTime
 * and the adapter are shared between the load-more listener, loadList and the network callbacks.
 * rxBusSubscription is created in bindView and released in onDestroyView.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog5.BaseDialog;
import app.chatroom.adapter.InvitePkAdapter;
import app.dialog5.CommonConfirmDialog;
import app.graphics.TextDirection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomInviteListEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomPkTime;
import com.eltalin.base.network.entity.chatroom.InviteOpenStatusEntity;
import com.eltalin.base.network.entity.chatroom.LiveBroadcast;
import com.eltalin.base.network.entity.chatroom.LiveBroadcastList;
import com.eltalin.base.network.entity.chatroom.MatchInfoEntity;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.room.R;

import event.EmptyEventK;

import rx.Subscription;
import app.function.Action1;

/**
 * 邀请PK
 */
public class InvitePkDialog extends BaseDialog {
    /**
     * page starts at 1. loadList replaces the list when page is 1 and appends otherwise, and the
     * load-more listener increments page before each further request.
     */
    public int page = 1;
    public String roomId;
    public int pageSize = 10;
    /**
     * pkTime holds the number parsed from the selected radio label. The radio listener compares
     * against it so that an unchanged choice sends nothing, and getPkTimeConfig overwrites it with
     * the server's value.
     */
    public int pkTime = 5;
    public RecyclerView inviteRecyclerView;
    public InvitePkAdapter adapter;
    public View randomTitleLayout, randomInstructionsView, invitationTitleLayout, invitationInstructionsView;
    public TextView randomTitleView, inviteTitleView, startMatchView, currentLevelView, disparityView;
    public RadioButton timeOneRadio, timeTwoRadio, timeThreeRadio;
    public SwitchView pkSwitchView;
    public boolean isChatRoom;
    public LinearLayout randomContentLayout;
    public int tabIndex = 0;
    public Subscription rxBusSubscription;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_pk;
    }

    @Override
    public void bindView(View view) {
        // The arguments must be present and carry "roomId" and "isChatRoom". A missing boolean
        // reads as false, which puts the dialog into invite-only mode.
        roomId = getArguments().getString("roomId");
        isChatRoom = getArguments().getBoolean("isChatRoom");
        inviteRecyclerView = view.findViewById(R.id.rv_invite);
        final View chartLayout = view.findViewById(R.id.layout_switch_check);
        pkSwitchView = view.findViewById(R.id.check);
        randomTitleLayout = findViewById(R.id.ll_title_random);
        randomTitleLayout.setOnClickListener(v -> selectTab(0));
        randomInstructionsView = findViewById(R.id.v_random_instructions_view);
        randomTitleView = findViewById(R.id.tv_title_random);
        invitationTitleLayout = findViewById(R.id.ll_title_invitation);
        invitationTitleLayout.setOnClickListener(v -> selectTab(1));
        inviteTitleView = findViewById(R.id.tv_title_invite);
        invitationInstructionsView = findViewById(R.id.v_invitation_instructions_view);
        startMatchView = findViewById(R.id.tv_start_match);
        currentLevelView = findViewById(R.id.tv_current_level);
        disparityView = findViewById(R.id.tv_disparity);
        randomContentLayout = findViewById(R.id.ll_content_random);
        RadioGroup radioGroup = view.findViewById(R.id.rg_pk_time);
        timeOneRadio = view.findViewById(R.id.rb_one);
        timeTwoRadio = view.findViewById(R.id.rb_two);
        timeThreeRadio = view.findViewById(R.id.rb_three);
        // The PK switch row appears only in chat-room mode, the only mode that loads and saves its
        // state.
        chartLayout.setVisibility(isChatRoom ? View.VISIBLE : View.GONE);
        adapter = new InvitePkAdapter(isChatRoom);
        inviteRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        inviteRecyclerView.setAdapter(adapter);
        // page is incremented before loadList, so the request asks for the next page. loadList's
        // callbacks then call loadMoreComplete or loadMoreEnd to release the load-more state.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadList();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The labels must have the form written by getPkTimeConfig, a number followed by
                // "分钟", or parseInt throws. For example, the label "10分钟" becomes "10" after the
                // replace and parses to 10. An unknown id leaves changeTime at 5.
                int changeTime = 5;
                if (checkedId == R.id.rb_one) {
                    changeTime = Integer.parseInt(timeOneRadio.getText().toString().replace("分钟", ""));
                } else if (checkedId == R.id.rb_two) {
                    changeTime = Integer.parseInt(timeTwoRadio.getText().toString().replace("分钟", ""));
                } else if (checkedId == R.id.rb_three) {
                    changeTime = Integer.parseInt(timeThreeRadio.getText().toString().replace("分钟", ""));
                }
                // This return also stops a request when getPkTimeConfig checks the radio that
                // matches the server value it just stored. In that case the parsed label already
                // equals pkTime.
                if (changeTime == pkTime) return;
                pkTime = changeTime;
                // pkTime keeps the new value whatever the response, because neither success nor
                // error is handled here.
                BizLayer.getInstance().getChatRoomModule().setPkTimes(roomId, pkTime, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                });
            }
        });
        pkSwitchView.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, TextDirection direction, JellyToggleButton jtb) {
                // Values strictly between 0 and 1 are intermediate toggle states, so a request is
                // sent only when the switch settles at an end. isChecked is then sent as 1 or 0.
                if (process > 0 && process < 1) {
                    return;
                }
                BizLayer.getInstance().getChatRoomModule().setOpenStatus(roomId, pkSwitchView.isChecked() ? 1 : 0, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // If the server rejects the change, the switch is flipped back so it shows
                        // the last state the server accepted.
                        pkSwitchView.setChecked(!pkSwitchView.isChecked());
                    }
                });
            }
        });
        // The first page loads right away while page is still 1. The mode-specific requests below
        // run in parallel with it.
        loadList();
        if (isChatRoom) {
            BizLayer.getInstance().getChatRoomModule().getOpenStatus(roomId, new AresSubscriber<InviteOpenStatusEntity>() {
                @Override
                public void onSuccess(InviteOpenStatusEntity nullBodyEntity) {
                    // Only a pkSwitch value of 1 turns the switch on; any other value turns it
                    // off.
                    pkSwitchView.setChecked(nullBodyEntity.getPkSwitch() == 1);
                }
            });
            BizLayer.getInstance().getChatRoomModule().getMatchInfo(new AresSubscriber<MatchInfoEntity>() {
                @Override
                public void onSuccess(MatchInfoEntity matchInfoEntity) {
                    // isMatch true means a match is already running, so the button is put into its
                    // disabled in-progress state; false enables it.
                    if (matchInfoEntity != null) {
                        currentLevelView.setText("当前等级：" + matchInfoEntity.getLevelName());
                        disparityView.setText("还需要" + matchInfoEntity.getPoints() + "火力值升级至" + matchInfoEntity.getLastLevelName());
                        setMatchButtonState(!matchInfoEntity.isMatch());
                    }
                }
            });
            // Any EmptyEventK re-enables the match button. The subscription exists only in
            // chat-room mode, which is why onDestroyView checks it for null.
            rxBusSubscription = RxBus.getDefault().observerRxBus(EmptyEventK.class, new Action1<EmptyEventK>() {
                @Override
                public void call(EmptyEventK emptyEvent) {
                    setMatchButtonState(true);
                }
            });
        }
        // Only btn_pk is registered as a clickable child, so the listener below receives clicks
        // from that view alone.
        adapter.addChildClickViewIds(R.id.btn_pk);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The outer adapter field is used because the callback's own adapter parameter
                // shadows it.
                LiveBroadcast liveBroadcast = InvitePkDialog.this.adapter.getItem(position);
                if (view.getId() == R.id.btn_pk) {
                    if (isChatRoom) {
                        // In chat-room mode, the uid is sent as a string with no confirmation, and
                        // the dialog closes only on success.
                        BizLayer.getInstance().getChatRoomModule().inviteChatRoomPk(roomId, String.valueOf(liveBroadcast.getUid()), new AresSubscriber<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                dismiss();
                            }

                        });
                    } else {
                        // Outside chat rooms, a confirmation dialog asks before inviting, using
                        // the nickname in its message. The arguments are attached to it right
                        // after showDialog returns.
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_cancel", "取消");
                        bundle.putString("intent_submit", "确定");
                        bundle.putString("intent_content", "你是否邀请“" + liveBroadcast.getNickname() + "”进行PK？");
                        final CommonConfirmDialog myDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                        myDialog.setArguments(bundle);
                        myDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                            @Override
                            public void selectSubmit() {
                                // invitePk takes the uid parsed to an int. Both dialogs are closed
                                // in onFinallyEnd rather than onSuccess, so closing does not
                                // depend on the response being a success.
                                BizLayer.getInstance().getChatRoomModule().invitePk(roomId, Integer.parseInt(liveBroadcast.getUid()), new AresSubscriber<Object>() {
                                    @Override
                                    public void onFinallyEnd() {
                                        super.onFinallyEnd();
                                        myDialog.dismiss();
                                        dismiss();
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                    }

                                });
                            }

                            @Override
                            public void selectCancel() {
                                myDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        // The config list fills at most three radio labels in order; extra entries are ignored and
        // missing ones leave the remaining labels as they were. The radio at the index of the
        // server pkTime is then checked, and indexOf returns -1 when the value is absent, so no
        // radio is checked. For example, with the list [5, 10, 15] and pkTime 10, the second radio
        // gets "10分钟" and is checked. Its listener parses 10, finds it equal to pkTime, and sends
        // nothing.
        BizLayer.getInstance().getChatRoomModule().getPkTimeConfig(roomId, new AresSubscriber<ChatRoomPkTime>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ChatRoomPkTime chatRoomPkTime) {
                pkTime = chatRoomPkTime.getPkTime();
                for (int i = 0; i < chatRoomPkTime.getPkTimeConfigList().size(); i++) {
                    if (i == 0) {
                        timeOneRadio.setText(String.valueOf(chatRoomPkTime.getPkTimeConfigList().get(i)) + "分钟");
                    } else if (i == 1) {
                        timeTwoRadio.setText(String.valueOf(chatRoomPkTime.getPkTimeConfigList().get(i)) + "分钟");
                    } else if (i == 2) {
                        timeThreeRadio.setText(String.valueOf(chatRoomPkTime.getPkTimeConfigList().get(i)) + "分钟");
                    }
                }
                int index = chatRoomPkTime.getPkTimeConfigList().indexOf(pkTime);
                if (index == 0) {
                    timeOneRadio.setChecked(true);
                } else if (index == 1) {
                    timeTwoRadio.setChecked(true);
                } else if (index == 2) {
                    timeThreeRadio.setChecked(true);
                }
            }

        });
        // Random matching reuses inviteChatRoomPk with an empty uid. On success, the dialog is
        // dismissed and the button is set to its in-progress state.
        startMatchView.setOnClickListener(v -> {
            BizLayer.getInstance().getChatRoomModule().inviteChatRoomPk(roomId, "", new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                    dismiss();
                    setMatchButtonState(false);
                }

            });
        });
        // Chat-room mode opens on the random tab. Otherwise, the invite tab is selected and the
        // random title is hidden, so the user cannot switch to random matching.
        if (isChatRoom) {
            tabIndex = 0;
            selectTab(0);
        } else {
            tabIndex = 1;
            selectTab(1);
            hideRandomLayout();
        }

    }

    /**
     * Only the title needs hiding here, because selectTab(1) has already hidden the random
     * content.
     */
    public final void hideRandomLayout() {
        randomTitleLayout.setVisibility(View.GONE);
    }

    /**
     * isChatRoom chooses between the room invite list and the general PK list. Both branches share
     * the same page handling.
     */
    public final void loadList() {
        if (isChatRoom) {
            BizLayer.getInstance().getChatRoomModule().getInvitePkRoomList(roomId, page, pageSize, new AresSubscriber<ChatRoomInviteListEntity>() {
                @Override
                public void onSuccess(ChatRoomInviteListEntity chatRoomInviteListEntity) {
                    // Page 1 replaces the data, which also clears earlier rows. loadMoreComplete
                    // is called before the end check, so a final short page first completes and
                    // then ends loading.
                    if (page == 1) {
                        adapter.setList(chatRoomInviteListEntity.getInviteList());
                    } else {
                        adapter.addData(chatRoomInviteListEntity.getInviteList());
                    }
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // loadMoreEnd() runs when the page is null or shorter than pageSize. For example, 7
                    // items with pageSize 10.
                    if (chatRoomInviteListEntity.getInviteList() == null || pageSize > chatRoomInviteListEntity.getInviteList().size()) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }

            });
        } else {
            BizLayer.getInstance().getChatRoomModule().getPkList(page, pageSize, new AresSubscriber<LiveBroadcastList>() {
                @Override
                public void onSuccess(LiveBroadcastList liveBroadcastList) {
                    if (page == 1) {
                        adapter.setList(liveBroadcastList.getList());
                    } else {
                        adapter.addData(liveBroadcastList.getList());
                    }
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // This is the same end-of-list rule as the chat-room branch, applied to
                    // getList.
                    if (liveBroadcastList.getList() == null || pageSize > liveBroadcastList.getList().size()) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }

            });
        }
    }

    /**
     * true enables the button at full opacity with the start text. false disables it at half
     * opacity with the in-progress text, which blocks a second match request while one is pending.
     */
    public final void setMatchButtonState(boolean status) {
        if (status) {
            startMatchView.setEnabled(true);
            startMatchView.setAlpha(1.0f);
            startMatchView.setText("开始匹配");
        } else {
            startMatchView.setEnabled(false);
            startMatchView.setAlpha(0.5f);
            startMatchView.setText("匹配中...");
        }
    }

    /**
     * Index 0 shows the random instructions and content, and index 1 shows the invite instructions
     * and list. Any other index changes nothing.
     */
    public final void selectTab(int index) {
        switch (index) {
            case 0:
                randomInstructionsView.setVisibility(View.VISIBLE);
                invitationInstructionsView.setVisibility(View.GONE);
                randomTitleView.setSelected(true);
                inviteTitleView.setSelected(false);
                inviteRecyclerView.setVisibility(View.GONE);
                randomContentLayout.setVisibility(View.VISIBLE);
                break;

            case 1:
                randomInstructionsView.setVisibility(View.GONE);
                invitationInstructionsView.setVisibility(View.VISIBLE);
                randomTitleView.setSelected(false);
                inviteTitleView.setSelected(true);
                inviteRecyclerView.setVisibility(View.VISIBLE);
                randomContentLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window spans the full width, with its height taken from the dp_463 resource. The
        // attributes are applied after super.onStart so they take effect on the shown dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) getResources().getDimension(R.dimen.dp_463);
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops later events from calling setMatchButtonState once the view is gone.
        if (rxBusSubscription != null && !rxBusSubscription.isUnsubscribed()) {
            rxBusSubscription.unsubscribe();
        }
    }

}
