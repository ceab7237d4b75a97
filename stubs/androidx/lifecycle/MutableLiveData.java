// Stand-in for androidx.lifecycle's MutableLiveData: holds the latest value and hands every new
// value to the observers added with observeForever. Unlike the library, postValue tells the
// observers at once on the calling thread (there is no main-thread hop).
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MutableLiveData<T> {
    private volatile T value;
    private final List<Observer<? super T>> observers = new CopyOnWriteArrayList<>();

    public MutableLiveData() {
    }

    public T getValue() {
        return value;
    }

    public void postValue(T value) {
        setValue(value);
    }

    public void setValue(T value) {
        this.value = value;
        for (Observer<? super T> observer : observers) {
            observer.onChanged(value);
        }
    }

    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (value != null) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }
}
