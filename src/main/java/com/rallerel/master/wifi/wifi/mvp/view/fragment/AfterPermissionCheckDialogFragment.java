package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpDialogFragment;
import com.sun.common.mvp.AdModule;

import java.util.List;

/**
 * Retention dialog shown when a permission is still off after the guide: names the permission
 * (32 lock screen, 100 background pop-up, 999 both, -1 background run) and offers to open it.
 */
public class AfterPermissionCheckDialogFragment extends BaseMvpDialogFragment {

    /**
     * Optional. Both buttons still dismiss the dialog when no listener is set.
     */
    public PermissionListener listener;
    public int guideType;

    public static AfterPermissionCheckDialogFragment newInstance() {
        return new AfterPermissionCheckDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dialog_after_permission;
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {

    }

    @Override
    public void initWidgets(View rootView) {
        TextView tvMessage = rootView.findViewById(R.id.home_permission_message);
        tvMessage.setText(String.format("检测到「%s」权限仍未开启，开启后才能及时为你清理和加速", getPermissionName()));
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.home_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.home_permission_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirm();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initDataAndEvents() {

    }

    public String getPermissionName() {
        switch (guideType) {
            case 32:
                return "锁屏显示";
            case 100:
                return "后台弹出界面";
            case 999:
                return "后台弹出界面、锁屏显示";
            default:
                return "后台运行";
        }
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * confirm is called from the "open" button and cancel from the "not now" button.
     */
    public interface PermissionListener {
        void confirm();

        void cancel();
    }
}
