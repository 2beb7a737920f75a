/*
 * Receiver for forwarded Activity events: every method is a default no-op, so an implementation
 * overrides only the events it cares about and is passed to IAbSdk.setActivityCallback.
 */
package com.aq.sdk.itfaces;

import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {
    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onRestart(){

    }

    default void onDestroy() {
    }

    default void onBackPressed() {
    }

    default void onNewIntent(Intent intent) {
    }

    /**
     * Receives the new Configuration; onConfigurationChanged in IAbSdk takes the same parameter.
     */
    default void onConfigurationChanged(Configuration configuration){

    }

    /**
     * Android权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 允许结果
     */
    default void onRequestPermissionsResult(int requestCode, String[] permissions,
                                            int[] grantResults) {
    }

    /**
     * onActivityResult回调
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
