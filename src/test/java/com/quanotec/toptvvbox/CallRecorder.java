/*
 * Test helper that turns an interface into a dynamic proxy recording every call made on it. Code
 * under test may call the proxy from any thread. invoke stores the method name, the arguments and
 * whether the call ran on the main looper in three parallel lists, under the object's lock. await
 * drives the main looper until a named call appears, asserts it arrived on the main thread and
 * returns its arguments. clear resets the record between steps.
 */
package com.quanotec.toptvvbox;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stands in for a view or listener interface: keeps each call (its name and arguments) that a presenter makes. */
public class CallRecorder implements InvocationHandler {

    /**
     * The three lists always have the same length, and index i describes the i-th recorded call.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private final List<Boolean> onMain = new ArrayList<>();

    public <T> T as(Class<T> type) {
        // Every method of the returned object is routed to invoke. type must be an interface, or
        // Proxy refuses it.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] arguments) {
        // Object's own methods are answered here and not recorded: equals compares identity,
        // hashCode gives the identity hash, and toString a fixed text. This lets a proxy sit in a
        // collection without adding calls.
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == arguments[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "CallRecorder";
        }
        names.add(method.getName());
        // A call with no arguments arrives as null and is stored as an empty array, so readers
        // need no null check.
        args.add(arguments == null ? new Object[0] : arguments);
        onMain.add(Looper.myLooper() == Looper.getMainLooper());
        // Every recorded call returns null, so a proxied method with a primitive return type would
        // throw NullPointerException on unboxing.
        return null;
    }

    private synchronized int indexOf(String name) {
        return names.indexOf(name);
    }

    /** Waits for the first call of that name (answers come on the main looper) and gives its arguments. */
    public Object[] await(String name) throws InterruptedException {
        // The condition reads the lists through the synchronized indexOf, because invoke may run
        // on another thread while the looper is idled.
        TestUtil.idleUntil(() -> indexOf(name) >= 0);
        synchronized (this) {
            int i = names.indexOf(name);
            // idleUntil returns after its time limit without failing, so the call may still be
            // missing here; the failure then lists every name seen so far.
            if (i < 0) {
                fail("no call to " + name + "; calls: " + names);
            }
            // Only the first call with that name is checked and returned; later calls are kept but
            // not looked at here.
            assertTrue(name + " was called off the main thread", onMain.get(i));
            return args.get(i);
        }
    }

    public synchronized List<String> names() {
        // A copy, so the caller can iterate while calls keep arriving.
        return new ArrayList<>(names);
    }

    public synchronized void clear() {
        names.clear();
        args.clear();
        onMain.clear();
    }

    @Override
    public synchronized String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            text.append(names.get(i)).append(Arrays.toString(args.get(i))).append('\n');
        }
        return text.toString();
    }
}
