/*
 * Runs one case per channel in the channel JSON file, each case named by the channel's group. Each
 * case starts StandInServer, reads the expected programmes for 2030-03-05 from schedules.json, and
 * runs fetchSchedule to its end for FragmentScheduleDetailTest.DAY. It then compares the expected
 * programmes with what the GreenDAO helper loads back for that day and the channel's key.
 */
package com.google.android.tvsdk.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import server.StandInServer;

/**
 * Every broadcaster branch of FragmentScheduleDetail.fetchSchedule, one channel of each group in
 * the channel list: the stand-in's page for the day is parsed and saved under the channel's key
 * with the day's programmes (start times, names beginning with the titles).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScheduleParsersTest {
  /**
   * A relative path, so the data files are found from the working directory the tests run in.
   */
  private static final Path DATA = Path.of("stubs/server/data");
  private final ChannelModel channel;

  /**
   * The group only names the case in the runner's output; only the channel is kept.
   */
  public ScheduleParsersTest(String group, ChannelModel channel) {
    this.channel = channel;
  }

  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static List<Object[]> channels() throws Exception {
    List<Object[]> groups = new ArrayList<>();
    for (ChannelModel channel : new Gson().fromJson(
        Files.readString(DATA.resolve("data.portal.example/data/schedule/data.json")), ChannelModel[].class)) {
      // Element 0 feeds the {0} name pattern and element 1 the channel, in the constructor's
      // order.
      groups.add(new Object[] {channel.group, channel});
    }
    return groups;
  }

  @Test
  public void theDaysPageIsParsedAndSaved() throws Exception {
    StandInServer.start();
    Map<String, Map<String, List<String[]>>> schedules = new Gson().fromJson(Files.readString(DATA.resolve("schedules.json")),
        new TypeToken<Map<String, Map<String, List<String[]>>>>() { }.getType());
    // Each entry is a pair: index 0 is the start time compared with startOn, and index 1 is a
    // title the saved name must begin with. A key or day missing from the file makes a get return
    // null, and this line then throws NullPointerException.
    List<String[]> day = schedules.get(channel.key).get("2030-03-05");

    // blockingLast waits for the fetch's last emission, so the saves are finished before they are
    // loaded; a fetch that emits nothing throws NoSuchElementException here.
    new FragmentScheduleDetail().fetchSchedule(channel, FragmentScheduleDetailTest.DAY, null).blockingLast();

    List<ScheduleItem> saved = ApplicationModules.getInstance().getGreenDAOHelper()
        .loadSchedules(FragmentScheduleDetailTest.DAY, channel.key);
    assertEquals(day.size(), saved.size());
    for (int i = 0; i < day.size(); i++) {
      assertEquals(day.get(i)[0], saved.get(i).startOn);
      // The saved name is the failure message, and the prefix check allows text after the title.
      assertTrue(saved.get(i).programName, saved.get(i).programName.startsWith(day.get(i)[1]));
    }
  }
}
