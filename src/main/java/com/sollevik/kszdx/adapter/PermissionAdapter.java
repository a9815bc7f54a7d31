/*
 * Wraps Android runtime permission requests for seven groups behind one shared instance. A
 * requestXxx call stores the caller's callback. If every permission in the group is already
 * granted, it calls onPermissionGet at once. Otherwise it asks the system through the current
 * Activity with that group's request code. The Activity must forward its
 * onRequestPermissionsResult here; that method checks the grants, fires onPermissionGet or
 * onPermissionLost, and drops the callback. Only one callback is held, so a second request made
 * before the first answer replaces the first caller's callback.
 */
package com.sollevik.kszdx.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请处理工具类
 *
 */
public class PermissionAdapter {
	
    /**
     * 权限请求码：发送短信、读短信、接收短信
     */
    private final static int REQ_PERMISSION_SMS = 1;
    /**
     * 权限请求码：读取手机状态
     */
    private final static int REQ_PERMISSION_PHONE = 2;
    /**
     * 权限请求码：定位
     */
    private final static int REQ_PERMISSION_LOCATION = 3;
    /**
     * 权限请求码：建议使用通讯录
     */
    private final static int REQ_PERMISSION_CONTACTS = 4;
    /**
     * 权限请求码：建议使用摄像头
     */
    private final static int REQ_PERMISSION_CAMERA = 5;
    /**
     * 权限请求码：建议使用麦克风
     */
    private final static int REQ_PERMISSION_MICROPHONE = 6;
    /**
     * 权限请求码：建议使用存储设备
     */
    private final static int REQ_PERMISSION_STORAGE = 7;
    // ------------------------------需要用户授权完成后设置回调接口--------------------------------
    private PermissionVerifyCallBack permissionCallback;
    /**
     * The Activity used for permission checks and dialogs; getInstance replaces it on every call.
     */
    private Activity context;
    /**
     * Once created, it lives for the whole process, so every screen shares the one callback slot.
     */
    private static PermissionAdapter instance = null;

    /**
     * 获取单例
     */
    public static PermissionAdapter getInstance(Activity context) {
        if (instance == null) {
            synchronized (PermissionAdapter.class) {
                instance = new PermissionAdapter(context);
            }
        }
        // Reassigned even when the instance already exists, so the dialog comes from the latest
        // caller and not from the Activity that first created the instance.
        instance.context = context; // 请求总发给当前界面
        return instance;
    }

    /**
     * 私有构造
     */
    private PermissionAdapter(Activity context) {
        this.context = context;
    }

    /**
     * 验证权限申请结果
     *
     */
    public boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise
        // return false.
        if (grantResults.length < 1) {
            // An empty result array counts as a denial, so a request that ended without answers
            // never reports success.
            return false;
        }
        // Every entry must be granted. For {GRANTED, DENIED}, the loop returns false at the second
        // entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求麦克风使用权限
     *
     * @param callBack 权限回调
     */
    public void requestMicrophonePermission(PermissionVerifyCallBack callBack) {
        this.permissionCallback = callBack;
        // When the permission is already granted, the callback runs synchronously before this call
        // returns. Otherwise the answer arrives later through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQ_PERMISSION_MICROPHONE);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    /**
     * 请求摄像头使用权限
     *
     * @param callBack 权限回调
     */
    public void requestCameraPermission(PermissionVerifyCallBack callBack) {
        this.permissionCallback = callBack;
        // Same pattern as the microphone request: store the callback, then either request CAMERA
        // or report success at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                    REQ_PERMISSION_CAMERA);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    /**
     * 请求通信录使用权限
     *
     * @param callBack 权限回调
     */
    public void requestContactsPermission(PermissionVerifyCallBack callBack) {
        this.permissionCallback = callBack;
        // Checks and requests only GET_ACCOUNTS for the contacts group.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.GET_ACCOUNTS},
                    REQ_PERMISSION_CONTACTS);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    /**
     * 请求定位使用权限
     *
     * @param callBack 权限回调
     */
    public void requestLocationPermission(PermissionVerifyCallBack callBack) {
        this.permissionCallback = callBack;
        // Checks only ACCESS_FINE_LOCATION; the request uses code 3.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQ_PERMISSION_LOCATION);
        } else {
            permissionCallback.onPermissionGet();
        }
    }

    /**
     * 请求使用手机权限
     *
     * @param callBack 权限回调
     */
    public void requestPhonePermission(PermissionVerifyCallBack callBack) {
        this.permissionCallback = callBack;
        // Checks only READ_PHONE_STATE; the request uses code 2.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQ_PERMISSION_PHONE);
        } else {
            permissionCallback.onPermissionGet();
        }
    }
    
    /**
     * 请求使用存储器权限
     *
     * @param callBack 权限回调
     */
    public void requestStoragePermission(PermissionVerifyCallBack callBack) {
        this.permissionCallback = callBack;
        // If either storage permission is missing, both are requested. The result then holds two
        // entries, and both must be granted for onPermissionGet.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQ_PERMISSION_STORAGE);
        }else {
            permissionCallback.onPermissionGet();
        }
    }

    /**
     * 请求短信权限
     *
     * @param callBack 权限回调
     */
    public void requestSmsPermission(PermissionVerifyCallBack callBack) {
        this.permissionCallback = callBack;
        // If any of the three SMS permissions is missing, all three are requested. A partial grant
        // ends in onPermissionLost.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS},
                    REQ_PERMISSION_SMS);
        }else {
            permissionCallback.onPermissionGet();
        }
    }

    /**
     * 权限申请处理回调函数
     * 应在调用请求权限方法onRequestPermissionsResult方法中调用
     *
     * @param requestCode  请求码回调
     * @param permissions  权限数组
     * @param grantResults 请求结果回调
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All seven codes share one branch. The code only filters out results this class did not
        // start; it does not choose the callback, since only one is stored.
        switch (requestCode) {
            case REQ_PERMISSION_CAMERA:
            case REQ_PERMISSION_CONTACTS:
            case REQ_PERMISSION_LOCATION:
            case REQ_PERMISSION_MICROPHONE:
            case REQ_PERMISSION_PHONE:
            case REQ_PERMISSION_SMS:
            case REQ_PERMISSION_STORAGE:
                // Null when nothing is pending or the result was already handled, so a stray or
                // repeated result does nothing.
                if (permissionCallback != null) {
                    if (verifyPermissions(grantResults)) {
                        permissionCallback.onPermissionGet();
                    } else {
                        permissionCallback.onPermissionLost();
                    }
                    // Cleared after one delivery so the same callback cannot fire twice for one
                    // request.
                    permissionCallback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限申请回调接口
     */
    public interface PermissionVerifyCallBack {
        /**
         * 权限获取成功处理，主要是调用设备功能接口方法
         */
        void onPermissionGet();

        /**
         * 权限获取失败处理
         */
        void onPermissionLost();
    }
}
