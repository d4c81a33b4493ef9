/*
 * Declares one method that receives an AuthActivity so its dependencies can be injected.
 */
package ro.daltenix.app.ui.auth;

public interface AuthActivity_GeneratedInjector {
  void injectAuthActivity(AuthActivity authActivity);
}
