// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served): gets a ViewModel from a store, creating it with the factory when missing.
package android.arch.lifecycle;

public class ViewModelProvider {
    private static final String DEFAULT_KEY = "android.arch.lifecycle.ViewModelProvider.DefaultKey";
    private final ViewModelStore mViewModelStore;
    private final Factory mFactory;

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    /**
     * This stub has only the store-and-factory constructor, while the library also takes a
     * ViewModelStoreOwner and provides NewInstanceFactory.
     */
    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mViewModelStore = store;
        mFactory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return get(DEFAULT_KEY + ":" + canonicalName, modelClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(String key, Class<T> modelClass) {
        ViewModel viewModel = mViewModelStore.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        viewModel = mFactory.create(modelClass);
        mViewModelStore.put(key, viewModel);
        return (T) viewModel;
    }
}
