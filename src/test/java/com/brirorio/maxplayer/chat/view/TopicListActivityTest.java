package com.brirorio.maxplayer.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirorio.maxplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    @Test
    public void gridOpensChatsInvitesAndClosesOn21() {
        Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent open = shadowOf(init).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(init.isFinishing());

        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.rv_topics)).getChildAt(0);
        int[] perRow = {1, 2, 2, 2, 2, 1, 1};
        assertEquals(perRow.length, rows.getChildCount());
        for (int i = 0; i < perRow.length; i++) {
            assertEquals(perRow[i], ((ViewGroup) rows.getChildAt(i)).getChildCount());
        }

        TextView delhi = (TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1);
        assertEquals("Delhi", delhi.getText().toString());
        delhi.performClick();
        IntentForResult chat = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(HomeActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals("Delhi", chat.intent.getStringExtra("topic"));
        assertEquals(100, chat.requestCode);

        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        assertNull(shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("topic"));

        ((ViewGroup) rows.getChildAt(6)).getChildAt(0).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(list.getPackageName()));

        shadowOf(list).receiveResult(chat.intent, Activity.RESULT_CANCELED, null);
        assertFalse(list.isFinishing());
        shadowOf(list).receiveResult(chat.intent, 21, null);
        assertTrue(list.isFinishing());
    }
}
