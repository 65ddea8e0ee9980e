package com.sun.common.manager;

import android.content.Context;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.images.ImageManager;
import com.sun.common.listener.CleanListener;
import com.sun.common.listener.CleanStateListener;
import com.sun.common.mvp.AdModule;
import com.sun.common.mvp.MvpView;
import com.sun.common.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes what the WeChat pages selected, on a worker thread, then tells its view on the main
 * thread that cleaning is ready and finished.
 */
public class CleanManager extends AdModule<MvpView> {

    public CleanManager(Context context) {
        super(context);
    }

    /**
     * Deletes the chosen WeChat groups (WxCleanOptions) and the chat images selected in the picker.
     */
    public void startWxClean() {
        final List<ImageManager.ImageItem> images = ImageManager.getInstance().getSelectedImages();
        List<String> paths = WxCleanOptions.getInstance().getChosenFiles();
        for (ImageManager.ImageItem image : images) {
            paths.add(image.path);
        }
        delete(paths, new Runnable() {
            @Override
            public void run() {
                WxCleanOptions options = WxCleanOptions.getInstance();
                if (options.isJunkChosen()) {
                    options.setJunkFiles(new ArrayList<String>());
                }
                if (options.isCacheChosen()) {
                    options.setCacheFiles(new ArrayList<String>());
                }
                ImageManager.getInstance().removeImages(images);
            }
        });
    }

    /**
     * Deletes the chat images selected in the picker. It posts no WxImagesEvent(1): the WeChat page
     * pops to the root on it, which would also close this clean's result page.
     */
    public void startWxImagesClean() {
        final List<ImageManager.ImageItem> images = ImageManager.getInstance().getSelectedImages();
        List<String> paths = new ArrayList<>();
        for (ImageManager.ImageItem image : images) {
            paths.add(image.path);
        }
        delete(paths, new Runnable() {
            @Override
            public void run() {
                ImageManager.getInstance().removeImages(images);
            }
        });
    }

    /**
     * Deletes the paths off the main thread; then, on the main thread, runs afterDelete and tells
     * the view.
     */
    private void delete(final List<String> paths, final Runnable afterDelete) {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    FileUtil.deleteFile(path);
                }
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        afterDelete.run();
                        MvpView view = getView();
                        if (view instanceof CleanStateListener) {
                            ((CleanStateListener) view).onCleanReady();
                        }
                        if (view instanceof CleanListener) {
                            ((CleanListener) view).onCleanFinish();
                        }
                    }
                });
            }
        });
    }
}
