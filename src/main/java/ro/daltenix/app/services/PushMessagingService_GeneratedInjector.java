/*
 * Declares one method for injecting a given PushMessagingService instance's fields.
 */
package ro.daltenix.app.services;

public interface PushMessagingService_GeneratedInjector {
  void injectPushMessagingService(PushMessagingService pushMessagingService);
}
