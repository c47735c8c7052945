// Stand-in for the Umeng feedback SDK (not served by any registry): keeps one default conversation
// for the process; sync() has no server to talk to and does nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

    private static final Conversation defaultConversation = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return defaultConversation;
    }

    public void sync() {
    }
}
