/*
 * Keeps one process-wide instance that owns a single object of each business module, all created
 * when the class initializes. Callers reach a module through getInstance() followed by its getter.
 * Each call returns the same module object, so any state a module keeps is shared by every caller.
 */
package com.eltalin.base.network.biz;

import com.eltalin.base.network.biz.module.AccountModule;
import com.eltalin.base.network.biz.module.CallModule;
import com.eltalin.base.network.biz.module.ChatRoomModule;
import com.eltalin.base.network.biz.module.DynamicModule;
import com.eltalin.base.network.biz.module.GiftModule;
import com.eltalin.base.network.biz.module.MainModule;
import com.eltalin.base.network.biz.module.MessageModule;
import com.eltalin.base.network.biz.module.MineModule;
import com.eltalin.base.network.biz.module.SayuModule;
import com.eltalin.base.network.biz.module.SkillModule;
import com.eltalin.base.network.biz.module.SystemModule;
import com.eltalin.base.network.biz.module.UnionModule;

public class BizLayer {

    /**
     * Created eagerly during class initialization, which the JVM performs once, so getInstance
     * needs no locking.
     */
    private static final BizLayer singleton = new BizLayer();

    /**
     * 获得业务层实例
     */
    public static BizLayer getInstance() {
        return singleton;
    }

    /**
     * Module fields are set while the singleton is constructed, and no setters exist, so each
     * getter returns a non-null object that is never replaced.
     */
    private MineModule mMineModule = new MineModule();

    private AccountModule mAccountModule = new AccountModule();

    private CallModule mCallModule = new CallModule();

    private MessageModule mMessageModule = new MessageModule();

    private SystemModule mSystemModule = new SystemModule();

    private ChatRoomModule mChatRoomModule=  new ChatRoomModule();

    private SayuModule mSayuModule=  new SayuModule();

    private GiftModule mGiftModule=  new GiftModule();

    private MainModule mMainModule=  new MainModule();

    private SkillModule mSkillModule=new SkillModule();

    private UnionModule unionModule =new UnionModule();

    private DynamicModule mDynamicModule=new DynamicModule();

    /**
     * Private so that the static singleton remains the only instance.
     */
    private BizLayer() {
    }

    public AccountModule getAccountModule() {
        return mAccountModule;
    }

    public CallModule getCallModule() {
        return mCallModule;
    }

    public ChatRoomModule getChatRoomModule() {
        return mChatRoomModule;
    }

    public DynamicModule getDynamicModule() {
        return mDynamicModule;
    }

    public GiftModule getGiftModule() {
        return mGiftModule;
    }

    public MainModule getMainModule() {
        return mMainModule;
    }

    public MessageModule getMessageModule() {
        return mMessageModule;
    }

    public MineModule getMineModule() {
        return mMineModule;
    }

    public SayuModule getSayuModule() {
        return mSayuModule;
    }

    public SkillModule getSkillModule() {
        return mSkillModule;
    }

    public SystemModule getSystemModule() {
        return mSystemModule;
    }

    public UnionModule getUnionModule() {
        return unionModule;
    }
}
