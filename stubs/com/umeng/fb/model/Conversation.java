// Stand-in for the Umeng feedback SDK conversation (not served by any registry): the user's
// replies are kept in a list in memory.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public final List<String> replies = new ArrayList<String>();

    public void addUserReply(String content) {
        replies.add(content);
    }
}
