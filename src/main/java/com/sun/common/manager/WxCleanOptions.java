package com.sun.common.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the WeChat clean deletes: the files of the last scan per group (junk, useless cache) and
 * whether each group is chosen. Each group starts chosen when a scan hands over its files, as its
 * row starts ticked.
 */
public class WxCleanOptions {

    private static final WxCleanOptions INSTANCE = new WxCleanOptions();

    private boolean junkChosen = true;
    private boolean cacheChosen = true;
    private List<String> junkFiles = new ArrayList<>();
    private List<String> cacheFiles = new ArrayList<>();

    public static WxCleanOptions getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isJunkChosen() {
        return junkChosen;
    }

    public synchronized void setJunkChosen(boolean chosen) {
        junkChosen = chosen;
    }

    public synchronized boolean isCacheChosen() {
        return cacheChosen;
    }

    public synchronized void setCacheChosen(boolean chosen) {
        cacheChosen = chosen;
    }

    public synchronized void setJunkFiles(List<String> files) {
        junkFiles = new ArrayList<>(files);
        junkChosen = true;
    }

    public synchronized void setCacheFiles(List<String> files) {
        cacheFiles = new ArrayList<>(files);
        cacheChosen = true;
    }

    /**
     * The paths the clean deletes: the files of every chosen group.
     */
    public synchronized List<String> getChosenFiles() {
        List<String> chosen = new ArrayList<>();
        if (junkChosen) {
            chosen.addAll(junkFiles);
        }
        if (cacheChosen) {
            chosen.addAll(cacheFiles);
        }
        return chosen;
    }
}
