package app.rx;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public abstract class CallbackObservable<T> extends Observable<T> {
    public abstract void subscribeActual(Consumer<? super Disposable> disposableEmitter);

    // Hands a capturing consumer to subscribeActual and returns the disposable it received.
    public final Disposable createDisposable() {
        io.reactivex.internal.util.ConnectConsumer consumer = new io.reactivex.internal.util.ConnectConsumer();
        // The disposable must be handed over before subscribeActual returns, because it is read
        // right after.
        subscribeActual(consumer);
        return consumer.disposable;
    }
}
