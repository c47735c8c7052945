// Stand-in for the maker's player SDK AudioPlayer (not available): its only caller constructs it
// and calls nothing on it, so it just holds what it is given and plays nothing.
package com.belsavan.exoplayer.playersdk;

import android.content.Context;
import android.widget.MediaController;
import android.widget.RelativeLayout;

public class AudioPlayer {

    private Context context;
    private String url;
    private MediaController mediaController;
    private RelativeLayout layout;

    public AudioPlayer(Context context, String url, MediaController mediaController, RelativeLayout layout) {
        this.context = context;
        this.url = url;
        this.mediaController = mediaController;
        this.layout = layout;
    }
}
