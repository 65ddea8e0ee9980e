/*
 * Shows chat images in a three-column sectioned grid, with a clear button whose label tracks the
 * total size selected in the shared ImageManager singleton. initWidgets builds the grid and
 * registers this fragment as the adapter's click listener. Selection changes come back through
 * onSelectionChanged, which re-reads the selected size rather than using its arguments. Clearing
 * opens a clean animation fragment through the hosting activity, and on destroy the fragment posts
 * a WxImagesEvent on the default EventBus.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.mvp.AdModule;
import org.greenrobot.eventbus.EventBus;
import com.sun.common.clean.CleanView;
import com.sun.common.event.WxImagesEvent;
import com.sun.common.format.SizeFormatter;
import com.sun.common.images.ImageAdapter;
import com.sun.common.images.ImageManager;
import com.sun.common.images.SectionedAdapter;
import com.sun.common.screen.ScreenUtil;

import java.util.List;

public class WXImagesFragment extends BaseMvpFragment implements ImageAdapter.OnImageClickListener, CleanView {

    public RecyclerView mRvImages;
    public Button mBtnClear;

    /**
     * Its value is what onDestroy sends in the WxImagesEvent.
     */
    public int selectedCount = 0;

    public static WXImagesFragment newInstance() {
        return new WXImagesFragment();
    }

    /**
     * Does nothing when the host activity is not a BsMvpAct, since only that activity type offers
     * addFragment.
     */
    public void openChildFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BsMvpAct) {
            ((BsMvpAct) activity).addFragment(this, fragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cy;
    }

    @Override
    public void initWidgets(View view) {
        mRvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvImages.addItemDecoration(new ImageSpacingDecoration(ScreenUtil.dp2px(5.0F), ScreenUtil.dp2px(13.0F)));
        ImageAdapter imageAdapter = new ImageAdapter(getContext());
        imageAdapter.setOnImageClickListener(this);
        mRvImages.setAdapter(imageAdapter);
    }

    @Override
    public void initDataAndEvents() {
        // Called once with placeholder arguments so the clear button shows the current selected
        // size before any image is tapped.
        onSelectionChanged(null, 0.0);
    }

    @Override
    public void initViews(View view) {

    }

    public void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    public void onClearClicked(View view) {
        // A selected size of zero or less leaves the click with no effect; otherwise the same size
        // is passed to the animation along with the entrance tag.
        if(ImageManager.getInstance().getSelectedSize() > 0.0 )
            openChildFragment(CleanAnimationFragment.newInstance("entrance_wx_images_clean", ImageManager.getInstance().getSelectedSize()));
    }

    @Override
    public void onSelectionChanged(View view, double selectedFileLength) {
        mBtnClear.setText(String.format(getString(R.string.br), SizeFormatter.format(ImageManager.getInstance().getSelectedSize())));

    }

    @Override
    public void createPresenters(List<AdModule> adItems) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new WxImagesEvent(selectedCount));
    }

    /**
     * Adds vertical spacing to image cells and a per-column left inset; section header rows get no
     * offsets.
     */
    public class ImageSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;
        public int edgeSpacing;

        public ImageSpacingDecoration(int spacing, int edgeSpacing) {
            this.spacing = spacing;
            this.edgeSpacing = edgeSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            SectionedAdapter adapter = (ImageAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            if (adapter.isSectionHeader(position)) return;
            int subPosition = adapter.getSectionIndex(position);// （将所有的图片按申请分组）属于第几组
            int subTotal = adapter.getCountBeforeSection(subPosition);  // 每一组之前的总数
            // Example: for a section with 0 items counted before it, position 5 gives (5 - 0 - 1)
            // % 3 = 1, the middle column. A negative difference yields a negative remainder that
            // matches no branch, leaving outRect unchanged.
            final int column = (position - subTotal - 1) % 3; // 属于第几列
            // No branch sets outRect.right. The first column gets spacing plus edgeSpacing on the
            // left (5dp plus 13dp as set in initWidgets), the middle column twice spacing, and the
            // last column none.
            if (column == 0) {
                outRect.top = outRect.bottom = spacing;
                outRect.left = spacing + edgeSpacing;
            } else if (column == 1) {
                outRect.top = outRect.bottom = spacing;
                outRect.left = spacing + spacing;
            } else if (column == 2) {
                outRect.top = outRect.bottom = spacing;
                outRect.left = 0;
            }
        }
    }

}
