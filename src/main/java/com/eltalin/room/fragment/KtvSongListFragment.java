/*
 * Shows one song list, chosen by songListType, with pull-to-refresh and paged load-more, and
 * handles each row's song button. For a host, a tap fetches the song's details, downloads the file
 * into the KTV directory, records its path, orders it for the room through spotSong, and then adds
 * it to KtvSongManager. For anyone else, the file goes into the chat-room music directory, is
 * saved as a Music record in the local database, and a MusicUpdateEvent is posted. The inherited
 * mCurrentPage is the shared paging state: refresh sets it to 1, load-more raises it, and a failed
 * later page steps it back.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.KtvSongAdapter;
import app.chatroom3.KtvSongManager;
import app.room.dialog.DownloadSongDialog;
import app.util.ClickUtils;
import download.FileCacheManager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.network.entity.chatroom.SongDetailsInfo;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.base.rxbus.chatroom.MusicUpdateEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.List;

@SuppressLint("UseCompatLoadingForDrawables")
public class KtvSongListFragment extends BaseLazyFragment implements OnRefreshListener {

    /**
     * roomId is used for spotSong, songListType selects the server list, and isHost selects which
     * tap branch runs and is passed to the adapter.
     */
    public final String roomId;
    public final int songListType;
    public final Boolean isHost;
    public KtvSongAdapter songAdapter;
    public SmartRefreshLayout refreshLayout;

    public KtvSongListFragment(String roomId, int songListType, Boolean isHost) {
        this.roomId = roomId;
        this.songListType = songListType;
        this.isHost = isHost;
    }

    /**
     * Fetches page mCurrentPage with PAGE_SIZE items. Page 1 replaces the adapter's list and
     * toggles the empty view; later pages are appended, and an empty page ends load-more.
     */
    public final void loadSongList() {
        BizLayer.getInstance().getChatRoomModule().getSongListByType(songListType, mCurrentPage, KtvSongListFragment.PAGE_SIZE, new AresSubscriber<List<SongInfo>>() {

            // Set only in onSuccess and read in onFinallyEnd, so each request knows whether it
            // succeeded.
            private boolean succeeded;

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Called after every request, including load-more pages, so the refresh header
                // never stays spinning.
                refreshLayout.finishRefresh();
                // A failed next-page request marks the footer failed and steps the page back.
                if (!succeeded && mCurrentPage > 1) {
                    mCurrentPage--;
                    songAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<SongInfo> list) {
                succeeded = true;
                // A null list leaves the adapter untouched; because succeeded is already true,
                // onFinallyEnd does not step the page back either.
                if (list == null) return;
                if (mCurrentPage == 1) {
                    songAdapter.setList(list);
                    // 判断当前集合数据数量,决定是否显示缺省页
                    if (list.size() == 0) {
                        // 显示缺省页
                        songAdapter.setEmptyView(getEmptyView());
                    } else {
                        songAdapter.removeEmptyView();
                    }
                } else {
                    // Pages after the first are appended in server order beneath the rows already
                    // shown.
                    songAdapter.addData(list);
                }
                songAdapter.getLoadMoreModule().loadMoreComplete();
                // 所有数据请求完毕
                if (list.size() == 0) {
                    songAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ktv_song_list;
    }

    @Override
    public void installViews() {

        RecyclerView rvSong = findViewById(R.id.rv_song);

        // 线性布局管理器
        rvSong.setLayoutManager(new LinearLayoutManager(mActivity));

        // 设置分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider));
        rvSong.addItemDecoration(itemDecoration);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        songAdapter = new KtvSongAdapter(isHost);
        songAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; loadSongList steps it back if the request
                // fails, so the same page is retried next time.
                mCurrentPage++;
                loadSongList();
            }
        });

        rvSong.setAdapter(songAdapter);

        songAdapter.addChildClickViewIds(R.id.btn_song);
        songAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The isHost flag, not the button id alone, decides between ordering for the room
                // and saving to local music.
                if (isHost) {
                    if (view.getId() == R.id.btn_song) {
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }

                        // Refuses once the ordered count reaches the page size taken from the
                        // room; with a limit of 3 and 3 songs already ordered, the toast is shown
                        // and nothing is fetched.
                        if (KtvSongManager.getInstance().getSongCount() >= KtvSongManager.getInstance().getPageSize()) {
                            ToastUtil.showMessage("点歌数量已达上限~");
                            return;
                        }

                        SongInfo song = songAdapter.getItem(position);

                        // A song code of "0" is rejected before any network call.
                        if (TextUtils.equals(song.getSongCode(), "0")) {
                            ToastUtil.showMessage("歌曲信息有误");
                            return;
                        }

                        BizLayer.getInstance().getChatRoomModule().getSongDetails(song.getSongCode(), new AresSubscriber<SongDetailsInfo>() {

                            @Override
                            public void onSuccess(SongDetailsInfo data) {
                                // Host downloads are stored under the KTV directory, in a "song"
                                // subfolder.
                                String appPath = FileCacheManager.ktvDir + File.separator + "song";
                                KtvSongManager.getInstance()
                                        .downloadSong(data.getPlayUrl(), appPath, true, new KtvSongManager.DownloadListener() {
                                            @Override
                                            public void onProgress(String progress) {

                                            }

                                            @Override
                                            public void onFinished(String filePath) {
                                                // The code-to-file mapping is recorded before
                                                // ordering. The song joins KtvSongManager, and its
                                                // row is redrawn, only after spotSong succeeds.
                                                KtvSongManager.getInstance().putAttribute(song.getSongCode(), filePath);
                                                BizLayer.getInstance().getChatRoomModule().spotSong(song.getSongCode(), roomId, new AresSubscriber() {
                                                    @Override
                                                    public void onSuccess(Object data) {
                                                        KtvSongManager.getInstance().addSong(song);
                                                        songAdapter.notifyItemChanged(position);
                                                    }
                                                });
                                            }
                                        });
                                // The download dialog opens as soon as the download starts; it
                                // does not wait for onFinished.
                                BaseDialogFragment.showDialog(mActivity, DownloadSongDialog.class);
                            }

                        });

                    }
                } else {
                    // The non-host branch has no double-click guard and no ordering limit; it only
                    // downloads and saves the song locally.
                    SongInfo song = songAdapter.getItem(position);
                    if (TextUtils.equals(song.getSongCode(), "0")) {
                        ToastUtil.showMessage("歌曲信息有误");
                        return;
                    }

                    BizLayer.getInstance().getChatRoomModule().getSongDetails(song.getSongCode(), new AresSubscriber<SongDetailsInfo>() {
                        @Override
                        public void onSuccess(SongDetailsInfo data) {
                            // Non-host downloads go to the chat-room music directory, in a "song"
                            // subfolder.
                            String appPath = FileCacheManager.chatRoomMusicDir + File.separator + "song";
                            KtvSongManager.getInstance().downloadSong(data.getPlayUrl(), appPath, true, new KtvSongManager.DownloadListener() {
                                @Override
                                public void onProgress(String progress) {

                                }

                                @Override
                                public void onFinished(String filePath) {
                                    Music music = new Music();
                                    music.setSongCode(song.getSongCode());
                                    music.setMusicPath(filePath);
                                    music.setAlbum(song.getPoster());
                                    music.setMusicName(song.getName());
                                    music.setArtist(song.getSinger());
                                    // The record takes the code, file path, poster, name and
                                    // singer from the row's SongInfo.
                                    ChatRoomDBHelper.getInstance().insertOrUpdateChatRoomMusic(music);

                                    // Tells RxBus subscribers that the local music changed, then
                                    // redraws the tapped row.
                                    RxBus.getDefault().post(new MusicUpdateEvent());
                                    songAdapter.notifyItemChanged(position);
                                }

                            });
                            BaseDialogFragment.showDialog(mActivity, DownloadSongDialog.class);
                        }

                    });
                }
            }
        });

        loadSongList();
    }

    /**
     * Left empty; loading starts from installViews, onRefresh and load-more instead.
     */
    @Override
    public void netWorkRequest() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes onSuccess replace the list rather than append to it.
        mCurrentPage = 1;
        loadSongList();
    }

}
