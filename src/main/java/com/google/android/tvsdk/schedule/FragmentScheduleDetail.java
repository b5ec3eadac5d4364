/*
 * Shows one channel's broadcast schedule for a chosen day in a recycler list, and lets the user
 * pick another day or set an alarm on a row. loadSchedule first reads stored rows for selectedDate
 * and the channel key. Only when none are stored does it call fetchSchedule, which picks a request
 * and a page parser by channel.group, turns the reply into ScheduleItem rows, stores them through
 * saveItems and then lets loadSchedule read the database again. Choosing a date in the dialog
 * updates selectedDate, the action bar title and the list, then tells dateListener. Event-bus
 * messages redraw the list after alarm changes or filter it by search text, and the nested classes
 * are the Gson shapes of the JSON replies.
 */
package com.google.android.tvsdk.schedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.SimpleObserver;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import eu.davidea.flexibleadapter.items.IFlexible;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import org.jsoup.Jsoup;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import unnamed.EventBusHelper;
import unnamed.RequestBuilder;
import unnamed.DatePickerFragment;
import io.reactivex.ObservableSource;
import unnamed.OnDateSelectListener;
import io.reactivex.Observer;

/**
 * Uses mItems, mAdapter, mActivity and the progress helpers inherited from AbsRecyclerFragment.
 * mItems is the list this class fills, and the adapter is handed a fresh CopyOnWriteArrayList copy
 * of it whenever the data set or filter changes.
 */
public class FragmentScheduleDetail extends AbsRecyclerFragment implements FlexibleAdapter.OnItemClickListener {

    /**
     * Set from the fragment arguments in initView. Its key selects database rows, while its code
     * and group shape the request in fetchSchedule, so it must be set before loadSchedule runs.
     */
    public ChannelModel channel;
    /**
     * Request token for the endpoint used by fetchHtvcSchedule, scraped from a page on first use
     * and then reused by later fetches of this fragment. Empty means it still has to be fetched,
     * and this class never clears it.
     */
    public String token = "";
    /**
     * Day whose schedule is shown; it starts as the current moment. The database query and every
     * request URL or body format this value, each in its own pattern.
     */
    public DateTime selectedDate = new DateTime();

    /**
     * Optional callback run after the user picks a different date; a null listener is simply
     * skipped.
     */
    public OnDateSelected dateListener;

    public interface OnDateSelected {
        void onDateSelected(DateTime date);
    }

    /**
     * Stores the channel as a Serializable under "data", the key initView reads it back from, so
     * the two keys must stay equal.
     */
    public static FragmentScheduleDetail newInstance(ChannelModel channel) {
        Bundle args = new Bundle();
        args.putSerializable("data", channel);

        FragmentScheduleDetail fragment = new FragmentScheduleDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int searchType() {
        return 1;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        // Must come before loadSchedule, which dereferences channel.key; without a "data" entry,
        // channel would be null there.
        channel = (ChannelModel) fargs.getSerializable("data");

        // load lich phat song
        loadSchedule();

    }


    /**
     * Built on the first showDatePicker call and kept, so the selection listener is registered
     * only once per fragment.
     */
    public DatePickerFragment datePicker;
    /**
     * Each opening calls reset and then sets the current selectedDate, so the dialog starts from
     * the day already shown rather than the last value the user scrolled to.
     */
    public void showDatePicker() {
        if (datePicker == null) {
            datePicker = new DatePickerFragment();
            datePicker.setStyle(1, 0);
            datePicker.setOnDateSelectListener(new OnDateSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    // The check is on exact milliseconds, so another time on the same day counts
                    // as a change. Confirming the date shown unchanged only closes the dialog.
                    if (date.getTime() != selectedDate.getMillis()){
                        selectedDate = new DateTime(date.getTime());
                        updateTitleDate(selectedDate);
                        if (dateListener != null) {
                            dateListener.onDateSelected(selectedDate);
                        }
                    }
                    datePicker.dismiss();
                }
            });
        }
        datePicker.reset();
        datePicker.setDate(new Date(selectedDate.getMillis()));
        datePicker.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Shows the date in the action bar and reloads the schedule
     */
    public final void updateTitleDate(DateTime date) {
        // getSupportActionBar can return null when the host activity has no action bar; then only
        // the list reloads.
        if (mActivity.get().getSupportActionBar() != null) {
            mActivity.get().getSupportActionBar().setTitle(date.toString("dd-MM-yyyy"));
        }
        // Because the reload starts here, dateListener in the picker callback is told only after
        // loadSchedule has begun for the new day.
        loadSchedule();
    }

    @Override
    public int menuRes() {
        return R.menu.menu_schedule_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_time is handled here; the call still falls through to super for every item,
        // including this one.
        if (item.getItemId() == R.id.menu_time) {
            showDatePicker();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Only ItemScheduleDetail rows open the alarm dialog; rows of other types in the adapter
        // are ignored.
        IFlexible item = mAdapter.getItem(position);
        if (item instanceof ItemScheduleDetail) {
            // Looks up the alarm matching the row's schedule data, then attaches the greenDAO
            // session to it before the dialog receives it.
            AlarmItem alarmItem = AlarmItemsManager.getAlarmItem(((ItemScheduleDetail) item).getData());
            alarmItem.__setDaoSession(ApplicationModules.getInstance().getGreenDAOHelper().getDaoSession());
            SDKUtils.showAlarmDialog(alarmItem, mActivity.get());
        }
        // Returns false for every click, including handled ones.
        return false;
    }

    @EventBusHelper.Subscribe("updateAlarm")
    public void onMessageEvent(MessageEvent event) {
        // Redraws every row so each can show its alarm state again after an "updateAlarm" message.
        mAdapter.notifyDataSetChanged();
    }

    @EventBusHelper.Subscribe("event_search")
    public void onMessageSearchEvent(MessageEvent event) {
        // args[0] is the search text, args[1] the fragment it is meant for
        if (event.args[1] == this && mAdapter.hasNewFilter((String) event.args[0])) {
            mAdapter.setFilter((String) event.args[0]);
            // The filter runs over a snapshot copy of mItems. The hasNewFilter check above skips
            // the work when the same text arrives again.
            mAdapter.filterItems(new CopyOnWriteArrayList<>(mItems));
        }
    }

    public void refreshAdapter() {
        // Hides the spinner before the list is rebuilt.
        hideProgress();
        // Passes mItems, position 0 and this class's name to MyUtils.insertAdItems, which can add
        // entries to the list before the adapter sees it.
        MyUtils.insertAdItems(0, mItems, FragmentScheduleDetail.class.getName());
        // The adapter gets a copy, so later clear or addAll calls on mItems do not change what it
        // currently holds.
        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
    }

    /**
     * Load schedule from db, fetching it first when nothing is stored
     */
    public final void loadSchedule() {
        // Clears both the backing list and the adapter first, so rows of the previous day never
        // mix with the new ones.
        showProgress();
        mItems.clear();
        mAdapter.clear();
        // The query is keyed by the selected day and channel.key; a null or empty result means
        // nothing is stored yet.
        List<ScheduleItem> items = ApplicationModules.getInstance().getGreenDAOHelper().loadSchedules(selectedDate, channel.key);
        if (items != null && !items.isEmpty()) {
            // show on UI
            mItems.addAll(DatabaseService.createScheduleDetails(items, channel));
            refreshAdapter();
            hideProgress();
        } else {
            // Only this branch goes to the network. The observer is subscribed inside
            // fetchSchedule; for a group with no branch, nothing is subscribed, onNext never runs
            // and the list stays empty.
            fetchSchedule(channel, selectedDate, new SimpleObserver<Boolean>() {
                @Override
                public void onNext(Boolean saved) {
                    super.onNext(saved);
                    // Reads the database again rather than using the emitted flag. The fetch
                    // writes rows and emits only a Boolean that is ignored here, and a failed
                    // fetch also ends in onNext(false), so the list shows whatever was stored,
                    // possibly nothing.
                    List<ScheduleItem> items = ApplicationModules.getInstance().getGreenDAOHelper().loadSchedules(selectedDate, channel.key);
                    mItems.addAll(DatabaseService.createScheduleDetails(items, channel));
                    refreshAdapter();
                    hideProgress();
                }
            });
        }
    }

    /**
     * Fetches the schedule of the channel for the date from its broadcaster's site and saves it to db
     */
    public Observable fetchSchedule(final ChannelModel channel, final DateTime date, Observer<Boolean> subscriber) {
        // Stays null for a group with no branch, or when the JSON body cannot be built; then no
        // subscription happens and null is returned.
        Observable observable = null;
        switch (channel.group){
            case "htvc":
                // With no token yet, the schedule page is downloaded first and the token is
                // scraped from it before the real request.
                if (TextUtils.isEmpty(token)) {
                    observable = RequestBuilder
                            .get("http://htvc.vn/lich-phat-song")
                            .build()
                            .getStringObservable()
                            .onErrorReturn(error -> {
                                return null;
                            })
                            .subscribeOn(Schedulers.computation())
                            .map(new Function<String, Boolean>() {
                                @Override
                                public Boolean apply(String s) throws Exception {
                                    // find() scans for the pattern anywhere in the page, so a line
                                    // such as token= 'abc123'; yields abc123 as group 1. That
                                    // value is stored in the field for this and later fetches.
                                    Matcher m = Pattern.compile(".*token= '([^\\']+)';.*").matcher(s);
                                    if (m.find()) {
                                        token = m.group(1);
                                        return true;
                                    }
                                    return false;
                                }
                            }).observeOn(Schedulers.io())
                            .flatMap(new Function<Boolean, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<Boolean> apply(final Boolean tokenFound) throws Exception {
                                    if (tokenFound) {
                                        return fetchHtvcSchedule(channel.key, channel.code, date);
                                    } else {
                                        // An empty Observable completes without onNext, so
                                        // loadSchedule's callback never runs when the token was
                                        // not found.
                                        return Observable.empty();
                                    }
                                }
                            });
                } else {
                    // A token kept from an earlier fetch is reused without downloading the page
                    // again.
                    observable = fetchHtvcSchedule(channel.key, channel.code, date);
                }
                break;
            case "hanoitv":
                // Form POST with the channel code and the day as dd/MM/yyyy; the reply is HTML,
                // and each li element becomes one row.
                observable = RequestBuilder
                        .post("http://hanoitv.vn/?mod=archive&act=ajaxlichphatsong")
                        .addBodyParameter("tt", channel.code)
                        .addBodyParameter("date", date.toString("dd/MM/yyyy"))
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> null)
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                Elements elements = Jsoup.parse(s).select("li");
                                for (Element e : elements) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    // A text such as "20:00: News" gives start "20:00" and name
                                    // "News". The while loop keeps only the last match in an li,
                                    // and an li with no match stays nameless and is dropped by
                                    // saveItems.
                                    Matcher m = Pattern.compile("(\\d+:\\d+):\\s+(.*)").matcher(e.text());
                                    while (m.find()) {
                                        item.programName = m.group(2);
                                        item.startOn = m.group(1);
                                    }
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            // Returns false even after saving; loadSchedule ignores the value and
                            // re-reads the database either way.
                            return false;
                        });
                break;

            case "vov":
                // The host name is built from channel.code and the day is passed as dd/MM/yyyy,
                // with a fixed desktop browser user agent header.
                observable = RequestBuilder
                        .get("http://" + channel.code + ".vov.vn/Schedule.aspx?day=" + date.toString("dd/MM/yyyy"))
                        .setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.96 Safari/537.36")
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                // The schedule tables are the div.ScheduleDetails blocks.
                                ArrayList<Element> div = Jsoup.parse(s).select("div.ScheduleDetails");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (Element table : div){
                                    ArrayList<Element> tr = table.select("tr");
                                    int index = 0;
                                    for (Element row : tr) {
                                        index++;
                                        // The first row of the table is skipped, and counting
                                        // starts from 1 because index is raised before the test.
                                        if (index == 1) continue;
                                        ScheduleItem item = new ScheduleItem();
                                        item.dateOn = date.toString("yyyy-MM-dd");
                                        item.channelKey = channel.key;
                                        // Takes the text before the first "-" and turns H into a
                                        // colon, so a cell "06H00-06H30" gives "06:00".
                                        item.startOn = row.select("td").get(0).text().split("-")[0].replace("H", ":");
                                        // The name joins the second and third cells with ". ".
                                        item.programName = row.select("td").get(1).text() + ". " + row.select("td").get(2).text();
                                        contents.add(item);
                                    }
                                    // only the first schedule table is read
                                    break;
                                }
                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "vovgiaothong":
                // The JSONObject constructor throws the checked JSONException. When it fails, the
                // stack trace is printed and observable stays null, so nothing is fetched.
                try {
                observable = RequestBuilder
                        .post("http://vovgiaothong.vn/VOVRadio/SearchList.aspx/GetRadios")
                        .setContentType("application/json; charset=UTF-8")
                        .addJSONObjectBody(new JSONObject("{\"channel\":\"" + channel.code + "\",\"day\":\"" + date.toString("dd/MM/yyyy") + "\"}"))
                        .build()
                        .getObjectObservable(VovGiaoThongSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            if (response != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                // Reads the Radios list inside the "d" wrapper of the reply.
                                for (VovGiaoThongSchedule.Radio radio : response.data.radios) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.programName = radio.title;
                                    // Zero-pads the separate hour and minute numbers, so hour 6
                                    // and minute 5 give "06:05".
                                    item.startOn = String.format("%02d:%02d", radio.hoursStart, radio.minuteStart);
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "k":
                // One POST with a fixed category list and the day as dd-MM-yyyy returns schedules
                // for many channels at once.
                observable = RequestBuilder
                        .post("https://www.kplus.vn/Schedule/getSchedule")
                        .addBodyParameter("categories", "10,11,4,2,7,8,1,3")
                        .addBodyParameter("date", date.toString("dd-MM-yyyy"))
                        .build()
                        .getObjectObservable(KplusSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            if (response != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (KplusSchedule.Schedule e : response.schedules) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    // Each row is keyed by the channel name in the reply, not by
                                    // channel.key, so one fetch stores the day for every listed
                                    // channel. loadSchedule then finds only the rows whose name
                                    // equals this channel's key.
                                    item.channelKey = e.channel.name;
                                    item.programName = e.program.name;
                                    // In Joda, hh is the 12-hour field, so a showing at 14:30 is
                                    // stored as 02:30:00 with hh; HH keeps 14:30.
                                    item.startOn = new DateTime(e.showingTime).toString("HH:mm"); // the alarm time is read as HH:mm
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "htv":
                // Form POST whose JSON reply carries an HTML fragment in its data field; the
                // channel code and key go in separate parameters.
                observable = RequestBuilder
                        .post("http://www.htv.com.vn/HTVModule/Services/htvService.aspx")
                        .addBodyParameter("method", "GetScheduleList")
                        .addBodyParameter("channelid", channel.code)
                        .addBodyParameter("template", "AjaxSchedules.xslt")
                        .addBodyParameter("channelcode", channel.key)
                        .addBodyParameter("date", date.toString("dd-MM-yyyy"))
                        .build()
                        .getObjectObservable(HtvSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            if (response != null) {
                                // Each div.calendar-item is one programme, with its name in
                                // div.content and its start text in div.time, copied as given.
                                ArrayList<Element> div = Jsoup.parse(response.data).select("div.calendar-item");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (Element e : div) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.programName = e.select("div.content").text();
                                    item.startOn = e.select("div.time").text();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "vtv":
                // The page path is a date pattern with quoted literal words: the day has two
                // digits, the month no padding and the year four digits.
                observable = RequestBuilder
                        .get("https://vtv.vn/" + date.toString("'lich-phat-song-ngay-'dd'-thang-'M'-nam-'yyyy") + ".htm")
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                // Each ul.programs block is taken as one channel in page order,
                                // and index picks that channel's name from vtvGroups.
                                ArrayList<Element> ul = Jsoup.parse(s).select("ul.programs");
                                int index = 0;
                                String[] vtvGroups = new String[]{
                                        "VTV1",
                                        "VTV2",
                                        "VTV3",
                                        "VTV4",
                                        "VTV5",
                                        "VTV5 Tây Nam Bộ",
                                        "VTV5 Tây Nguyên",
                                        "VTV6",
                                        "VTV7",
                                        "VTV8",
                                        "VTV9"
                                };
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (Element programs : ul) {
                                    ArrayList<Element> li = programs.select("li.program");
                                    for (Element row : li) {
                                        ScheduleItem item = new ScheduleItem();
                                        item.dateOn = date.toString("yyyy-MM-dd");
                                        // Rows are stored under these fixed names rather than
                                        // channel.key, so one page fills the day for every channel
                                        // in the array.
                                        item.channelKey = vtvGroups[index];
                                        item.startOn = row.select("span.time").text();
                                        item.programName = row.select("span.title").text() + "." + row.select("a.genre").text();
                                        contents.add(item);
                                    }
                                    index++;
                                }

                                // save to db
                                saveItems(contents);
                                // This branch returns true after saving, unlike the others; the
                                // value is not used by loadSchedule.
                                return true;
                            }
                            return false;
                        });
                break;
            case "vtvcab":
                // Day and month are two-digit query parameters next to a four-digit year, and the
                // channel code is appended.
                observable = RequestBuilder
                        .get("http://dichvu.vtvcab.vn/lich-phat-song?" + date.toString("'day='dd'&month='MM'&year='yyyy") + "&channel=" + channel.code)
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                // Every tbody row in div.table-schedules is a programme: the first
                                // cell is the start, and the second and third cells are joined by
                                // a space as the name.
                                ArrayList<Element> tr = Jsoup.parse(s).select("div.table-schedules").select("tbody").select("tr");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (Element row : tr) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = row.select("td").get(0).text();
                                    item.programName = row.select("td").get(1).text() + " " + row.select("td").get(2).text();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "sctv":
                // The ngay parameter is the day followed by a fixed literal time text built into
                // the format pattern.
                observable = RequestBuilder
                        .post("http://www.sctv.com.vn/WebMain/LichPhatSong/LayLichPhatSong")
                        .addBodyParameter("maKenh", channel.code)
                        .addBodyParameter("ngay", date.toString("yyyy-MM-dd'T17:00:00.000Z'"))
                        .build()
                        .getObjectObservable(SctvSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            if (response != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                // Each EventList entry gives its StartTime and Name unchanged.
                                for (SctvSchedule.EventList e : response.lichPhatSong.eventList) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.programName = e.name;
                                    item.startOn = e.startTime;
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "thvl":
                // GET with the channel code and the day as yyyy-MM-dd.
                observable = RequestBuilder
                        .get("http://thvl.vn/?cat=40&kenh=" + channel.code + "&ngay=" + date.toString("yyyy-MM-dd"))
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                ArrayList<Element> tr = Jsoup.parse(s).select("div#main-content").select("table").select("tbody").select("tr");
                                List<ScheduleItem> contents = new ArrayList<>();
                                int index = 0;
                                for (Element row : tr) {
                                    index++;
                                    // index is raised before the test, so the first two table rows
                                    // are skipped.
                                    if (index <= 2) continue;
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.programName = row.select("td").get(1).text();
                                    item.startOn = row.select("td").get(0).text();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhHaiPhongTHP":
            case "TruyenthanhHaiPhong":
                // Both groups share this endpoint, and channel.code selects the channel on the
                // server side.
                observable = RequestBuilder
                        .post("http://thp.org.vn/Modules/Video/Components/VideoHandler.ashx")
                        .addBodyParameter("method", "GetSchedule")
                        .addBodyParameter("args[date]", date.toString("dd-MM-yyyy"))
                        .addBodyParameter("args[channelId]", channel.code)
                        .build()
                        .getObjectObservable(VideoHandlerSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            // The reply must carry status "success"; its data field is an HTML
                            // fragment whose tr rows hold the start time and the name.
                            if (response != null && response.status.equals("success")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<Element> tr = Jsoup.parse(response.data).select("tr");
                                for (Element e : tr) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = e.select("td").get(0).text();
                                    item.programName = e.select("td").get(1).text();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhBacNinhBNTV":
                // Same handler shape as the branch above, but the channel id is always "0"
                // whatever channel.code holds.
                observable = RequestBuilder
                        .post("http://bacninhtv.vn/Modules/Video/Components/VideoHandler.ashx")
                        .addBodyParameter("method", "GetSchedule")
                        .addBodyParameter("args[date]", date.toString("dd-MM-yyyy"))
                        .addBodyParameter("args[channelId]", "0")
                        .build()
                        .getObjectObservable(VideoHandlerSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            if (response != null && response.status.equals("success")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<Element> tr = Jsoup.parse(response.data).select("tr");
                                for (Element e : tr) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = e.select("td").get(0).text();
                                    item.programName = e.select("td").get(1).text();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhHaiDuong":
                // GET with the day as dd/MM/yyyy and a fixed category id.
                observable = RequestBuilder
                        .get("http://haiduongtv.com.vn/lich-phat-song.html?time=" + date.toString("dd/MM/yyyy") + "&category_id=766&week=")
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                ArrayList<Element> rows = Jsoup.parse(s).select("div#calendar").select("div.description").select("p");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (Element row : rows) {
                                    // Each match in a paragraph makes its own row. "6h30: News"
                                    // gives start "6:30" and name "News", because the h is turned
                                    // into a colon.
                                    Matcher m = Pattern.compile("(\\d+h\\d+):\\s+(.*)").matcher(row.text());
                                    while (m.find()) {
                                        ScheduleItem item = new ScheduleItem();
                                        item.dateOn = date.toString("yyyy-MM-dd");
                                        item.channelKey = channel.key;
                                        item.programName = m.group(2);
                                        item.startOn = m.group(1).replaceAll("h", ":");
                                        contents.add(item);
                                    }
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhCaoBangCRTV":
                // Same handler and status check as the other VideoHandler branches, but the day is
                // dd/MM/yyyy and the reply is a list of li entries.
                observable = RequestBuilder
                        .post("http://caobangtv.vn/Modules/Video/Components/VideoHandler.ashx")
                        .addBodyParameter("method", "GetSchedule")
                        .addBodyParameter("args[date]", date.toString("dd/MM/yyyy"))
                        .addBodyParameter("args[channelId]", "0")
                        .build()
                        .getObjectObservable(VideoHandlerSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            if (response != null && response.status.equals("success")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<Element> li = Jsoup.parse(response.data).select("li");
                                for (Element e : li) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    // The first p holds the start; the name is the link text, a
                                    // dot, then the second p.
                                    item.startOn = e.select("p").get(0).text();
                                    item.programName = e.select("a").text() + "." + e.select("p").get(1).text();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhCaMauCTV":
            case "TruyenthanhCamau":
                // channel.code "0" selects the TV schedule and any other code the radio one; the
                // day is yyyy-MM-dd.
                observable = RequestBuilder
                        .get("http://ctvcamau.vn/category/lich-phat-song?kenh=" + (channel.code.equals("0") ? "TV" : "Radio") + "&ngay=" + date.toString("yyyy-MM-dd"))
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                // Literal "<br>" is removed from the raw page before parsing, and
                                // the text that html() returns is then split on "<br>".
                                String[] arrays = Jsoup.parse(s.replaceAll("<br>", "")).select("div.post.item").select("p").html().split("<br>");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (String text : arrays) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;

                                    // Bold tags are removed so the time sits at the start of the
                                    // text. "6h30 News" gives "6:30" and "News", and fragments
                                    // with no match stay nameless and are dropped by saveItems.
                                    Matcher m = Pattern.compile("(\\d+h\\d+)\\s+(.*)").matcher(text.replaceAll("<b>", "").replaceAll("</b>", ""));
                                    while (m.find()) {
                                        item.programName = m.group(2);
                                        item.startOn = m.group(1).replaceAll("h", ":");
                                    }
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhBinhDinhBTV":
                // POST with the day as yyyy-MM-dd and a fixed form button value.
                observable = RequestBuilder
                        .post("http://www.binhdinhtv.vn/tvschedule.php")
                        .addBodyParameter("date", date.toString("yyyy-MM-dd"))
                        .addBodyParameter("xem", "Xem lịch phát sóng")
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                // Only the first table row is read; its paragraphs hold the whole
                                // day.
                                Elements tr = Jsoup.parse(s).select("div#printReady").select("table").select("tbody").select("tr");

                                List<ScheduleItem> contents = new ArrayList<>();
                                String text = "";
                                boolean flag = false;
                                // a line starting with a time begins a new program, other lines continue it
                                for (Element e : tr.first().select("p")) {
                                    // A paragraph counts as a new programme when its trimmed text
                                    // starts with digits, h and digits, such as "6h00 ...".
                                    if (e.text().trim().matches("\\d+h\\d+.*")) {
                                        // The programme gathered so far is turned into a row
                                        // before the next one starts; text is still empty at the
                                        // first time line.
                                        if (!TextUtils.isEmpty(text)) {
                                            Matcher m = Pattern.compile("(\\d+h\\d+)\\s+(.*)").matcher(text);
                                            while (m.find()) {
                                                ScheduleItem item = new ScheduleItem();
                                                item.dateOn = date.toString("yyyy-MM-dd");
                                                item.channelKey = channel.key;
                                                item.programName = m.group(2);
                                                item.startOn = m.group(1).replaceAll("h", ":");
                                                contents.add(item);
                                            }
                                        }
                                        // Until the first time line is seen, flag is false and
                                        // earlier paragraphs are ignored.
                                        flag = true;
                                        text = e.text().trim();
                                    } else if (flag) {
                                        // Continuation lines are appended with no separator. For
                                        // paragraphs "6h00 News", "more", "7h00 Film", the row
                                        // stored is 6:00 "Newsmore", and "7h00 Film" is left in
                                        // text for the final loop.
                                        text += e.text().trim();
                                    }
                                }
                                // the day's last programme has no time line after it to add it
                                for (Matcher m = Pattern.compile("(\\d+h\\d+)\\s+(.*)").matcher(text); m.find(); ) {
                                    // Passes null first, then the same channel key, day, start and
                                    // name that the loop above sets field by field.
                                    contents.add(new ScheduleItem(null, channel.key, date.toString("yyyy-MM-dd"), m.group(1).replaceAll("h", ":"), m.group(2)));
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhBacGiangBGTV":
            case "TruyenthanhBacGiang":
                // The path picks video when channel.code is "0" and audio otherwise, and ends with
                // the day as Unix seconds (milliseconds divided by 1000). The X-Requested-With
                // header is sent with it.
                observable = RequestBuilder
                        .post("http://bacgiangtv.vn/schedule/" + (channel.code.equals("0") ? "video" : "audio") + "/" + date.getMillis() / 1000l)
                        .addHeaders("X-Requested-With", "XMLHttpRequest")
                        .build()
                        .getObjectObservable(BacGiangSchedule.class)
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(response -> {
                            // Rows are saved only when errMsg equals this exact text; any other
                            // reply saves nothing.
                            if (response != null && response.errorMessage.equals("Thành công!")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (BacGiangSchedule.Item e : response.items) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = e.frame;
                                    // Programme and description are joined with no separator.
                                    item.programName = e.program + e.description;
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenHinhBenTreTHBT":
            case "TruyenthanhBenTre":
                // Same page shape as the branch with the <br> handling above: channel.code "0"
                // picks the first kind value and any other code the second.
                observable = RequestBuilder
                        .get("http://thbt.vn/category/lich-phat-song?kenh=" + (channel.code.equals("0") ? "THBT-TV" : "RADIO") + "&ngay=" + date.toString("yyyy-MM-dd"))
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                String[] arrays = Jsoup.parse(s.replaceAll("<br>", "")).select("div.post.item").select("p").html().split("<br>");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (String text : arrays) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;

                                    // Here times are written with a colon, so the matched start is
                                    // stored as is.
                                    Matcher m = Pattern.compile("(\\d+:\\d+)\\s+(.*)").matcher(text.replaceAll("<b>", "").replaceAll("</b>", ""));
                                    while (m.find()) {
                                        item.programName = m.group(2);
                                        item.startOn = m.group(1);
                                    }
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenHinhAnGiangATV":
            case "TruyenThanhAnGiang":
                observable = RequestBuilder
                        .get("http://atv.org.vn/getlps.html?Type=" + channel.code + "&day=" + date.toString("yyyy-M-dd"))
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                ArrayList<Element> rows = Jsoup.parse(s).select("li");

                                List<ScheduleItem> contents = new ArrayList<>();
                                int index = 0;
                                // This first item is only a placeholder; it is replaced at the
                                // first even entry.
                                ScheduleItem item = new ScheduleItem();
                                // entries alternate between start time and program name
                                for (Element row : rows) {
                                    // Even entries are start times and odd ones names, so "6g30"
                                    // then "News" give a row starting "6:30". A trailing time with
                                    // no name after it is never added.
                                    if (index % 2 == 0) {
                                        item = new ScheduleItem();
                                        item.dateOn = date.toString("yyyy-MM-dd");
                                        item.channelKey = channel.key;
                                        item.startOn = row.text().replace("g", ":");
                                    } else {
                                        item.programName = row.text();
                                        contents.add(item);
                                    }
                                    index++;
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhQuocPhongQPVN":
                // The channel parameter is fixed in the URL, and channel.code is not used.
                observable = RequestBuilder
                        .get("http://qpvn.vn/ajax/getChannelSchedule?channel=QPVN&date=" + date.toString("dd/MM/yyyy"))
                        .build()
                        .getStringObservable()
                        .onErrorReturn(error -> {
                            return null;
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(s -> {
                            if (s != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<Element> rows = Jsoup.parse(s).select("tr");
                                for (Element row : rows) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = row.select("td").get(0).text();
                                    item.programName = row.select("td").get(1).text();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            // A group with no branch leaves observable null.
            default:
        }

        if (subscriber != null && observable != null) {
            // Results are delivered on the main thread because the subscriber updates the adapter
            // and the progress view.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false) // RxJava 2 refuses the null of onErrorReturn, so a failed fetch ends here as "nothing saved" and the list reloads
                    .subscribeWith(subscriber);
        }
        // The Observable is returned even after subscribing here.
        return observable;
    }

    /**
     * Save schedule items to db
     */
    public static boolean saveItems(List<ScheduleItem> contents) {
        contents.removeIf(item -> item.programName == null); // pieces of a page with no programme would be rows with no name and time
        // Stores whatever rows remain, including an empty list.
        ApplicationModules.getInstance().getGreenDAOHelper().saveSchedules(contents);
        return false;
    }

    /**
     * Request schedule of a htvc channel, using the token read from the schedule page
     */
    public final Observable fetchHtvcSchedule(final String channelKey, final String channelCode, final DateTime date) {
        return RequestBuilder
                .post("http://htvc.vn/blocks/load_program_in_date")
                .addBodyParameter("page", "lps")
                .addBodyParameter("channel_id", channelCode)
                .addBodyParameter("date", date.toString("yyyy-MM-dd"))
                .addBodyParameter("token", token)
                .build()
                .getObjectObservable(HtvcSchedule.class)
                .subscribeOn(Schedulers.computation())
                .map(new Function<HtvcSchedule, Boolean>() {
                    @Override
                    public Boolean apply(HtvcSchedule response) throws Exception {
                        if (response != null) {
                            // Each div.movie-cl-pr inside div.all-mcl is one programme; its first
                            // div.it-movie-cl is the start and its second is the name.
                            ArrayList<Element> div = Jsoup.parse(response.html).select("div.all-mcl").select("div.movie-cl-pr");
                            List<ScheduleItem> contents = new ArrayList<>();
                            for (Element e : div) {
                                ScheduleItem item = new ScheduleItem();
                                item.dateOn = date.toString("yyyy-MM-dd");
                                item.channelKey = channelKey;
                                item.startOn = e.select("div.it-movie-cl").get(0).text();
                                item.programName = e.select("div.it-movie-cl").get(1).text();
                                contents.add(item);
                            }

                            // save to db
                            saveItems(contents);
                        }
                        return false;
                    }
                });
    }

    /**
     * JSON reply of one POST branch: fetchSchedule reads LichPhatSong.EventList and, from each
     * entry, StartTime and Name. Date is mapped but not read in this class.
     */
    public static class SctvSchedule {

        @SerializedName("LichPhatSong")
        @Expose
        public LichPhatSong lichPhatSong;

        public static class LichPhatSong {

            @SerializedName("Date")
            @Expose
            public String date;
            @SerializedName("EventList")
            @Expose
            public List<EventList> eventList = null;
        }

        public static class EventList {

            @SerializedName("StartTime")
            @Expose
            public String startTime;
            @SerializedName("Name")
            @Expose
            public String name;

        }
    }

    /**
     * Only data is read; it holds an HTML fragment parsed with Jsoup.
     */
    public class HtvSchedule {

        @SerializedName("data")
        @Expose
        public String data;
    }

    /**
     * JSON reply covering many channels: fetchSchedule reads Schedules and, from each entry,
     * Channel.Name, Program.Name and ShowingTime. The other mapped fields are not read in this
     * class.
     */
    public static class KplusSchedule {

        @SerializedName("SchedulesCount")
        @Expose
        public Integer schedulesCount;
        @SerializedName("ChannelsCount")
        @Expose
        public Integer channelsCount;
        @SerializedName("MinDuration")
        @Expose
        public Integer minDuration;
        @SerializedName("Schedules")
        @Expose
        public List<Schedule> schedules = null;

        public static class Schedule {

            @SerializedName("Channel")
            @Expose
            public Channel channel;
            @SerializedName("CreatedOn")
            @Expose
            public String createdOn;
            @SerializedName("EpgId")
            @Expose
            public String epgId;
            @SerializedName("Id")
            @Expose
            public Integer id;
            /**
             * Parsed by new DateTime(String) and then formatted as HH:mm.
             */
            @SerializedName("ShowingTime")
            @Expose
            public String showingTime;
            @SerializedName("UpdatedOn")
            @Expose
            public String updatedOn;
            @SerializedName("Program")
            @Expose
            public Program program;

        }

        public static class Channel {

            @SerializedName("Id")
            @Expose
            public Integer id;
            @SerializedName("Name")
            @Expose
            public String name;
            @SerializedName("Image")
            @Expose
            public String image;
            @SerializedName("LiveUrlSegment")
            @Expose
            public String liveUrlSegment;

        }

        public static class Program {

            @SerializedName("EpgId")
            @Expose
            public String epgId;
            @SerializedName("Id")
            @Expose
            public Integer id;
            @SerializedName("CreatedOn")
            @Expose
            public String createdOn;
            @SerializedName("UpdatedOn")
            @Expose
            public String updatedOn;
            @SerializedName("Images")
            @Expose
            public String images;
            @SerializedName("BodyContent")
            @Expose
            public String bodyContent;
            @SerializedName("Cast")
            @Expose
            public String cast;
            @SerializedName("Director")
            @Expose
            public String director;
            @SerializedName("Duration")
            @Expose
            public Object duration;
            @SerializedName("Episode")
            @Expose
            public Integer episode;
            @SerializedName("Genres")
            @Expose
            public String genres;
            @SerializedName("IsFeatured")
            @Expose
            public Boolean featured;
            @SerializedName("IsOTTEnabled")
            @Expose
            public Boolean ottEnabled;
            @SerializedName("IsRebroadcast")
            @Expose
            public Boolean rebroadcast;
            @SerializedName("Name")
            @Expose
            public String name;
            @SerializedName("SubTitle")
            @Expose
            public String subTitle;
            @SerializedName("ShortDescription")
            @Expose
            public String shortDescription;
            @SerializedName("Trailers")
            @Expose
            public Object trailers;
            @SerializedName("UrlSegment")
            @Expose
            public String urlSegment;
            @SerializedName("Tags")
            @Expose
            public List<Object> tags = null;

        }
    }

    /**
     * errMsg is compared with a fixed success text before items is read; from each item, frame
     * becomes the start and program plus description the name.
     */
    public static class BacGiangSchedule {

        @SerializedName("errMsg")
        @Expose
        public String errorMessage;
        @SerializedName("items")
        @Expose
        public List<Item> items = null;

        public static class Item {

            @SerializedName("code")
            @Expose
            public String code;
            @SerializedName("frame")
            @Expose
            public String frame;
            @SerializedName("program")
            @Expose
            public String program;
            @SerializedName("description")
            @Expose
            public String description;

        }
    }

    /**
     * Shared by three VideoHandler branches: status must be "success", and data is an HTML
     * fragment of rows or list entries.
     */
    public static class VideoHandlerSchedule {

        @SerializedName("status")
        @Expose
        public String status;

        @SerializedName("data")
        @Expose
        public String data;
    }

    /**
     * html holds the fragment that fetchHtvcSchedule parses for programme blocks.
     */
    public static class HtvcSchedule {

        @SerializedName("html")
        @Expose
        public String html;

    }

    /**
     * The reply wraps its content in a "d" object, and fetchSchedule reads d.Radios.
     */
    public static class VovGiaoThongSchedule {

        @SerializedName("d")
        @Expose
        public RadioData data;

        public class RadioData {

            @SerializedName("__type")
            @Expose
            public String type;
            @SerializedName("Title")
            @Expose
            public String title;
            @SerializedName("Radios")
            @Expose
            public List<Radio> radios;

        }

        public class Radio {

            @SerializedName("__type")
            @Expose
            public String type;
            @SerializedName("TotalListen")
            @Expose
            public Integer totalListen;
            @SerializedName("WeekCurrent")
            @Expose
            public Integer weekCurrent;
            @SerializedName("TimePost")
            @Expose
            public String timePost;
            @SerializedName("AudioURL")
            @Expose
            public String audioUrl;
            @SerializedName("ItemID")
            @Expose
            public Integer itemId;
            @SerializedName("CategoryName")
            @Expose
            public String categoryName;
            @SerializedName("CategoryID")
            @Expose
            public Integer categoryId;
            @SerializedName("Channel")
            @Expose
            public Integer channelId;
            @SerializedName("ItemURL")
            @Expose
            public String itemUrl;
            @SerializedName("ItemIMG")
            @Expose
            public String itemImage;
            /**
             * Copied as the programme name of each row.
             */
            @SerializedName("Title")
            @Expose
            public String title;
            @SerializedName("Summary")
            @Expose
            public String summary;
            @SerializedName("TitleURL")
            @Expose
            public String titleUrl;
            @SerializedName("Author")
            @Expose
            public String author;
            @SerializedName("WeekDay")
            @Expose
            public Integer weekDay;
            @SerializedName("DateBroadCast")
            @Expose
            public String dateBroadcast;
            /**
             * Formatted with %02d together with MinuteStart to build the HH:mm start text.
             */
            @SerializedName("HoursStart")
            @Expose
            public Integer hoursStart;
            @SerializedName("MinuteStart")
            @Expose
            public Integer minuteStart;
            @SerializedName("HoursEnd")
            @Expose
            public Integer hoursEnd;
            @SerializedName("MinuteEnd")
            @Expose
            public Integer minuteEnd;
            @SerializedName("DateCreate")
            @Expose
            public String dateCreated;
            @SerializedName("UserCreate")
            @Expose
            public Integer userCreated;
            @SerializedName("FTS")
            @Expose
            public String fts;
            @SerializedName("PageID")
            @Expose
            public Integer pageId;
            @SerializedName("SiteID")
            @Expose
            public Integer siteId;
            @SerializedName("TimeRepost")
            @Expose
            public Integer timeRepost;
            @SerializedName("ChannelName")
            @Expose
            public String channelName;

        }
    }

}
