// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served): the value holder the support library's Fragment keeps its view lifecycle owner in.
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T mData;

    protected void setValue(T value) {
        mData = value;
    }

    public T getValue() {
        return mData;
    }

    // Nothing on the app's paths observes a LiveData, so there is no observer to remove.
    public void removeObserver(Observer<? super T> observer) {
    }
}
