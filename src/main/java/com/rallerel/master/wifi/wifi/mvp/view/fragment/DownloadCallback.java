/*
 * Receives progress from the download stage of the fragment's speed test and turns it into speed
 * samples, keeping the sampling state in the fragment through its static accessors. Each window of
 * at least 1100 ms updates the dial and the peak. After nine windows it cancels the download and
 * runs a five-tick timer that shows an estimated upload speed.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.callback.ProgressCallback;
import com.sun.common.download.DownloadTask;
import com.sun.common.download.Downloader;
import com.sun.common.format.SpeedFormatter;
import com.sun.common.log.LogUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.sun.common.task.SpeedTestFinishTask;
import com.sun.common.format.SizeFormatter;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DownloadCallback extends ProgressCallback<DownloadTask> {

    private final NetSpeedTestFragment fragment;

    public DownloadCallback(NetSpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    public NetSpeedTestFragment getFragment() {
        return fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed download ends the whole test through the fragment's stop path, which resets
        // every field and the dial.
        this.fragment.showToast("网络不稳定,请稍后重试");
        NetSpeedTestFragment.stopTest(fragment);
    }

    @Override
    public void onProgress(long readLength, long totalLength) {
        LogUtil.d("wsLog", "readLength: " + readLength + "countLength: " + totalLength);

        // Moves the needle straight to 20 degrees per finished window, before any animator started
        // by updateSpeed.
        this.fragment.mIvBgNeedle.setRotation(fragment.getSampleCount(fragment) * 20);

        // The count is raised once per closed window, so this fires on the progress call after the
        // ninth window closes.
        if (fragment.getSampleCount(fragment) > 8) {
            Downloader.getInstance().cancel();

            fragment.updateStatus(fragment, 2);
            fragment.mTvStatusProgress.setText("正在测试上传速度...");
            fragment.mTvDownLoadSpeed.setText(String.format("%s/S", SizeFormatter.format(fragment.getMaxSpeed(fragment))));

            Random random = new Random();

            // Upload speed is estimated from the download peak with random jitter
            fragment.setUploadDisposable(fragment, Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .takeWhile(aLong -> aLong < 5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {

                        // rand is in 512..1023, so the floor set from it below lies between 512 KB
                        // and 1023 KB.
                        int rand = random.nextInt(512) + 512;
                        random.nextInt(256);

                        // Example: a 3 MB peak gives unit ≈ 1,048,575; with rand 700 the floor is
                        // 716,800, so unit stays.
                        long unit = (long) (fragment.getMaxSpeed(fragment) * 0.333333);
                        long average = rand * 1024L;

                        if (unit < average) unit = average;

                        // Even ticks move the shown value down and odd ticks move it up, by up to
                        // 512 KB around unit.
                        long shown = aLong % 2 == 0 ? unit < 512 * 1024 ? (long) (unit * 0.6) : (long) (unit - random.nextInt(512 * 1024)) : (long) (unit + random.nextInt(512 * 1024));
                        fragment.updateSpeed(fragment, shown);
                        // The timer emits 0 to 4, one per second, so tick 4 is the last one and
                        // closes the test.
                        if (aLong == 4) {
                            fragment.updateStatus(fragment, -1);
                            String result = SpeedFormatter.format(unit);
                            fragment.mTvUploadSpeed.setText(result);
                            fragment.mTvTestSpeed.setText("测速完成");
                            ThreadPool.runUITask(new SpeedTestFinishTask(this), 800);
                        }
                    }));

        }
        // A start time of -1 means no window is open, so this call opens one at the current byte
        // count.
        if (fragment.getSampleStartTime(fragment) < 0) {

            fragment.setSampleStartTime(fragment, System.currentTimeMillis());

            fragment.setSampleStartBytes(fragment, readLength);

        } else if (System.currentTimeMillis() - fragment.getSampleStartTime(fragment) >= 1100) {
            // Holds the bytes read in the window, and the peak is compared and stored before
            // dividing by time.
            long speed = readLength - fragment.getSampleStartBytes(fragment);

            if (speed > fragment.getMaxSpeed(fragment)) {
                fragment.setMaxSpeed(fragment, speed);
            }
            // Whole seconds, at least 1 since the window is at least 1100 ms: 3,000,000 bytes over
            // 2100 ms becomes 1,500,000.
            speed = speed / ((System.currentTimeMillis() - fragment.getSampleStartTime(fragment)) / 1000);

            fragment.updateSpeed(fragment, speed);
            fragment.nextSampleCount(fragment);

            fragment.setSampleStartTime(fragment, -1);
            fragment.setSampleStartBytes(fragment, 0);

        }

    }

    @Override
    public void onComplete(DownloadTask fileDownloadResult) {

    }
}
