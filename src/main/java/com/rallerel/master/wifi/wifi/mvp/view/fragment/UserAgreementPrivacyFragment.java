/*
 * Shows a modal agreement dialog whose confirm button proceeds only once the checkbox is ticked,
 * and reports the user's choice as an AgreementEvent on EventBus. The dialog ignores outside
 * touches and cancel, while the back key finishes the whole host activity. Checkbox changes update
 * the agreed flag and restyle the confirm button. onViewClicked, wired up by the binding class,
 * opens one of two activities, rejects with AgreementEvent(false), or, when agreed, saves "Agree"
 * to SettingsStore, posts AgreementEvent(true) and dismisses.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;
import com.rallerel.master.wifi.wifi.mvp.view.activity.SecPriAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.UsPriAct;
import com.sun.common.event.AgreementEvent;
import org.greenrobot.eventbus.EventBus;
import com.sun.common.settings.SettingsStore;

public class UserAgreementPrivacyFragment extends BaseDialogFragment {

    public TextView tvUserAgreement;
    public TextView tvPrivacy;
    public TextView tvDisAgreement;
    public TextView tvAgreement;
    public CheckBox mCbCheck;
    /**
     * Starts false, and in this class only the checkbox listener changes it. Tapping confirm
     * before ticking the box therefore shows a toast.
     */
    public boolean agreed;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment creates its dialog before the view, so getDialog() is available here.
        // Both calls keep the dialog open until confirm dismisses it or the activity ends.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume. Returning true consumes back before the dialog's own cancel
        // handling sees it, and other keys return false to pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // back leaves the whole activity instead of only closing the dialog
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    public static UserAgreementPrivacyFragment newInstance(boolean agreed) {
        UserAgreementPrivacyFragment fragment = new UserAgreementPrivacyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bp;
    }


    @Override
    public void initWidgets(View view) {
    }

    @Override
    public void initViews(View view) {
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                UserAgreementPrivacyFragment.this.agreed = isChecked;
                // Checked and unchecked states each use a fixed pair of text color and background
                // drawable, so the button's look follows agreed.
                tvAgreement.setTextColor(Color.parseColor(isChecked ? "#FFFFFF" : "#c1c1c1"));
                tvAgreement.setBackground(getActivity().getResources().getDrawable(isChecked ? R.drawable.av : R.drawable.aw));
            }
        });
    }

    @Override
    public void initDataAndEvents() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ob:
                UsPriAct.start(getActivity());
                break;
            case R.id.oa:
                SecPriAct.start(getActivity());
                break;
            // Disagreeing only toasts and posts the event; the dialog stays open and nothing is
            // saved.
            case R.id.eo:
                Toast disagreeToast = Toast.makeText(getContext(), getResources().getString(R.string.av), Toast.LENGTH_SHORT);
                disagreeToast.show();
                VdsAgent.showToast(disagreeToast);
                EventBus.getDefault().post(new AgreementEvent(false));
                break;
            case R.id.en:
                // dismissAllowingStateLoss dismisses even after the activity's state has been
                // saved, instead of throwing.
                if (agreed) {
                    SettingsStore.save("Agree");
                    EventBus.getDefault().post(new AgreementEvent(true));
                    dismissAllowingStateLoss();
                } else {
                    Toast confirmToast = Toast.makeText(getContext(), "请确认已阅读《用户协议》及《隐私政策》", Toast.LENGTH_SHORT);
                    confirmToast.show();
                    VdsAgent.showToast(confirmToast);
                }
                break;
        }
    }
}
