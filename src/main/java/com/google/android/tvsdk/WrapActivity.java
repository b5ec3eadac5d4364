/*
 * Hosts a single screen chosen by an integer type carried in the intent. Each type places one
 * fragment in the container and sets the toolbar title. launch starts the activity from the
 * application context in a new task, and initData installs the toolbar as the action bar and
 * handles the first intent. onNewIntent repeats this for intents delivered to an existing
 * instance, replacing the fragment currently shown. Types 3, 4 and 5 expect a Serializable under
 * the extra data, type 7 an int under data, and type 9 a bundle under ARG_DATA holding a url.
 */
package com.google.android.tvsdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.tvsdk.base.WebFragment;
import com.google.android.tvsdk.extended.highlight.FragmentHL;
import com.google.android.tvsdk.extended.match.FixturesMatch;
import com.google.android.tvsdk.extended.match.JudgeFragment;
import com.google.android.tvsdk.extended.match.MatchesFragment;
import com.google.android.tvsdk.extended.news.FragmentNewsDetail;
import com.google.android.tvsdk.extended.news.NewModel;
import com.google.android.tvsdk.extended.news.NewsFragment;
import com.google.android.tvsdk.schedule.ChannelModel;
import com.google.android.tvsdk.schedule.FragmentAlarmDetail;
import com.google.android.tvsdk.schedule.FragmentScheduleDetail;
import com.google.android.tvsdk.video.yt.FragmentYT;
import com.google.android.utils.base.LBaseSupportActivity;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FragmentUtils;

public class WrapActivity extends LBaseSupportActivity {


  @BindView(R.id.toolbar)
  public Toolbar mToolbar;

  /**
   * Only the type, the title and a bundle go into the intent. Types 3, 4 and 5, which read a
   * top-level data extra, need an intent built elsewhere, and type 7 started from here always gets
   * kind 0. FLAG_ACTIVITY_NEW_TASK is required because the application context is not an activity.
   */
  public static void launch(int type, String title, Bundle data) {
    Intent intent = new Intent(Utils.getApp(), WrapActivity.class);
    intent.putExtra("ARG_TYPE", type);
    intent.putExtra("ARG_TITLE", title);
    intent.putExtra("ARG_DATA", data);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Utils.getApp().startActivity(intent);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  public final void handleIntent(Intent intent) {
    // A missing or unknown type matches no case, leaving the container and the title as they were.
    int type = intent.getIntExtra("ARG_TYPE", 0);
    switch (type) {
      case 1:
        FragmentUtils.replace(getSupportFragmentManager(),MatchesFragment.newInstance(),R.id.container);
        getSupportActionBar().setTitle("Matches");
        break;
      case 2:
        FragmentUtils.replace(getSupportFragmentManager(),FragmentHL.newInstance(),R.id.container);
        getSupportActionBar().setTitle("HighLight");
        break;
      case 3:
        FixturesMatch.Datum data = (FixturesMatch.Datum) intent.getSerializableExtra("data");
        FragmentUtils.replace(getSupportFragmentManager(),JudgeFragment.newInstance(data),R.id.container);
        // The title is built from both clubs' names, so the data extra must be present with both
        // clubs set.
        getSupportActionBar().setTitle(data.clubOne.name + " vs " + data.clubTwo.name);
        break;
      case 4:
        NewModel.Datum news = (NewModel.Datum) intent.getSerializableExtra("data");
        FragmentUtils.replace(getSupportFragmentManager(),FragmentNewsDetail.newInstance(news),R.id.container);
        getSupportActionBar().setTitle(news.title);
        break;
      case 5:
        ChannelModel channel = (ChannelModel) intent.getSerializableExtra("data");

        FragmentUtils.replace(getSupportFragmentManager(),FragmentScheduleDetail.newInstance(channel),R.id.container);
        getSupportActionBar().setTitle(channel.name);
        break;
      case 6:
        FragmentUtils.replace(getSupportFragmentManager(),FragmentAlarmDetail.newInstance(),R.id.container);
        getSupportActionBar().setTitle("Alarm");
        break;
      case 7:
        // kind selects which list to show from the single karaoke JSON asset. Only 0, 1 and 2 have
        // titles; any other value keeps the current title.
        int kind = intent.getIntExtra("data",0);
        String title = null;

        FragmentUtils.replace(getSupportFragmentManager(),FragmentYT.newInstance("data/video/yt/karaoke.json",kind),R.id.container);
        switch (kind){
          case 0:
            title = "Tất cả";
            break;
          case 1:
            title = "Nhạc Việt";
            break;
          case 2:
            title = "Nhạc nước ngoài";
            break;
        }
        if (title != null) {
          getSupportActionBar().setTitle(title);
        }
        break;
      case 8:
        FragmentUtils.replace(getSupportFragmentManager(),NewsFragment.newInstance(),R.id.container);
        getSupportActionBar().setTitle("Tin tức");
        break;
      case 9:
        // Only this type reads the ARG_DATA bundle and the ARG_TITLE extra that launch puts in the
        // intent.
        String url = intent.getBundleExtra("ARG_DATA").getString("url");
        FragmentUtils.replace(getSupportFragmentManager(),WebFragment.newInstance(url),R.id.container);
        getSupportActionBar().setTitle(intent.getStringExtra("ARG_TITLE"));
    }
  }


  @Override
  public int getLayoutResId() {
    return R.layout.activity_wrap;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The toolbar must become the action bar before handleIntent runs, because every case sets its
    // title through getSupportActionBar.
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    handleIntent(getIntent());
  }


}
