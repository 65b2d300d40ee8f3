package com.caldario;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Name must match the permission declared in the manifest for push messages to be delivered.
   */
  public static final class permission {
    /**
     * Permission required to receive messages from jpush sdk. 极光推送消息接收所需要权限
     */
    public static final String JPUSH_MESSAGE="com.fykj.caldario.permission.JPUSH_MESSAGE";
  }
}
