/*
 * Delivers string tags to registered objects by reflection. post first moves itself onto the main
 * thread, then walks each subscriber's class chain and invokes every method whose Subscribe
 * annotation lists the tag. The subscriber list is static and shared by all callers, so an object
 * stays registered until unregister is called.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tag bus. A registered object receives a tag on each of its methods marked {@link Subscribe} with
 * that tag; the method takes the posted object or nothing. Delivery is on the main thread.
 */
public class EventBusHelper {

  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.METHOD)
  public @interface Subscribe {
    String[] value();
  }

  /**
   * Copy-on-write, so post iterates a snapshot and a delivered method may register or unregister
   * without a ConcurrentModificationException.
   */
  private static final List<Object> subscribers = new CopyOnWriteArrayList<>();
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void register(Object subscriber) {
    // Registering the same object twice keeps one entry, so it is called once per matching method.
    if (!subscribers.contains(subscriber)) {
      subscribers.add(subscriber);
    }
  }

  public static void unregister(Object subscriber) {
    subscribers.remove(subscriber);
  }

  public static void post(String tag) {
    post(tag, null);
  }

  public static void post(String tag, Object event) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // Off the main thread the post is queued and returns at once; delivery happens later, in
      // order with other queued posts.
      mainHandler.post(() -> post(tag, event));
      return;
    }
    for (Object subscriber : subscribers) {
      // an overriding method is reached through its super declaration too: call each name once
      Set<String> called = new HashSet<>();
      for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
        for (Method method : c.getDeclaredMethods()) {
          Subscribe subscribe = method.getAnnotation(Subscribe.class);
          if (subscribe != null && Arrays.asList(subscribe.value()).contains(tag)
              && subscribers.contains(subscriber) && called.add(method.getName())) {
            invoke(subscriber, method, event);
          }
        }
      }
    }
  }

  private static void invoke(Object subscriber, Method method, Object event) {
    try {
      method.setAccessible(true);
      // A method with no parameter ignores the event; otherwise it gets the event, which post(tag)
      // passes as null.
      if (method.getParameterTypes().length == 0) {
        method.invoke(subscriber);
      } else {
        method.invoke(subscriber, event);
      }
    } catch (ReflectiveOperationException e) {
      // An exception thrown inside the subscriber arrives as the cause and is rethrown wrapped,
      // which stops delivery to the remaining subscribers.
      throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
    }
  }
}
