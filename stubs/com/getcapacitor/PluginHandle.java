// Stand-in for Capacitor's PluginHandle: creates the plugin once and invokes its methods by name.
package com.getcapacitor;

import annotation.PluginRegistration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginHandle {
    public final String id;
    private final Bridge bridge;
    private final Class<? extends Plugin> type;
    private Plugin instance;

    public PluginHandle(Bridge bridge, Class<? extends Plugin> type) {
        this.bridge = bridge;
        this.type = type;
        this.id = type.getAnnotation(PluginRegistration.class).name();
    }

    public void invoke(PluginCall call, String method) throws PluginLoadException, InvalidPluginMethodException {
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new PluginLoadException("Unable to load plugin instance of " + id, e);
            }
            // Only the bridge and handle are set here, and the plugin's load() is never called,
            // unlike Capacitor's PluginHandle.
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
        throw new InvalidPluginMethodException("No method " + method + " found for plugin " + id);
    }
}
