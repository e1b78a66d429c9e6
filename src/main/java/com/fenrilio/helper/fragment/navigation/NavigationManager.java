package com.fenrilio.helper.fragment.navigation;

/**
 * Switches one container between fragments of the registered classes, one shown at a time.
 */
public interface NavigationManager<F> {

    void addFragment(Class<? extends F>... fragmentClasses);

    /**
     * Shows the fragment of this class, creating it on first use, and hides the others.
     */
    void show(Class<? extends F> fragmentClass);
}
