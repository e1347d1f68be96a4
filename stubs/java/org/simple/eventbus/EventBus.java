// Stand-in for AndroidEventBus (org.simple.eventbus): a post reaches every registered object's
// @Subscriber methods whose tag and parameter type match, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    /** Tag of post(Object) and of a @Subscriber without a tag. */
    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    /**
     * Registered objects stay strongly held here until unregister is called, whereas
     * AndroidEventBus keeps its subscribers only through weak references.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, final String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event, tag);
            }
        });
    }

    private void deliver(Object event, String tag) {
        for (Object target : subscribers) {
            // the app's own classes only: the framework and support classes hold no subscribers
            for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.")
                    && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber s = m.getAnnotation(Subscriber.class);
                    Class<?>[] types = m.getParameterTypes();
                    if (s == null || !s.tag().equals(tag) || types.length != 1
                            || !boxed(types[0]).isInstance(event)) {
                        continue;
                    }
                    m.setAccessible(true);
                    // An exception thrown by a subscriber is rethrown here, so it reaches the
                    // poster or the main looper; AndroidEventBus catches it and only prints its
                    // stack trace.
                    try {
                        m.invoke(target, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                        if (cause instanceof Error) throw (Error) cause;
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
    }

    /** The subscribers' one primitive parameter type is boolean. */
    private static Class<?> boxed(Class<?> type) {
        return type == boolean.class ? Boolean.class : type;
    }
}
