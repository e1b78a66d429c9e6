package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @BoundView fields of an activity or view holder from an inflated view tree. Only
 * fields; clicks are wired by the app itself.
 */
public class BoundViewInjector {

    /**
     * Walks the declared fields of target's class and its superclasses, stopping before stopClass.
     */
    public static void inject(Object target, View root, Class<?> stopClass) {
        for (Class<?> cls = target.getClass(); cls != null && cls != stopClass && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BoundView boundView = field.getAnnotation(BoundView.class);
                if (boundView == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(boundView.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot bind " + field, e);
                }
            }
        }
    }
}
