/*
 * Integer constants identifying three XML resources, referenced by their field names.
 */
package com.tools.app;

public final class R$xml {
  public static final int network_security_config=0x7f150000;
  public static final int share_file_paths=0x7f150001;
  public static final int xuanhu_provider_paths=0x7f150002;

  /**
   * Private constructor prevents instances.
   */
  private R$xml() {}
}
