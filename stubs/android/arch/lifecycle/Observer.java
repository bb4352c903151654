// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served): an observer of a LiveData's value.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
