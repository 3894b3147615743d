package net.galrenix.www.etc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** A posted observation reaches the feed while it is registered, and not after. */
public class RxBusTest {

    @Test
    public void aPostReachesOnlyTheRegisteredListeners() {
        List<Long> heard = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().register(heard::add);

        RxBus.getInstance().post(42L);
        subscription.unsubscribe();
        RxBus.getInstance().post(43L);

        assertEquals(1, heard.size());
        assertEquals(42L, (long) heard.get(0));
    }
}
