/*
 * A bottom-anchored game dialog that loads the current round from the server and counts down the
 * betting window. During that window the user picks a denomination and taps animal cells to bet
 * it. When a turn event for the same round arrives, a highlight steps around the animal grid,
 * lands on the winning animal and marks it, and then a result dialog is shown or the round data is
 * reloaded. Most callbacks share gameInfo, animals, isCounting, index, mCount and the two timers.
 * Bets and spins rely on initData having filled gameInfo and animals first; turn events that come
 * before that are ignored.
 */
package app.fruit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.game.FruitCoinItem;
import com.eltalin.base.network.entity.chatroom.game.FruitNowGameAnimal;
import com.eltalin.base.network.entity.chatroom.game.FruitNowGameInfo;
import com.eltalin.base.network.entity.chatroom.game.GameBetResponse;
import com.eltalin.base.network.entity.chatroom.game.GameResultEntity;
import com.eltalin.base.network.entity.chatroom.game.GameTurnResult;
import com.eltalin.base.rxbus.chatroom.FruitGameRefreshEvent;
import com.eltalin.base.rxbus.chatroom.GameMagicAnimalEvent;
import com.eltalin.base.rxbus.chatroom.GameTurnEvent;
import com.eltalin.base.widget.GuideView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.commonwidget.tablayout.SegmentTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog.BaseBottomDialog;
import app.decoration.EvenGridSpacingDecoration;
import app.dialog3.RecordListFragment;
import app.pager2.TitledFragmentAdapter;
import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util.StaticStore;
import gift.GiftManager2;

import java.util.ArrayList;
import java.util.List;

public class FruitGameDialog extends BaseBottomDialog {
    // 水果机
    private TextView fruitCoinText, recordText, rulesText, timeText, coinCountText;
    private RecyclerView animalRecycler, coinRecycler;
    private AnimalAdapter animalAdapter;
    private CoinAdapter coinAdapter;
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created once by setupRecordPager on the first successful load; later loads update these two
     * fragments in place instead of rebuilding the pager.
     */
    private RecordListFragment recordFragment, giftFragment;
    private GuideView guideView;
    /**
     * 单个动物最大投入金额
     */
    private int maxAmountPerAnimal;
    /**
     * 账户魔法棒
     */
    private int magicStickNum;
    /**
     * 倒计时记数器
     */
    private CountDownTimer countDownTimer, loopTimer;
    /**
     * 游戏数据
     */
    private FruitNowGameInfo gameInfo;
    /**
     * 是否倒计时中（可下注）
     */
    private boolean isCounting;
    /**
     * 结算信息
     */
    private GameResultEntity gameResult;
    /**
     * 循环次数
     */
    private int mCount = 0;
    /**
     * 最大循环次数
     */
    private final int maxCount = 4;
    /**
     * 停止转动
     */
    private boolean isStop;
    /**
     * 倒计时时间
     */
    private int countdownTime;
    private List<FruitNowGameAnimal> animals;//动物列表
    private List<FruitCoinItem> fruitCoinItems;//金币列表
    private int selectCoin;//选中的金币金额
    /**
     * List position highlighted by the latest spin step, produced by the mapping in
     * selectAnimalForTurn.
     */
    private int currentAnimalIndex = 0;//当前选中动物
    /**
     * Step counter along the loop, wrapped to 0 at animals.size(). It is not reset between rounds,
     * so the next spin resumes where the last one stopped.
     */
    private int animalIndex = 0; // 当前转到第几个动物
    /**
     * List position of the last winner, written by showResult and starting at 4. A spin counts its
     * laps by how often the highlight passes this cell.
     */
    private int index = 4;//中奖标记
    private final int showResultDelay = 1000;//显示结果时间
    /**
     * Delay after the countdown ends with no turn event before initData reloads the round;
     * onGameTurnEvent drops it when the turn arrives.
     */
    public int restartDelay = 10000;//重新请求游戏数据的延迟
    /**
     * Step length of the spin highlight; one lap over 8 cells takes 8 × 120 = 960 ms.
     */
    public int tickInterval = 120;//转圈间隔时间 毫秒
    /**
     * Delay after the result is marked before the round total text and mCount are cleared.
     */
    public int resultTime = 2000;//重置投入数量的延迟

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_fruit_game;
    }

    @Override
    public void bindView(View v) {
        fruitCoinText = (TextView) v.findViewById(R.id.fruit_coin_tv);
        recordText = (TextView) v.findViewById(R.id.fruit_record_tv);
        rulesText = (TextView) v.findViewById(R.id.fruit_rules_tv);
        guideView = (GuideView) v.findViewById(R.id.guide_view);
        timeText = (TextView) v.findViewById(R.id.fruit_time_tv);
        coinCountText = (TextView) v.findViewById(R.id.coin_count_tv);
        animalRecycler = (RecyclerView) v.findViewById(R.id.fruit_rv);
        // Four columns, so the cells at positions 0–3 form the first row and 4–7 the second;
        // selectAnimalForTurn walks this as a loop.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        animalRecycler.setLayoutManager(layoutManager);
        animalRecycler.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(15.0F), false));
        animalRecycler.setAdapter(animalAdapter = new AnimalAdapter());
        animalAdapter.addChildClickViewIds(R.id.coin_bg_layout);
        animalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.coin_bg_layout) {
                // Taps outside the countdown window do nothing; isCounting is set by the betting
                // timer and cleared in its last second.
                if (isCounting) {
                    // 判断当前账户魔法棒是否大于选中的金币
                    if (magicStickNum < selectCoin) {
                        ToastUtil.showMessage("您的魔法棒不够哦");
                        return;
                    }
                    // Only the amount already placed on this animal is compared, so the tap is
                    // refused once that amount has reached maxAmountPerAnimal.
                    if (maxAmountPerAnimal <= animalAdapter.getItem(position).getBetAmount()) {
                        ToastUtil.showMessage("单个动物最大投入金额为" + maxAmountPerAnimal);
                        return;
                    }
                    // Until the cached flag "fruit_game_one_tip" is true, a confirmation dialog is
                    // shown first, and the bet is placed only from its submit callback.
                    if (!CacheStore.getInstance().getOrDefault("fruit_game_one_tip", false)) {
                        FruitNowGameAnimal fruitNowGameAnimal = animals.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_content", selectCoin);
                        bundle.putString("intent_user_name", fruitNowGameAnimal.getName());
                        MagicWandTipDialog tipDialog = BaseDialogFragment.showDialog(activity, MagicWandTipDialog.class, bundle);
                        tipDialog.setListener(new MagicWandTipDialog.SubmitListener() {
                            @Override
                            public void selectSubmit() {
                                placeBet(position);
                            }
                        });
                        // Returning here keeps the bet from being placed a second time directly
                        // below.
                        return;
                    }
                    placeBet(position);
                }
            }
        });
        coinRecycler = (RecyclerView) v.findViewById(R.id.coin_rv);
        coinAdapter = new CoinAdapter();
        LinearLayoutManager coinLayoutManager = new LinearLayoutManager(activity);
        coinLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coinRecycler.setLayoutManager(coinLayoutManager);
        // coinAdapter is assigned a new CoinAdapter here, and this is the instance that is
        // attached and given the click listener.
        coinRecycler.setAdapter(coinAdapter = new CoinAdapter());
        coinAdapter.setOnItemClickListener((adapter, view, position) -> onCoinSelected(adapter, view, position));
        tabLayout = (SegmentTabLayout) v.findViewById(R.id.segment_tab_layout);
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        tabLayout.setBarColor(ContextCompat.getColor(activity, R.color.transparent));
        fruitCoinText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        rulesText.setOnClickListener(this);
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.mipmap.img_fruit_guide1);
        imageList.add(R.mipmap.img_fruit_guide2);
        imageList.add(R.mipmap.img_fruit_guide3);
        imageList.add(R.mipmap.img_fruit_guide4);
        guideView.setGuideImages("fruit_guide", imageList);
        // The first load runs before the RxBus subscriptions; turn events that arrive before
        // gameInfo is set are dropped by onGameTurnEvent.
        initData();
        observerRxBus(FruitGameRefreshEvent.class, this::onFruitGameRefresh);
        observerRxBus(GameTurnEvent.class, this::onGameTurnEvent);
        observerRxBus(GameMagicAnimalEvent.class, this::onMagicAnimalEvent);
    }

    /**
     * 初始化请求操作
     */
    public void initData() {
        BizLayer.getInstance().getChatRoomModule().getNowGameInfo(new AresSubscriber<FruitNowGameInfo>() {
            @Override
            public void onSuccess(FruitNowGameInfo info) {
                // A dialog closed before the data came (its result dialog's dismiss may ask for it after
                // the close) starts no timer.
                if (!isAdded()) {
                    return;
                }
                gameInfo = info;
                // A countdown of 0 falls back to 30 seconds, and -1 means the round has not
                // started, so no timer runs and betting stays off.
                countdownTime = info.getCountdownSeconds();
                maxAmountPerAnimal = info.getMaxAmountPerAnimal();
                if (countdownTime == 0) {
                    countdownTime = 30;
                }
                if (countdownTime == -1) {
                    isCounting = false;
                    timeText.setText("未开始");
                } else {
                    // For 30 seconds the timer runs 30000 ms with a tick every 1000 ms, and the
                    // label shows whole seconds left (millisUntilFinished / 1000).
                    countDownTimer = new CountDownTimer(countdownTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Betting closes in the final second: at 1500 ms left the label reads
                            // 1 and taps are accepted, while at 900 ms it reads 0 and they are
                            // refused.
                            isCounting = millisUntilFinished > 1000;
                            timeText.setText(String.valueOf(millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            isCounting = false;
                            // If no turn event cancels this, the round is reloaded restartDelay ms
                            // later.
                            handler.postDelayed(restartRunnable, restartDelay);
                        }
                    };
                    countDownTimer.start();
                }
                magicStickNum = info.getMagicStickNum();
                fruitCoinText.setText(String.valueOf(magicStickNum));
                coinCountText.setText(String.valueOf(info.getUsedStickNumThisRound()));
                //设置动物列表
                animals = info.getAnimalList();
                animalAdapter.setList(animals);
                //设置金币
                fruitCoinItems = new ArrayList<>();
                for (Integer coin : info.getBetNumList()) {
                    fruitCoinItems.add(new FruitCoinItem(coin));
                }
                if (fruitCoinItems.size() > 0) {
                    fruitCoinItems.get(0).setSelect(true);
                    selectCoin = fruitCoinItems.get(0).getCount();
                }
                coinAdapter.setList(fruitCoinItems);
                // The pager is built on the first load only; later loads push the new records and
                // gifts into the existing fragments.
                if (recordFragment != null && giftFragment != null) {
                    recordFragment.setRecords(gameInfo.getLastRoundRecord());
                    giftFragment.setGifts(gameInfo.getRewardGiftList());
                } else {
                    setupRecordPager();
                }
            }
        });
    }

    /**
     * 记录、礼物列表
     */
    public void setupRecordPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The two fragments are pages 0 and 1 of the pager.
        recordFragment = RecordListFragment.ofRecords(0, gameInfo.getLastRoundRecord());
        giftFragment = RecordListFragment.ofGifts(1, gameInfo.getRewardGiftList());
        fragments.add(recordFragment);
        fragments.add(giftFragment);
        List<String> titles = new ArrayList<>();
        titles.add("动物记录");
        titles.add("礼物展示");
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps both fragments alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setTabData(titles);
        // The tab listener and the page listener below keep the tab bar and the pager in step in
        // both directions.
        tabLayout.setOnTabSelectListener(new com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 选择金币
     */
    private void onCoinSelected(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Single selection: all flags are cleared, then the tapped item is flagged and its amount
        // becomes the stake for later taps.
        for (FruitCoinItem fruitCoinItem : fruitCoinItems) {
            fruitCoinItem.setSelect(false);
        }
        FruitCoinItem fruitCoinItem = fruitCoinItems.get(position);
        selectCoin = fruitCoinItem.getCount();
        fruitCoinItem.setSelect(true);
        // Setting the same list again makes the adapter redraw the new selection.
        coinAdapter.setList(fruitCoinItems);

    }

    private void onFruitGameRefresh(FruitGameRefreshEvent event) {
        // Only gameInfo, the countdown value, the per-animal maximum and the balance are updated
        // here. Timers, the animal grid and the coin list are left as they are, and errors show no
        // toast.
        BizLayer.getInstance().getChatRoomModule().getNowGameInfo(new AresSubscriber<FruitNowGameInfo>() {
            @Override
            public void onSuccess(FruitNowGameInfo fruitNowGameInfo) {
                gameInfo = fruitNowGameInfo;
                countdownTime = fruitNowGameInfo.getCountdownSeconds();
                maxAmountPerAnimal = gameInfo.getMaxAmountPerAnimal();
                // 更新账户魔法棒的个数
                magicStickNum = fruitNowGameInfo.getMagicStickNum();
                fruitCoinText.setText(String.valueOf(magicStickNum));
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    /**
     * 转动监听通知
     */
    private void onGameTurnEvent(GameTurnEvent event) {
        // A turn means the betting window is over, so a pending reload from the countdown's finish
        // is dropped.
        if (restartRunnable != null) {
            handler.removeCallbacks(restartRunnable);
        }
        GameTurnResult gameTurnResult = event.getGameTurnResult();
        // Events before the game data has come, or for any other round, are ignored.
        if (gameInfo == null || gameInfo.getActivityId() != gameTurnResult.getActivityId()) {
            return;
        }
        // If no animal matches the winning id, the spin lands on position 0.
        int targetIndex = 0;
        List<FruitNowGameAnimal> animalList = gameInfo.getAnimalList();
        for (int i = 0; i < animalList.size(); i++) {
            FruitNowGameAnimal fruitNowGameAnimal = animalList.get(i);
            if (gameTurnResult.getAnimalId() == fruitNowGameAnimal.getId()) {
                targetIndex = i;
                break;
            }
        }
        startRotation(gameTurnResult.getRotateSeconds(), targetIndex);
        // The result is fetched while the wheel spins. resultRunnable runs showResultDelay ms
        // after the stop, and if the response has not arrived by then, it only reloads the game
        // data. The previous round's result is cleared first so that it is not shown again.
        gameResult = null;
        BizLayer.getInstance().getChatRoomModule().getGameResult(gameInfo.getActivityId(), new AresSubscriber<GameResultEntity>() {
            @Override
            public void onSuccess(GameResultEntity gameResultEntity) {
                // Read later by resultRunnable; a response arriving after that run is not shown.
                gameResult = gameResultEntity;
            }
        });
    }
    /**
     * 魔法棒动物通知
     */
    private void onMagicAnimalEvent(GameMagicAnimalEvent event) {
        // Nothing happens before the first load has filled animals.
        if (event.getGameMagicAnimal() == null || animals == null) {
            return;
        }
        List<FruitNowGameAnimal> animalList = animals;
        for (int i = 0; i < animalList.size(); i++) {
            FruitNowGameAnimal fruitNowGameAnimal = animalList.get(i);
            if (event.getGameMagicAnimal().getAnimalId() == fruitNowGameAnimal.getId()) {
                // This sets the count shown in the "当前：" label, which is separate from the user's
                // own bet amount.
                fruitNowGameAnimal.setBetAmountCount(event.getGameMagicAnimal().getNum());
                animalAdapter.notifyItemChanged(i);
                break;
            }

        }
    }

    /**
     * 动物循环选择
     *
     * @param index 转动到的位置
     */
    public List<FruitNowGameAnimal> selectAnimalForTurn(int index) {
        // Only one cell is highlighted at a time, and no cell carries the winning mark during a
        // spin.
        for (FruitNowGameAnimal animal : animals) {
            animal.setSelect(false);
            animal.setBingo(false);
        }
        // Steps 0–3 run left to right along the first row and steps 4–7 run right to left along
        // the second, so step 5 lights position 6. Eight steps make one loop around the two rows.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                currentAnimalIndex = index;
                break;

            case 4:
                currentAnimalIndex = 7;
                break;

            case 5:
                currentAnimalIndex = 6;
                break;

            case 6:
                currentAnimalIndex = 5;
                break;

            case 7:
                currentAnimalIndex = 4;
                break;
        }
        // A step above 7 matches no case, so the previous currentAnimalIndex is highlighted again.
        animals.get(currentAnimalIndex).setSelect(true);
        return animals;
    }

    /**
     * Binds one animal cell: icon, multiplier, name, own bet and shared bet count, plus a winning
     * mark. The background is the highlight if selected, a "has bet" frame if the own bet is above
     * 0, and a plain frame otherwise.
     */
    public class AnimalAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<FruitNowGameAnimal, BaseViewHolder> {
        public AnimalAdapter() {
            super(R.layout.item_fruit_layout);
        }

        @Override
        public void convert(BaseViewHolder baseHolder, FruitNowGameAnimal item) {
            RoundImageView iconImage = baseHolder.getView(R.id.logo_iv);
            TextView ratioText = baseHolder.getView(R.id.ratio_tv);
            TextView nameText = baseHolder.getView(R.id.name_tv);
            TextView coinCount = baseHolder.getView(R.id.coin_count_tv);
            RoundImageView bgImage = baseHolder.getView(R.id.fruit_border_riv);
            ImageView iconBingo = baseHolder.getView(R.id.icon_bingo);
            TextView tvBetting = baseHolder.getView(R.id.tvBetting);
            tvBetting.setText("当前：" + item.getBetAmountCount());
            ImageLoadUtil.loadImageSimple(activity, item.getIcon(), iconImage);
            ratioText.setText("奖" + item.getBonusTimes() + "倍");
            nameText.setText(item.getName());
            coinCount.setText(String.valueOf(item.getBetAmount()));
            iconBingo.setVisibility(item.isBingo() ? View.VISIBLE : View.GONE);
            if (item.isSelect()) {
                bgImage.setBackgroundResource(R.mipmap.icon_fruit_select_bg);
            } else {
                if (item.getBetAmount() > 0) {
                    bgImage.setBackgroundResource(R.mipmap.icon_fruit_select_bg_de);
                } else {
                    bgImage.setBackgroundResource(R.mipmap.icon_fruit_default_normal);
                }
            }
        }
    }

    /**
     * Binds one denomination button, using the pressed background for the selected item.
     */
    public class CoinAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<FruitCoinItem, BaseViewHolder> {
        public CoinAdapter() {
            super(R.layout.item_fruit_coin);
        }

        @Override
        public void convert(BaseViewHolder baseHolder, FruitCoinItem coinItem) {
            TextView coinTv = baseHolder.getView(R.id.coin_tv);
            coinTv.setBackgroundResource(coinItem.isSelect() ? R.mipmap.icon_coin_bg_press : R.mipmap.icon_coin_bg_normal);
            coinTv.setText(String.valueOf(coinItem.getCount()));
        }
    }

    /**
     * 开始旋转
     *
     * @param time  旋转时间（秒）
     * @param index 中奖动物位置
     */
    public void startRotation(int time, int index) {
        // isStop stops any tick still delivered after the stop rule has fired from running the
        // spin on.
        isStop = false;
        // Cancelling the betting countdown keeps its onFinish from posting restartRunnable while
        // the wheel is spinning. There is none when no round was counting down (-1) or an earlier
        // turn event already cancelled it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A spin still running (an earlier turn event of the round) is stopped, so only one spin
        // shows the result.
        if (loopTimer != null) {
            loopTimer.cancel();
        }
        // For a 5-second turn the timer ticks every 120 ms, about 41 steps or roughly five loops
        // of 8 cells.
        loopTimer = new CountDownTimer(time * 1000, tickInterval) {
            @Override
            public void onTick(long l) {
                if (isStop) {
                    return;
                }
                // The highlighted step is drawn first and then the counter advances, so the check
                // below sees the cell that was just lit.
                animalAdapter.setList(selectAnimalForTurn(animalIndex));
                animalIndex++;
                if (animalIndex == animals.size()) {
                    animalIndex = 0;
                }
                // Inside this timer, index is the method parameter (the target), while
                // FruitGameDialog.this.index is the previous winner's position. Laps are counted
                // each time the highlight passes the previous winner.
                if (FruitGameDialog.this.index == currentAnimalIndex) {
                    mCount++;
                }
                // Stops on the target only after four passes over the previous winner. With the
                // previous winner at 4 and the target at 2, the highlight stops the first time it
                // reaches cell 2 after the fourth pass over cell 4.
                if (mCount >= maxCount && currentAnimalIndex == index) {
                    isStop = true;
                    showResult(index);
                    loopTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // When time runs out before the stop rule fires, the target is marked directly,
                // wherever the highlight was.
                if (isStop) {
                    return;
                }
                showResult(index);
            }
        };
        loopTimer.start();
    }

    @Override
    public void onDestroy() {
        // Pending result and reload runnables are removed and both timers cancelled, so none of
        // them touch the views after the dialog is destroyed.
        super.onDestroy();
        if (resultRunnable != null) {
            handler.removeCallbacks(resultRunnable);
        }
        if (restartRunnable != null) {
            handler.removeCallbacks(restartRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (loopTimer != null) {
            loopTimer.cancel();
            loopTimer = null;
        }
    }

    @Override
    public void onStart() {
        // The window is laid out at the bottom of the screen, full width and 610 dp tall, on a
        // transparent background.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DisplayUtils.dipToPx(610.0F);
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);//外部是否可以点击
    }

    @Override
    public void onClick(View view) {
        // Each text opens its own dialog on the top activity: exchange, the user's records, or the
        // rules.
        if (view.getId() == R.id.fruit_coin_tv) {
            FruitExchangeDialog dialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), FruitExchangeDialog.class);
        } else if (view.getId() == R.id.fruit_record_tv) {//我的记录
            BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), MineRecordDialog.class);
        } else if (view.getId() == R.id.fruit_rules_tv) {//规则
            BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), FruitRulesDialog.class);
        }
    }

    public Runnable resultRunnable = new Runnable() {
        @Override
        public void run() {
            // With no result yet, or a result without a bet, the round is only reloaded and no
            // result dialog is shown.
            if (gameResult == null || !gameResult.isBetFlag()) {
                initData();
                return;
            }
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            // With no top activity nothing is shown and no reload is started here.
            if (topActivity == null) {
                return;
            }
            GiftManager2.getInstance().reloadWarehouse();
            // The result is handed to GameResultDialog through StaticStore under this key rather
            // than through arguments.
            StaticStore.put("GameResultEntity", gameResult);
            GameResultDialog resultDialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), GameResultDialog.class);
            // The next round is loaded once the result dialog is closed; the isAdded check in
            // initData covers a dialog already gone by then.
            resultDialog.setDismissListener(() -> initData());

        }
    };
    /**
     * Posted by the betting countdown's finish and removed when a turn event arrives.
     */
    public Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            initData();
        }
    };

    public void showResult(int currentSelectIndex) {
        // Recorded as the previous winner, which the next spin uses to count its laps.
        this.index = currentSelectIndex;
        for (FruitNowGameAnimal animal : animals) {
            animal.setSelect(false);
            animal.setBingo(false);
        }
        animals.get(currentSelectIndex).setSelect(true);
        animals.get(currentSelectIndex).setBingo(true);
        animalAdapter.setList(animals);
        // The result runs 1000 ms after the stop and the round total is cleared 2000 ms after it,
        // so the reset comes after the result has been handled.
        handler.postDelayed(resultRunnable, showResultDelay);
        handler.postDelayed(() -> resetCoinCount(), resultTime);
    }

    private void resetCoinCount() {
        // mCount is cleared here so the next spin starts counting laps from zero.
        coinCountText.setText("0");
        mCount = 0;
    }

    public void placeBet(int position) {
        // The stake is read into a local variable at tap time, so changing the denomination before
        // the response arrives does not change the amount added.
        FruitNowGameAnimal fruitNowGameAnimal = animals.get(position);
        int coin = selectCoin;
        BizLayer.getInstance().getChatRoomModule().gameBet(gameInfo.getActivityId(), fruitNowGameAnimal.getId(), coin, new AresSubscriber<GameBetResponse>() {
            @Override
            public void onSuccess(GameBetResponse gameBetResponse) {
                // The server does not return the per-animal amount, so the denomination sent is
                // added locally. The round total is summed over all animals, and the balance comes
                // from the response.
                fruitNowGameAnimal.setBetAmount(fruitNowGameAnimal.getBetAmount() + coin);
                animalAdapter.setData(position, fruitNowGameAnimal);
                int count = 0;
                for (FruitNowGameAnimal e : animals) {
                    count += e.getBetAmount();
                }
                coinCountText.setText(String.valueOf(count));
                magicStickNum = gameBetResponse.getStickNum();
                fruitCoinText.setText(String.valueOf(magicStickNum));
            }
        });
    }
}
