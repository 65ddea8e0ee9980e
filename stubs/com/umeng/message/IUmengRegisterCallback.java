package com.umeng.message;

/**
 * Stand-in for the push SDK's device-registration callback.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
