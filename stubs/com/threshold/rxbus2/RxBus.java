// Replacement for the unserved RxBus 2 (com.threshold.rxbus2): called members only.
package com.threshold.rxbus2;

import com.threshold.rxbus2.annotation.RxSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private static volatile Scheduler mainScheduler;
    private final Map<Object, Boolean> subscribers = Collections.synchronizedMap(new IdentityHashMap<Object, Boolean>());

    public static RxBus getDefault() { return DEFAULT; }

    public static void setMainScheduler(Scheduler scheduler) { mainScheduler = scheduler; }

    public void register(Object subscriber) { subscribers.put(subscriber, Boolean.TRUE); }

    public void unregister(Object subscriber) { subscribers.remove(subscriber); }

    /** Matching @RxSubscribe methods run later on the main scheduler if their owner is still registered. */
    public void post(Object event) {
        if (event == null) return;
        ArrayList<Object> subs;
        synchronized (subscribers) {
            subs = new ArrayList<>(subscribers.keySet());
        }
        Scheduler scheduler = mainScheduler != null ? mainScheduler : AndroidSchedulers.mainThread();
        for (Object s : subs) {
            for (Method m : s.getClass().getMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (m.isAnnotationPresent(RxSubscribe.class) && p.length == 1 && p[0].isAssignableFrom(event.getClass())) {
                    m.setAccessible(true);
                    // Every match is delivered on the main scheduler, unlike RxBus2, where the
                    // thread named by @RxSubscribe's observeOnThread is used.
                    scheduler.scheduleDirect(() -> deliver(s, m, event));
                }
            }
        }
    }

    private void deliver(Object s, Method m, Object event) {
        if (!subscribers.containsKey(s)) return;
        try {
            m.invoke(s, event);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }
}
