/*
 * Home list adapter that lays rows out in a fixed order: at most one state row, the five function
 * cards, the connected network when the fragment reports a connection, then the nearby networks.
 * All rows use one layout and Holder, and the view type only chooses how a row is bound. Positions
 * map back to data by subtracting the sizes of the earlier sections. The state is read at
 * construction and in refresh, not on every bind. After release the list has no rows and every
 * click listener returns without acting.
 */
package com.sun.common.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.ArpCheckFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.NetAccelerateFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.NetSpeedTestFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneCoolingFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.WifiDetailFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.WifiHomeFragment;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;
import com.sun.common.event.WifiExceptionEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Wi-Fi home list: a state row while Wi-Fi, the location permission or the location service is
 * off, the five function cards (the promoted ones highlighted), then the current and the nearby
 * networks. Cards and networks open their pages through the home fragment.
 */
public class WifiHomeAdapter extends RecyclerView.Adapter<WifiHomeAdapter.Holder> {
    /**
     * These types only choose the bind method, since onCreateViewHolder inflates the same layout
     * for all of them.
     */
    private static final int TYPE_STATE = 0;
    private static final int TYPE_FUNCTION = 1;
    private static final int TYPE_WIFI = 2;

    /**
     * Ordered by readState's priority. STATE_NONE means no state row.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_WIFI_OFF = 1;
    private static final int STATE_NO_PERMISSION = 2;
    private static final int STATE_LOCATION_OFF = 3;

    private static final String ENTRANCE = "homeFunction";
    /**
     * The three arrays are parallel. An index is the card type that functionTypes holds and the
     * click switch reads, and FUNCTION_NAMES.length sets the number of cards, so all three need
     * the same length.
     */
    private static final String[] FUNCTION_NAMES = {"网络加速", "安全检测", "网络测速", "手机降温", "手机加速"};
    private static final String[] FUNCTION_DESCS = {"优化网络连接，提升网速", "检测连接设备，防止蹭网",
            "测试当前网络的上下行速度", "降低手机温度，运行更流畅", "释放内存，手机更快"};
    private static final int[] FUNCTION_ICONS = {R.drawable.wifi_ic_speedup, R.drawable.wifi_ic_safe,
            R.drawable.wifi_ic_speedtest, R.drawable.wifi_ic_cooling, R.drawable.wifi_ic_boost};

    private WifiHomeFragment fragment;
    /**
     * Card indexes to highlight. Null highlights none.
     */
    private Set<Integer> functionTypes;
    private WifiBean currentWifi;
    /**
     * setWifiList stores its argument as is, and getItemCount calls size on it, so it must not be
     * given null.
     */
    private List<WifiBean> wifiList = new ArrayList<>();
    private int state;

    public WifiHomeAdapter(WifiHomeFragment fragment, Set<Integer> functionTypes) {
        this.fragment = fragment;
        this.functionTypes = functionTypes;
        // When the fragment has no context yet, the state falls back to STATE_NONE until refresh
        // runs.
        state = readState();
    }

    public void setFunctionTypes(Set<Integer> functionTypes) {
        this.functionTypes = functionTypes;
        notifyDataSetChanged();
    }

    public void setCurrentWifi(WifiBean currentWifi) {
        this.currentWifi = currentWifi;
        notifyDataSetChanged();
    }

    public void setWifiList(List<WifiBean> wifiList) {
        this.wifiList = wifiList;
        notifyDataSetChanged();
    }

    /** Reads the Wi-Fi, permission and location state again and redraws the list. */
    public void refresh() {
        // The adapter does not watch the system, so callers run this after Wi-Fi, the permission
        // or the location switch may have changed.
        state = readState();
        notifyDataSetChanged();
    }

    /** Drops the fragment and the data; the list is empty afterwards. */
    public void release() {
        fragment = null;
        currentWifi = null;
        wifiList = new ArrayList<>();
        functionTypes = new HashSet<>();
        notifyDataSetChanged();
    }

    private int readState() {
        // Only the first failing check is reported: with Wi-Fi off and no permission, the row asks
        // to turn Wi-Fi on.
        Context context = fragment != null ? fragment.getContext() : null;
        if (context == null) {
            return STATE_NONE;
        }
        if (!WifiSupportManager.isWifiEnabled(context)) {
            return STATE_WIFI_OFF;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return STATE_NO_PERMISSION;
        }
        if (!WifiSupportManager.isLocationServiceEnabled(context)) {
            return STATE_LOCATION_OFF;
        }
        return STATE_NONE;
    }

    private int stateCount() {
        return state == STATE_NONE ? 0 : 1;
    }

    private boolean showsCurrent() {
        // Needs both the fragment's connection flag and a bean, so a stale bean stays hidden while
        // disconnected.
        return fragment != null && fragment.wifiConnected && currentWifi != null;
    }

    @Override
    public int getItemCount() {
        if (fragment == null) {
            return 0;
        }
        // Example: a state row, five cards, the current network and eight nearby ones give 1 + 5 +
        // 1 + 8 = 15 rows.
        return stateCount() + FUNCTION_NAMES.length + (showsCurrent() ? 1 : 0) + wifiList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < stateCount()) {
            return TYPE_STATE;
        }
        return position < stateCount() + FUNCTION_NAMES.length ? TYPE_FUNCTION : TYPE_WIFI;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_STATE) {
            bindState(holder);
        } else if (viewType == TYPE_FUNCTION) {
            bindFunction(holder, position - stateCount());
        } else {
            // Example with a state row and a current network: position 6 gives 6 - 1 - 5 = 0, and
            // minus one gives -1, so the current network binds. Position 7 binds wifiList[0].
            // Without a current network, position 6 binds wifiList[0].
            int index = position - stateCount() - FUNCTION_NAMES.length;
            if (showsCurrent()) {
                index--;
            }
            bindWifi(holder, index < 0 ? currentWifi : wifiList.get(index));
        }
    }

    private void bindState(Holder holder) {
        // Rows are recycled across kinds, so each bind method sets the icon, the action visibility
        // and the description color again.
        holder.icon.setImageResource(R.drawable.wifi_ic_state);
        holder.action.setVisibility(View.VISIBLE);
        holder.desc.setTextColor(Color.parseColor("#999999"));
        switch (state) {
            case STATE_WIFI_OFF:
                holder.title.setText("WiFi未开启");
                holder.desc.setText("开启WiFi，查看附近可用网络");
                holder.action.setText("开启");
                break;
            case STATE_NO_PERMISSION:
                holder.title.setText("需要定位权限");
                holder.desc.setText("授权后才能获取附近WiFi信息");
                holder.action.setText("授权");
                break;
            // Default covers STATE_LOCATION_OFF. STATE_NONE never reaches here because it adds no
            // state row.
            default:
                holder.title.setText("定位服务未开启");
                holder.desc.setText("开启定位服务，获取附近WiFi信息");
                holder.action.setText("开启");
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment == null) {
                    return;
                }
                // Wi-Fi off is handled here by asking the system and re-reading the state. The
                // permission and location cases are posted as a WifiExceptionEvent, with 0 and 1,
                // for an EventBus subscriber to handle.
                if (state == STATE_WIFI_OFF) {
                    WifiSupportManager.openWifi(v.getContext());
                    refresh();
                } else {
                    EventBus.getDefault().post(new WifiExceptionEvent(state == STATE_NO_PERMISSION ? 0 : 1));
                }
            }
        });
    }

    private void bindFunction(Holder holder, final int type) {
        // A promoted card gets a red description and a different action text. The rest stay gray.
        boolean promoted = functionTypes != null && functionTypes.contains(type);
        holder.icon.setImageResource(FUNCTION_ICONS[type]);
        holder.action.setVisibility(View.VISIBLE);
        holder.title.setText(FUNCTION_NAMES[type]);
        holder.desc.setText(FUNCTION_DESCS[type]);
        holder.desc.setTextColor(promoted ? Color.parseColor("#FF3232") : Color.parseColor("#999999"));
        holder.action.setText(promoted ? "立即优化" : "去看看");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment == null) {
                    return;
                }
                // Cases follow the array order: 0 opens network acceleration with the current
                // network, which may be null, 1 the ARP device check, 2 the speed test, 3 cooling,
                // and 4 by default phone acceleration. Each page is tagged with ENTRANCE.
                switch (type) {
                    case 0:
                        fragment.showFragment(NetAccelerateFragment.newInstance(currentWifi, ENTRANCE));
                        break;
                    case 1:
                        fragment.showFragment(ArpCheckFragment.newInstance(ENTRANCE));
                        break;
                    case 2:
                        fragment.showFragment(NetSpeedTestFragment.newInstance(ENTRANCE));
                        break;
                    case 3:
                        fragment.showFragment(PhoneCoolingFragment.newInstanceWithEntrance(ENTRANCE));
                        break;
                    default:
                        fragment.showFragment(PhoneAccelerationFragment.newInstanceWithEntrance(ENTRANCE));
                        break;
                }
            }
        });
    }

    private void bindWifi(Holder holder, final WifiBean bean) {
        holder.icon.setImageResource(R.drawable.wifi_ic_network);
        holder.title.setText(bean.getWifiName());
        // The connected network's security is known only from a saved configuration.
        String security = "";
        // An empty capabilities string adds no suffix. Any cipher type other than
        // WIFICIPHER_NOPASS counts as encrypted, WEP included.
        if (!TextUtils.isEmpty(bean.getCapabilities())) {
            security = WifiSupportManager.getCipherType(bean.getCapabilities())
                    != WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS ? " · 加密" : " · 开放";
        }
        holder.desc.setText(bean.getState() + security);
        holder.desc.setTextColor(Color.parseColor("#999999"));
        // Level 3 shows a three-bar label. Level 0 or below hides the action view with GONE, so it
        // takes no space.
        holder.action.setText(bean.getLevel() > 0 ? "信号" + bean.getLevel() + "格" : "");
        holder.action.setVisibility(bean.getLevel() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    // The bean is captured at bind time, so a click opens the network this row
                    // last showed.
                    fragment.showFragment(WifiDetailFragment.newInstance(bean));
                }
            }
        });
    }

    /** A row with an icon, a title, a description and an action text. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView desc;
        final TextView action;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_home_item_icon);
            title = itemView.findViewById(R.id.tv_home_item_title);
            desc = itemView.findViewById(R.id.tv_home_item_desc);
            action = itemView.findViewById(R.id.tv_home_item_action);
        }
    }
}
