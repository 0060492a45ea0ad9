package app.rx;

import app.functions.DisposableEmitter;

import io.reactivex.disposables.b_2;
import io.reactivex.e_2;

public abstract class CallbackObservable<T> extends e_2<T> {
    public abstract void subscribeActual(DisposableEmitter<? super b_2> disposableEmitter);

    // Hands a capturing consumer to subscribeActual and returns the disposable it received.
    public final b_2 createDisposable() {
        io.reactivex.internal.util.e_2 consumer = new io.reactivex.internal.util.e_2();
        // The disposable must be handed over before subscribeActual returns, because it is read
        // right after.
        subscribeActual(consumer);
        return consumer.b;
    }
}
