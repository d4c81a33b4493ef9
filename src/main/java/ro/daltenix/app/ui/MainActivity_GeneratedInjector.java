/*
 * Declares the one method through which MainActivity receives its injected dependencies.
 */
package ro.daltenix.app.ui;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity appActivity);
}
