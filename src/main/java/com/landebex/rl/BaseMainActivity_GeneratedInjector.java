package com.landebex.rl;

/**
 * Contract for injecting dependencies into a given BaseMainActivity instance.
 */
public interface BaseMainActivity_GeneratedInjector {
  void injectBaseMainActivity(BaseMainActivity baseMainActivity);
}
