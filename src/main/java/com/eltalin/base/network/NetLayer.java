/*
 * Process-wide HTTP client singleton built on HttpClientBase. init configures the inherited OkHttp
 * builder (mOKBuilder) and Retrofit builder (mRbuilder) with a TLS socket factory backed by the
 * platform's default trust store, a header interceptor and the base URL from HttpUrlManager. Each
 * service getter builds its Retrofit interface lazily and caches it. changUrl drops all these
 * caches and reruns init, so later getters use the current URL. changUrl and every getter are
 * synchronized on the same instance, so a rebuild cannot interleave with a lazy build.
 */
package com.eltalin.base.network;

import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.intercepter.HeadIntercepter;
import com.eltalin.base.network.service.AccountService;
import com.eltalin.base.network.service.CallService;
import com.eltalin.base.network.service.ChatRoomService;
import com.eltalin.base.network.service.DynamicService;
import com.eltalin.base.network.service.GiftService;
import com.eltalin.base.network.service.MainService;
import com.eltalin.base.network.service.MessageService;
import com.eltalin.base.network.service.MineService;
import com.eltalin.base.network.service.RechargeService;
import com.eltalin.base.network.service.SayuService;
import com.eltalin.base.network.service.SkillService;
import com.eltalin.base.network.service.SystemService;
import com.eltalin.base.network.service.UnionService;
import com.eltalin.network.HttpClientBase;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class NetLayer extends HttpClientBase {
    /**
     * Created eagerly when the class loads. The constructor runs init, so HttpUrlManager must be
     * able to supply a URL by the first use of NetLayer.
     */
    private static NetLayer instance = new NetLayer();

    private NetLayer() {
        init();
    }

    public static NetLayer getInstance(){
        return instance;
    }

    private void init() {
        // The socket factory and the trust manager passed with it each come from their own
        // defaultTrustManager call, so each is a separate instance of the system default.
        mOKBuilder.sslSocketFactory(createSSLSocketFactory(),defaultTrustManager());
        mOKBuilder.addInterceptor(new HeadIntercepter());
        // The base URL is read once here. Later URL changes take effect only through changUrl.
        mRbuilder.baseUrl(HttpUrlManager.getAppHttpUrl());
    }

    /**
     * Runs the base-class reset, clears every cached service proxy, then reapplies init. A new
     * service field added below must also be nulled here, or its getter keeps returning a proxy
     * built against the old base URL.
     */
    public synchronized void changUrl(){
        reset();
        mMineService = null;
        mAccountService = null;
        mCallService = null;
        mMessageService = null;
        mSystemService = null;
        mRechargeService = null;
        mSayuService = null;
        mGiftService = null;
        mMainService = null;
        mSkillService = null;
        mChatRoomService = null;
        mDynamicService = null;
        mUnionService = null;
        init();
    }

    /**
     * Any failure while building the TLS context is caught, and the method then returns null.
     */
    public SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is offered, and a null
            // SecureRandom lets the provider choose its default source.
            sc.init(null, new TrustManager[] { defaultTrustManager() },
                    null);
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    /**
     * Initialising the factory with a null KeyStore loads the system's default trusted CAs. The
     * loop returns the first X509TrustManager found. If none exists, or initialisation fails, it
     * throws IllegalStateException instead of returning null.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Cached proxy. It is null until the first getter call and again after each changUrl.
     */
    private MineService mMineService;

    /**
     * getInstance() is this same singleton, so the proxy is built from the current builders and
     * then reused until changUrl clears it. The getters below all follow this pattern.
     */
    public synchronized MineService getMineService() {
        if (mMineService == null) {
            mMineService = getInstance().build(MineService.class);
        }
        return mMineService;
    }


    private AccountService mAccountService;

    public synchronized AccountService getAccountService() {
        if (mAccountService == null) {
            mAccountService = getInstance().build(AccountService.class);
        }
        return mAccountService;
    }

    private CallService mCallService;

    public synchronized CallService getCallService() {
        if (mCallService == null) {
            mCallService = getInstance().build(CallService.class);
        }
        return mCallService;
    }

    private MessageService mMessageService;

    public synchronized MessageService getMessageService() {
        if (mMessageService == null) {
            mMessageService = getInstance().build(MessageService.class);
        }
        return mMessageService;
    }

    private SystemService mSystemService;

    public synchronized SystemService getSystemService() {
        if (mSystemService == null) {
            mSystemService = getInstance().build(SystemService.class);
        }
        return mSystemService;
    }

    private RechargeService mRechargeService;

    public synchronized RechargeService getRechargeService() {
        if (mRechargeService == null) {
            mRechargeService = getInstance().build(RechargeService.class);
        }
        return mRechargeService;
    }

    private SayuService mSayuService;

    public synchronized SayuService getSayuService() {
        if (mSayuService == null) {
            mSayuService = getInstance().build(SayuService.class);
        }
        return mSayuService;
    }

    private GiftService mGiftService;

    public synchronized GiftService getGiftService() {
        if (mGiftService == null) {
            mGiftService = getInstance().build(GiftService.class);
        }
        return mGiftService;
    }

    private MainService mMainService;

    public synchronized MainService getMainService() {
        if (mMainService == null) {
            mMainService = getInstance().build(MainService.class);
        }
        return mMainService;
    }

    private SkillService mSkillService;

    /**
     * Builds and caches the SkillService proxy, the same way as the other getters.
     */
    public synchronized SkillService getKillService() {
        if (mSkillService == null) {
            mSkillService = getInstance().build(SkillService.class);
        }
        return mSkillService;
    }

    private ChatRoomService mChatRoomService;

    public synchronized ChatRoomService getChatRoomService() {
        if (mChatRoomService == null) {
            mChatRoomService = getInstance().build(ChatRoomService.class);
        }
        return mChatRoomService;
    }

    private DynamicService mDynamicService;

    public synchronized DynamicService getDynamicService() {
        if (mDynamicService == null) {
            mDynamicService = getInstance().build(DynamicService.class);
        }
        return mDynamicService;
    }

    private UnionService mUnionService;

    public synchronized UnionService getUnionService() {
        if (mUnionService == null) {
            mUnionService = getInstance().build(UnionService.class);
        }
        return mUnionService;
    }
}
