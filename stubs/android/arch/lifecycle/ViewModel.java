// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served): base class of objects kept in a ViewModelStore.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
