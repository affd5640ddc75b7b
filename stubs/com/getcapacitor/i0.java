// Stand-in for Capacitor's PluginHandle: creates the plugin once and invokes its methods by name.
package com.getcapacitor;

import annotation.PluginRegistration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class i0 {
    public final String d;
    private final Bridge bridge;
    private final Class<? extends Plugin> type;
    private Plugin instance;

    public i0(Bridge bridge, Class<? extends Plugin> type) {
        this.bridge = bridge;
        this.type = type;
        this.d = type.getAnnotation(PluginRegistration.class).name();
    }

    public void a(PluginCall call, String method) throws j0_2, v_2 {
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new j0_2("Unable to load plugin instance of " + d, e);
            }
            instance.bridge = bridge;
            instance.handle = this;
        }
        for (Method candidate : type.getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(PluginMethod.class)) {
                try {
                    candidate.invoke(instance, call);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
        throw new v_2("No method " + method + " found for plugin " + d);
    }
}
