/*
 * Tests CallbackObservable through a subclass that keeps subscribers and feeds them only once
 * createDisposable connects it, and checks that the Schedulers accessors return whatever
 * RxJavaPlugins hands back.
 */
package app.rx;

import static org.junit.Assert.assertSame;

import app.schedulers.Schedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RxCopiesTest {

    /** A callback-style source: subscribers wait until the source is connected, then get its value. */
    static final class CallbackSource extends CallbackObservable<String> {
        /**
         * Subscribers wait here until the consumer overload runs.
         */
        final List<Observer<? super String>> observers = new ArrayList<>();
        /**
         * Fixed disposable, so the test can check by identity that createDisposable returns it.
         */
        final Disposable connection = Disposables.empty();

        @Override
        protected void subscribeActual(Observer<? super String> observer) {
            // Observer contract: onSubscribe must come before any onNext.
            observer.onSubscribe(Disposables.empty());
            observers.add(observer);
        }

        @Override
        public void subscribeActual(Consumer<? super Disposable> disposableEmitter) {
            try {
                disposableEmitter.accept(connection);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            for (Observer<? super String> observer : observers) {
                observer.onNext("connected");
            }
        }
    }

    @Test
    public void callbackSourceDeliversToSubscriberAndHandsBackItsDisposable() {
        CallbackSource source = new CallbackSource();
        // Subscribes a TestObserver; no value has arrived yet.
        TestObserver<String> subscriber = source.test();

        // Both assertions below need createDisposable to have run the consumer overload: the
        // subscriber must hold the value and the returned disposable must be the connection.
        Disposable disposable = source.createDisposable();

        subscriber.assertValue("connected");
        assertSame(source.connection, disposable);
    }

    @Test
    public void schedulerAccessorsAnswerThroughThePluginHooks() {
        TestScheduler computation = new TestScheduler();
        TestScheduler newThread = new TestScheduler();
        // These handlers replace the schedulers that RxJavaPlugins returns; reset in finally
        // restores the defaults for other tests in the JVM.
        RxJavaPlugins.setComputationSchedulerHandler(s -> computation);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> newThread);
        try {
            assertSame(computation, Schedulers.getComputation());
            assertSame(newThread, Schedulers.getNewThread());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
