package com.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.model.DialogMessage;
import com.google.gson.Gson;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.sun.common.util.SpUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Push as the app sets it up at its start: a custom message that the push agent delivers and that
 * asks for a dialog is kept and posted to the pages; other messages are not.
 */
@RunWith(AppTestRunner.class)
public class PushManagerTest {
    private final List<DialogMessage> posted = new ArrayList<>();

    @Subscribe
    public void onDialogMessage(DialogMessage message) {
        posted.add(message);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aDialogMessageIsStoredAndPosted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        // what the push service delivers a message to
        UmengMessageHandler handler = PushAgent.getInstance(context).getMessageHandler();

        // no "dialog" extra: only logged
        handler.dealWithCustomMessage(context, message("news", null, "true"));
        assertTrue(posted.isEmpty());
        assertEquals("", SpUtils.getInstance().getString("PUSH_DIALOG_MASSAGE"));

        // "force" only for the exact "true"; the last dialog is the one kept
        handler.dealWithCustomMessage(context, message("update", "1", "yes"));
        handler.dealWithCustomMessage(context, message("upgrade", "1", "true"));
        assertEquals(2, posted.size());
        assertEquals("update", posted.get(0).getCustom());
        assertFalse(posted.get(0).isForce());
        assertTrue(posted.get(1).isForce());
        DialogMessage stored = new Gson().fromJson(SpUtils.getInstance().getString("PUSH_DIALOG_MASSAGE"), DialogMessage.class);
        assertEquals("upgrade", stored.getCustom());
        assertTrue(stored.isForce());
    }

    private static UMessage message(String custom, String dialog, String force) throws Exception {
        UMessage message = new UMessage(new JSONObject().put("custom", custom));
        message.custom = custom;
        if (dialog != null) {
            message.extra.put("dialog", dialog);
        }
        message.extra.put("force", force);
        return message;
    }
}
