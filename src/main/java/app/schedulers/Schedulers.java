/*
 * Creates RxJava schedulers once for the class and hands them out through static getters, sending
 * both creation and lookup through RxJavaPlugins so installed hooks can replace them. The static
 * block passes a Callable supplier for each of the single, computation, new-thread and io
 * schedulers to the plugin init methods. Each init method calls its supplier, or an init handler
 * wrapping it, and returns the result; only the computation and new-thread results are kept in
 * fields. Each supplier reads a holder class, so a scheduler's constructor runs only when its
 * holder is first loaded.
 */
package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Static accessors for shared {@link Scheduler} instances.
 */
public final class Schedulers {

    static final Scheduler computation;
    static final Scheduler newThread;

    /**
     * Taken directly from TrampolineScheduler.instance() without going through a plugin init
     * method.
     */
    static final Scheduler trampoline;

    static {
        // The single and io schedulers are only registered with the plugin hooks.
        RxJavaPlugins.initSingleScheduler(new SingleSupplier());
        computation = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        newThread = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());
        trampoline = TrampolineScheduler.instance();
        RxJavaPlugins.initIoScheduler(new IoSupplier());
    }

    /**
     * Gets the {@link Scheduler} that is used for computation-bound work.
     *
     * @return the computation scheduler
     */
    public static Scheduler getComputation() {
        // Applies the computation hook on every call: the handler's result if one is installed,
        // otherwise the stored scheduler.
        return RxJavaPlugins.onComputationScheduler(computation);
    }

    /**
     * Gets the new-thread {@link Scheduler}.
     *
     * @return the new-thread scheduler
     */
    public static Scheduler getNewThread() {
        return RxJavaPlugins.onNewThreadScheduler(newThread);
    }

    /**
     * Gets the trampoline {@link Scheduler}.
     *
     * @return the trampoline scheduler
     */
    public static Scheduler getTrampoline() {
        // No plugin hook is applied, so this always returns the same instance.
        return trampoline;
    }

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    /**
     * The JVM initializes a holder class on its first access, so each scheduler is built lazily,
     * exactly once, with class initialization making that thread-safe.
     */
    static final class ComputationHolder {
        static final Scheduler scheduler
                = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    static final class IoHolder {
        static final Scheduler scheduler
                = new io.reactivex.internal.schedulers.IoScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler
                = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    static final class SingleHolder {
        static final Scheduler scheduler
                = new io.reactivex.internal.schedulers.SingleScheduler();
    }
}
