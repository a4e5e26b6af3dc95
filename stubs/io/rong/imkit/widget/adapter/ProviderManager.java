// Stand-in for RongCloud IM kit's provider registry: written from the app's calls.
package io.rong.imkit.widget.adapter;

import java.util.ArrayList;
import java.util.List;

/** The providers of an adapter; an item's view type is the index of the first that takes it. */
public class ProviderManager<T> {
    private final List<IViewProvider<T>> providers = new ArrayList<>();
    private IViewProvider<T> defaultProvider;

    public ProviderManager() {
    }

    public ProviderManager(List<? extends IViewProvider<T>> providers) {
        this.providers.addAll(providers);
    }

    public void addProvider(IViewProvider<T> provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public void addProvider(int index, IViewProvider<T> provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(Math.min(Math.max(index, 0), providers.size()), provider);
        }
    }

    public void removeProvider(IViewProvider<T> provider) {
        providers.remove(provider);
    }

    public void replaceProvider(Class<?> oldProviderClass, IViewProvider<T> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (oldProviderClass.isInstance(providers.get(i))) {
                providers.set(i, provider);
                return;
            }
        }
        addProvider(provider);
    }

    public void setDefaultProvider(IViewProvider<T> provider) {
        this.defaultProvider = provider;
    }

    public List<IViewProvider<T>> getProviders() {
        return providers;
    }

    public int getItemViewType(T item) {
        for (int i = providers.size() - 1; i >= 0; i--) {
            if (providers.get(i).isItemViewType(item)) {
                return i;
            }
        }
        return -1;
    }

    public IViewProvider<T> getProvider(int viewType) {
        if (viewType >= 0 && viewType < providers.size()) {
            return providers.get(viewType);
        }
        return defaultProvider;
    }

    public IViewProvider<T> getProvider(T item) {
        return getProvider(getItemViewType(item));
    }
}
