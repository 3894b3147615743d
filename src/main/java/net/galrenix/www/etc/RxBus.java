package net.galrenix.www.etc;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus for the seq of a newly posted observation. Events go to the listeners
 * registered at the time of post, on the posting thread.
 */
public class RxBus {
    private static RxBus instance = null;
    private final Subject<Long, Long> bus = new SerializedSubject<>(PublishSubject.<Long>create());

    public static RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * Unsubscribing the returned subscription stops the deliveries to this listener.
     */
    public Subscription register(final Listener listener) {
        return bus.subscribe(observationSeq -> listener.on(observationSeq));
    }

    public void post(long observationSeq) {
        bus.onNext(observationSeq);
    }

    public interface Listener {
        void on(long observationSeq);
    }
}
