// Stand-in for RongCloud IM kit's chat-screen settings: written from the app's calls.
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.processor.IConversationUIRenderer;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.GIFMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/** Settings of the chat screen and the registry of message row providers. */
public class ConversationConfig {
    public boolean rc_media_selector_contain_video = false;
    private boolean showNewMessageBar = true;
    private boolean showHistoryMessageBar = true;
    private boolean showNewMentionMessageBar = true;
    private ConversationClickListener conversationClickListener;
    private final List<IConversationUIRenderer> viewProcessors = new ArrayList<>();
    private final ProviderManager<UiMessage> messageListProvider = new ProviderManager<>();

    /**
     * This stub registers only text, image and GIF row providers, while IMKit's own config also
     * registers providers for voice, file, recall notices and other built-in content.
     */
    ConversationConfig() {
        messageListProvider.addProvider(new TextMessageItemProvider());
        messageListProvider.addProvider(new ImageMessageItemProvider());
        messageListProvider.addProvider(new GIFMessageItemProvider());
    }

    public boolean isShowNewMessageBar(Conversation.ConversationType type) {
        return showNewMessageBar;
    }

    public void setShowNewMessageBar(boolean show) {
        this.showNewMessageBar = show;
    }

    public boolean isShowHistoryMessageBar(Conversation.ConversationType type) {
        return showHistoryMessageBar;
    }

    public void setShowHistoryMessageBar(boolean show) {
        this.showHistoryMessageBar = show;
    }

    public boolean isShowNewMentionMessageBar(Conversation.ConversationType type) {
        return showNewMentionMessageBar;
    }

    public void setShowNewMentionMessageBar(boolean show) {
        this.showNewMentionMessageBar = show;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        this.conversationClickListener = listener;
    }

    public List<IConversationUIRenderer> getViewProcessors() {
        return viewProcessors;
    }

    public void addViewProcessor(IConversationUIRenderer renderer) {
        if (renderer != null && !viewProcessors.contains(renderer)) {
            viewProcessors.add(renderer);
        }
    }

    /** Later providers win over earlier ones for the same content. */
    public void addMessageProvider(IMessageProvider<? extends MessageContent> provider) {
        messageListProvider.addProvider(provider);
    }

    /** Puts provider in the place of the registered one of the given class (or adds it). */
    public void replaceMessageProvider(Class<?> oldProviderClass, IMessageProvider<? extends MessageContent> provider) {
        messageListProvider.replaceProvider(oldProviderClass, provider);
    }

    public ProviderManager<UiMessage> getMessageListProvider() {
        return messageListProvider;
    }

    /** The provider that draws a content, for summaries; null when none takes it. */
    public IMessageProvider<? extends MessageContent> getMessageProvider(MessageContent content) {
        List<IViewProvider<UiMessage>> providers = messageListProvider.getProviders();
        for (int i = providers.size() - 1; i >= 0; i--) {
            IViewProvider<UiMessage> provider = providers.get(i);
            if (provider instanceof IMessageProvider && ((IMessageProvider<?>) provider).isSummaryType(content)) {
                return (IMessageProvider<? extends MessageContent>) provider;
            }
        }
        return null;
    }
}
