package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;

/**
 * Declares nothing of its own; all behaviour comes from BaseDialogFragment.
 */
public class PermissionHintFragment extends BaseDialogFragment {
}
