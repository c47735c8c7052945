/*
 * Binds DownloadVideoFragmentAudio2's three grids. inject looks up the required views with ids
 * video_gv_all, video_gv_video and video_gv_audio in the source and stores each one, cast to
 * GridView, in the field of the same name; reset nulls all three.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class DownloadVideoFragmentAudio2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final DownloadVideoFragmentAudio2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_gv_all, "field 'video_gv_all'");
    target.video_gv_all = (GridView) view;
    view = finder.findRequiredView(source, R.id.video_gv_video, "field 'video_gv_video'");
    target.video_gv_video = (GridView) view;
    view = finder.findRequiredView(source, R.id.video_gv_audio, "field 'video_gv_audio'");
    target.video_gv_audio = (GridView) view;
  }

  public static void reset(DownloadVideoFragmentAudio2 target) {
    target.video_gv_all = null;
    target.video_gv_video = null;
    target.video_gv_audio = null;
  }
}
