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

import unnamed.bh0;
import unnamed.bi0;
import unnamed.bq0;
import unnamed.br0;
import unnamed.ig0;
import unnamed.jp0;
import unnamed.ri0;
import unnamed.sk0;
import unnamed.uh0;
import unnamed.wd0;
import unnamed.xh0;
import unnamed.yd0;
import unnamed.ye0;
import unnamed.yh0;

/**
 * This shows one channel's schedule for a chosen date. Stored rows are read from the database, and
 * the broadcaster's site is fetched only when none exist. A menu item opens a date picker, and
 * tapping a row opens an alarm for that program.
 */
public class FragmentScheduleDetail extends AbsRecyclerFragment implements ig0.p {

    public ChannelModel channel;
    /**
     * This stays empty until the token is first read from the schedule page. It is kept on the
     * fragment so later dates reuse it.
     */
    public String token = "";
    /**
     * Before the user picks a date, the schedule is for the current moment, including the time of
     * day.
     */
    public DateTime selectedDate = new DateTime();

    public OnDateSelected dateListener;

    public interface OnDateSelected {
        void onDateSelected(DateTime date);
    }

    public static FragmentScheduleDetail newInstance(ChannelModel channel) {
        Bundle args = new Bundle();
        // The channel is stored under "data" and read back in initView with the same key, so
        // ChannelModel must be Serializable.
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

        // The channel must be read before loadSchedule, which uses channel.key and channel.group.
        channel = (ChannelModel) fargs.getSerializable("data");

        // load lich phat song
        loadSchedule();

    }


    public wd0 datePicker;
    public void showDatePicker() {
        // The picker and its listener are created once and reused on every later open.
        if (datePicker == null) {
            datePicker = new wd0();
            datePicker.setStyle(1, 0);
            datePicker.a(new yd0() {
                @Override
                public void b(Date date, View view) {
                    // The check is on exact milliseconds, so another time on the same day counts
                    // as a change. Picking the identical instant leaves the dialog open, because
                    // dismiss runs only inside this branch.
                    if (date.getTime() != selectedDate.getMillis()){
                        selectedDate = new DateTime(date.getTime());
                        updateTitleDate(selectedDate);
                        if (dateListener != null) {
                            dateListener.onDateSelected(selectedDate);
                        }
                        datePicker.dismiss();
                    }
                }
            });
        }
        datePicker.g();
        // The picker opens preset to the current selection each time.
        datePicker.a(new Date(selectedDate.getMillis()));
        datePicker.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Shows the date in the action bar and reloads the schedule
     */
    public final void updateTitleDate(DateTime date) {
        // The action bar may be missing. The title then is not set, but the schedule still
        // reloads. For example, 5 March 2020 shows as 05-03-2020.
        if (mActivity.get().l() != null) {
            mActivity.get().l().a(date.toString("dd-MM-yyyy"));
        }
        loadSchedule();
    }

    @Override
    public int menuRes() {
        return R.menu.menu_schedule_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_time) {
            showDatePicker();
        }
        // The superclass result is returned even after opening the picker.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        bh0 item = mAdapter.q(position);
        // Only schedule rows respond. Other rows, such as those added by insertAdItems, are
        // ignored.
        if (item instanceof ItemScheduleDetail) {
            AlarmItem alarmItem = AlarmItemsManager.getAlarmItem(((ItemScheduleDetail) item).getScheduleItem());
            // The DAO session is attached so the greenDAO entity can be used with the database in
            // showAlarm.
            alarmItem.__setDaoSession(ApplicationModules.getInstance().getGreenDAOHelper().getDaoSession());
            SDKUtils.showAlarm(alarmItem, mActivity.get());
        }
        // Returning false leaves click handling to the caller.
        return false;
    }

    public void onMessageEvent(MessageEvent event) {
        // Any such event redraws the list, whatever it carries.
        mAdapter.e();
    }

    public void onMessageSearchEvent(MessageEvent event) {
        Object[] data = event.data;
        // data[0] is the search text, data[1] the fragment it is meant for
        if (data[1] == this && mAdapter.a((String) data[0])) {
            mAdapter.b((String) event.data[0]);
            // The adapter gets a fresh copy, so later changes to mItems do not reach it.
            mAdapter.a(new CopyOnWriteArrayList<>(mItems));
        }
    }

    public void refreshAdapter() {
        hideProgress();
        // Inserted items go into mItems itself at position 0, before the adapter receives its
        // copy.
        MyUtils.insertAdItems(0, mItems, FragmentScheduleDetail.class.getName());
        mAdapter.h(new CopyOnWriteArrayList<>(mItems));
    }

    /**
     * Load schedule from db, fetching it first when nothing is stored
     */
    public final void loadSchedule() {
        showProgress();
        // The list and adapter are cleared first so rows from the previous date never mix with the
        // new ones.
        mItems.clear();
        mAdapter.p();
        List<ScheduleItem> items = ApplicationModules.getInstance().getGreenDAOHelper().getScheduleItems(selectedDate, channel.key);
        if (items != null && !items.isEmpty()) {
            // show on UI
            mItems.addAll(DatabaseService.toAdapterItems(items, channel));
            refreshAdapter();
            hideProgress();
        } else {
            // A fetch happens only when the database has no rows for this date and channel.key.
            // The callback then reads the rows back from the database, not from the response, so
            // only rows saved under channel.key appear. Rows that parsers save under other keys
            // stay stored for the channels with those keys.
            fetchSchedule(channel, selectedDate, new SimpleObserver<Boolean>() {
                @Override
                public void a(Boolean aBoolean) {
                    super.a(aBoolean);
                    List<ScheduleItem> items = ApplicationModules.getInstance().getGreenDAOHelper().getScheduleItems(selectedDate, channel.key);
                    mItems.addAll(DatabaseService.toAdapterItems(items, channel));
                    refreshAdapter();
                    hideProgress();
                }
            });
        }
    }

    /**
     * Fetches the schedule of the channel for the date from its broadcaster's site and saves it to db
     */
    public uh0 fetchSchedule(final ChannelModel channel, final DateTime date, yh0<Boolean> subscriber) {
        uh0 observable = null;
        switch (channel.group){
            case "htvc":
                // With no token yet, the schedule page is loaded first and the token is read from
                // it before the program request. A later call on the same fragment reuses the
                // stored token and skips the page load.
                if (TextUtils.isEmpty(token)) {
                    observable = ye0
                            .a("http://htvc.vn/lich-phat-song")
                            .a()
                            .w()
                            .d(error -> {
                                return null;
                            })
                            .b(sk0.b())
                            .b(new ri0<String, Boolean>() {
                                @Override
                                public Boolean a(String s) throws Exception {
                                    // A page line such as "token= 'ab12';" yields ab12. The space
                                    // after "=" and the single quotes are required, and without
                                    // DOTALL the match must fit on one line.
                                    Matcher m = Pattern.compile(".*token= '([^\\']+)';.*").matcher(s);
                                    if (m.find()) {
                                        token = m.group(1);
                                        return true;
                                    }
                                    return false;
                                }
                            }).a(sk0.a())
                            .a(new ri0<Boolean, xh0<?>>() {
                                @Override
                                public xh0<Boolean> a(final Boolean aBoolean) throws Exception {
                                    // When no token was found, fetchHtvcSchedule is not called and
                                    // nothing is saved.
                                    if (aBoolean) {
                                        return fetchHtvcSchedule(channel.key, channel.code, date);
                                    } else {
                                        return uh0.c();
                                    }
                                }
                            });
                } else {
                    observable = fetchHtvcSchedule(channel.key, channel.code, date);
                }
                break;
            case "hanoitv":
                observable = ye0
                        .b("http://hanoitv.vn/?mod=archive&act=ajaxlichphatsong")
                        .d("tt", channel.code)
                        .d("date", date.toString("dd/MM/yyyy"))
                        .a()
                        .w()
                        .d(error -> null)
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                br0 elements = jp0.b(s).h("li");
                                for (bq0 e : elements) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    // A text such as "06:30: News" yields start "06:30" and name
                                    // "News". With several matches the last one wins. An li
                                    // without a match is still saved, with null start and name.
                                    Matcher m = Pattern.compile("(\\d+:\\d+):\\s+(.*)").matcher(e.P());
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

            case "vov":
                observable = ye0
                        .a("http://" + channel.code + ".vov.vn/Schedule.aspx?day=" + date.toString("dd/MM/yyyy"))
                        .a("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.96 Safari/537.36")
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                ArrayList<bq0> div = jp0.b(s).h("div.ScheduleDetails");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (bq0 school : div){
                                    ArrayList<bq0> tr = school.h("tr");
                                    int index = 0;
                                    for (bq0 row : tr) {
                                        index++;
                                        // The first row of the table is skipped.
                                        if (index == 1) continue;
                                        ScheduleItem item = new ScheduleItem();
                                        item.dateOn = date.toString("yyyy-MM-dd");
                                        item.channelKey = channel.key;
                                        // A first cell of "06H00-06H30" splits on "-" to "06H00",
                                        // and replacing H gives "06:00". Rows with fewer than
                                        // three cells throw IndexOutOfBoundsException inside the
                                        // lambda.
                                        item.startOn = row.h("td").get(0).P().split("-")[0].replace("H", ":");
                                        item.programName = row.h("td").get(1).P() + ". " + row.h("td").get(2).P();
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
                // The JSON body is built by string concatenation. If channel.code makes it invalid
                // JSON, JSONException is caught, observable stays null and nothing is subscribed.
                try {
                observable = ye0
                        .b("http://vovgiaothong.vn/VOVRadio/SearchList.aspx/GetRadios")
                        .b("application/json; charset=UTF-8")
                        .a(new JSONObject("{\"channel\":\"" + channel.code + "\",\"day\":\"" + date.toString("dd/MM/yyyy") + "\"}"))
                        .a()
                        .a(ChannelType8.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType8, Boolean>) channelType8 -> {
                            if (channelType8 != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (ChannelType8.Radio radio : channelType8.data.radios) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.programName = radio.title;
                                    // For example, hoursStart 7 and minuteStart 5 give "07:05".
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
            // The categories list is fixed, and the request does not use the channel code. One
            // response can therefore hold several channels, and each row is keyed by the channel
            // name the response gives, not by channel.key.
            case "k":
                observable = ye0
                        .b("https://www.kplus.vn/Schedule/getSchedule")
                        .d("categories", "10,11,4,2,7,8,1,3")
                        .d("date", date.toString("dd-MM-yyyy"))
                        .a()
                        .a(ChannelType3.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType3, Boolean>) channelType1 -> {
                            if (channelType1 != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (ChannelType3.Schedule e : channelType1.schedules) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = e.channel.name;
                                    item.programName = e.program.name;
                                    // In Joda, hh is the 12-hour field, so a showing at 14:30 is
                                    // stored as 02:30:00.
                                    item.startOn = new DateTime(e.showingTime).toString("hh:mm:ss");
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "htv":
                observable = ye0
                        .b("http://www.htv.com.vn/HTVModule/Services/htvService.aspx")
                        .d("method", "GetScheduleList")
                        .d("channelid", channel.code)
                        .d("template", "AjaxSchedules.xslt")
                        .d("channelcode", channel.key)
                        .d("date", date.toString("dd-MM-yyyy"))
                        .a()
                        .a(ChannelType2.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType2, Boolean>) channelType2 -> {
                            if (channelType2 != null) {
                                ArrayList<bq0> div = jp0.b(channelType2.data).h("div.calendar-item");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (bq0 e : div) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.programName = e.h("div.content").h();
                                    item.startOn = e.h("div.time").h();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            // One page lists every channel for the day, so the whole page is parsed and rows are
            // saved under the fixed names in vtvGroups rather than under channel.key. The month
            // field M is not padded while dd is, so 5 March 2020 gives day 05 and month 3 in the
            // path.
            case "vtv":
                observable = ye0
                        .a("https://vtv.vn/" + date.toString("'lich-phat-song-ngay-'dd'-thang-'M'-nam-'yyyy") + ".htm")
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                ArrayList<bq0> ul = jp0.b(s).h("ul.programs");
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
                                for (bq0 ls : ul) {
                                    ArrayList<bq0> li = ls.h("li.program");
                                    for (bq0 row : li) {
                                        ScheduleItem item = new ScheduleItem();
                                        item.dateOn = date.toString("yyyy-MM-dd");
                                        // The n-th programs list is stored under vtvGroups[n], so
                                        // the order of lists on the page must match the array. A
                                        // twelfth list would throw ArrayIndexOutOfBoundsException,
                                        // since the array holds 11 names.
                                        item.channelKey = vtvGroups[index];
                                        item.startOn = row.h("span.time").h();
                                        item.programName = row.h("span.title").h() + "." + row.h("a.genre").h();
                                        contents.add(item);
                                    }
                                    index++;
                                }

                                // save to db
                                saveItems(contents);
                                // This is the only parser that returns true after saving. The
                                // subscriber in loadSchedule ignores the value either way.
                                return true;
                            }
                            return false;
                        });
                break;
            case "vtvcab":
                observable = ye0
                        .a("http://dichvu.vtvcab.vn/lich-phat-song?" + date.toString("'day='dd'&month='MM'&year='yyyy") + "&channel=" + channel.code)
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                ArrayList<bq0> tr = jp0.b(s).h("div.table-schedules").a("tbody").a("tr");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (bq0 row : tr) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = row.h("td").get(0).P();
                                    item.programName = row.h("td").get(1).P() + " " + row.h("td").get(2).P();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "sctv":
                observable = ye0
                        .b("http://www.sctv.com.vn/WebMain/LichPhatSong/LayLichPhatSong")
                        .d("maKenh", channel.code)
                        .d("ngay", date.toString("yyyy-MM-dd'T17:00:00.000Z'"))
                        .a()
                        .a(ChannelType1.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType1, Boolean>) channelType1 -> {
                            if (channelType1 != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (ChannelType1.EventList e : channelType1.lichPhatSong.eventList) {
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
                observable = ye0
                        .a("http://thvl.vn/?cat=40&kenh=" + channel.code + "&ngay=" + date.toString("yyyy-MM-dd"))
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                ArrayList<bq0> tr = jp0.b(s).h("div#main-content").a("table").a("tbody").a("tr");
                                List<ScheduleItem> contents = new ArrayList<>();
                                int index = 0;
                                for (bq0 row : tr) {
                                    index++;
                                    // The first two table rows are skipped.
                                    if (index <= 2) continue;
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.programName = row.h("td").get(1).P();
                                    item.startOn = row.h("td").get(0).P();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            // Both labels share one request, and the channel id comes from channel.code.
            case "TruyenhinhHaiPhongTHP":
            case "TruyenthanhHaiPhong":
                observable = ye0
                        .b("http://thp.org.vn/Modules/Video/Components/VideoHandler.ashx")
                        .d("method", "GetSchedule")
                        .d("args[date]", date.toString("dd-MM-yyyy"))
                        .d("args[channelId]", channel.code)
                        .a()
                        .a(ChannelType6.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType6, Boolean>) channelType6 -> {
                            // Data is parsed only when status is "success".
                            if (channelType6 != null && channelType6.status.equals("success")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<bq0> tr = jp0.b(channelType6.data).h("tr");
                                for (bq0 e : tr) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = e.h("td").get(0).P();
                                    item.programName = e.h("td").get(1).P();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhBacNinhBNTV":
                observable = ye0
                        .b("http://bacninhtv.vn/Modules/Video/Components/VideoHandler.ashx")
                        .d("method", "GetSchedule")
                        .d("args[date]", date.toString("dd-MM-yyyy"))
                        .d("args[channelId]", "0")
                        .a()
                        .a(ChannelType6.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType6, Boolean>) channelType6 -> {
                            if (channelType6 != null && channelType6.status.equals("success")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<bq0> tr = jp0.b(channelType6.data).h("tr");
                                for (bq0 e : tr) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = e.h("td").get(0).P();
                                    item.programName = e.h("td").get(1).P();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhHaiDuong":
                observable = ye0
                        .a("http://haiduongtv.com.vn/lich-phat-song.html?time=" + date.toString("dd/MM/yyyy") + "&category_id=766&week=")
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                ArrayList<bq0> et = jp0.b(s).h("div#calendar").a("div.description").a("p");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (bq0 row : et) {
                                    // A line "6h30: News" becomes start "6:30" and name "News".
                                    // Unlike the other regex parsers here, every match makes its
                                    // own item, and a paragraph without a match adds nothing.
                                    Matcher m = Pattern.compile("(\\d+h\\d+):\\s+(.*)").matcher(row.P());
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
                observable = ye0
                        .b("http://caobangtv.vn/Modules/Video/Components/VideoHandler.ashx")
                        .d("method", "GetSchedule")
                        .d("args[date]", date.toString("dd/MM/yyyy"))
                        .d("args[channelId]", "0")
                        .a()
                        .a(ChannelType6.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType6, Boolean>) channelType6 -> {
                            if (channelType6 != null && channelType6.status.equals("success")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<bq0> li = jp0.b(channelType6.data).h("li");
                                for (bq0 e : li) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = e.h("p").get(0).P();
                                    item.programName = e.h("a").h() + "." + e.h("p").get(1).P();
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
                observable = ye0
                        .a("http://ctvcamau.vn/category/lich-phat-song?kenh=" + (channel.code.equals("0") ? "TV" : "Radio") + "&ngay=" + date.toString("yyyy-MM-dd"))
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                // Literal "<br>" is removed from the raw page before parsing, and
                                // the text that d() returns is then split on "<br>".
                                String[] arrays = jp0.b(s.replaceAll("<br>", "")).h("div.post.item").a("p").d().split("<br>");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (String text : arrays) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;

                                    // The bold tags are stripped before matching, so "<b>5h00</b>
                                    // News" becomes start "5:00" and name "News". Each split piece
                                    // is saved even when nothing matches, with null fields.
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
                observable = ye0
                        .b("http://www.binhdinhtv.vn/tvschedule.php")
                        .d("date", date.toString("yyyy-MM-dd"))
                        .d("xem", "Xem lịch phát sóng")
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                br0 tr = jp0.b(s).h("div#printReady").a("table").a("tbody").a("tr");

                                List<ScheduleItem> contents = new ArrayList<>();
                                String text = "";
                                boolean flag = false;
                                // a line starting with a time begins a new program, other lines continue it
                                for (bq0 e : tr.e().h("p")) {
                                    if (e.P().trim().matches("\\d+h\\d+.*")) {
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
                                        flag = true;
                                        text = e.P().trim();
                                    } else if (flag) {
                                        text += e.P().trim();
                                    }
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            case "TruyenhinhBacGiangBGTV":
            case "TruyenthanhBacGiang":
                observable = ye0
                        .b("http://bacgiangtv.vn/schedule/" + (channel.code.equals("0") ? "video" : "audio") + "/" + date.getMillis() / 1000l)
                        .b("X-Requested-With", "XMLHttpRequest")
                        .a()
                        .a(ChannelType5.class)
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<ChannelType5, Boolean>) channelType5 -> {
                            // Items are read only when errMsg equals the exact success text
                            // expected here. Any other message, or a null response, saves nothing.
                            if (channelType5 != null && channelType5.errorMessage.equals("Thành công!")) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (ChannelType5.Item e : channelType5.items) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = e.frame;
                                    // Program and description are joined with no separator.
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
                // A code of "0" selects the TV list, and any other code selects radio.
                observable = ye0
                        .a("http://thbt.vn/category/lich-phat-song?kenh=" + (channel.code.equals("0") ? "THBT-TV" : "RADIO") + "&ngay=" + date.toString("yyyy-MM-dd"))
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                String[] arrays = jp0.b(s.replaceAll("<br>", "")).h("div.post.item").a("p").d().split("<br>");
                                List<ScheduleItem> contents = new ArrayList<>();
                                for (String text : arrays) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;

                                    // This is the same scheme as the TV/Radio branch above, but
                                    // times already use a colon, so "05:00 News" is kept as
                                    // "05:00".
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
                // Month M is unpadded here, so 5 March 2020 becomes 2020-3-05.
                observable = ye0
                        .a("http://atv.org.vn/getlps.html?Type=" + channel.code + "&day=" + date.toString("yyyy-M-dd"))
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                ArrayList<bq0> et = jp0.b(s).h("li");

                                List<ScheduleItem> contents = new ArrayList<>();
                                int index = 0;
                                ScheduleItem item = new ScheduleItem();
                                // entries alternate between start time and program name
                                for (bq0 row : et) {
                                    if (index % 2 == 0) {
                                        item = new ScheduleItem();
                                        item.dateOn = date.toString("yyyy-MM-dd");
                                        item.channelKey = channel.key;
                                        item.startOn = row.P().replace("g", ":");
                                    } else {
                                        item.programName = row.P();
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
                // The channel is fixed in the query, so channel.code is not used.
                observable = ye0
                        .a("http://qpvn.vn/ajax/getChannelSchedule?channel=QPVN&date=" + date.toString("dd/MM/yyyy"))
                        .a()
                        .w()
                        .d(error -> {
                            return null;
                        })
                        .b(sk0.b())
                        .b((ri0<String, Boolean>) s -> {
                            if (s != null) {
                                List<ScheduleItem> contents = new ArrayList<>();
                                ArrayList<bq0> et = jp0.b(s).h("tr");
                                for (bq0 row : et) {
                                    ScheduleItem item = new ScheduleItem();
                                    item.dateOn = date.toString("yyyy-MM-dd");
                                    item.channelKey = channel.key;
                                    item.startOn = row.h("td").get(0).P();
                                    item.programName = row.h("td").get(1).P();
                                    contents.add(item);
                                }

                                // save to db
                                saveItems(contents);
                            }
                            return false;
                        });
                break;
            // For a group with no case, observable stays null, nothing is subscribed and the
            // loadSchedule callback never runs.
            default:
        }

        // The chain is subscribed only when both a subscriber and a request exist. A caller
        // passing null gets the unsubscribed chain back.
        if (subscriber != null && observable != null) {
            observable.a(bi0.a())
                    .a(subscriber);
        }
        return observable;
    }

    /**
     * Save schedule items to db
     */
    public static boolean saveItems(List<ScheduleItem> contents) {
        ApplicationModules.getInstance().getGreenDAOHelper().insertScheduleItems(contents);
        return false;
    }

    /**
     * Request schedule of a htvc channel, using the token read from the schedule page
     */
    public final uh0 fetchHtvcSchedule(final String channelKey, final String channelCode, final DateTime date) {
        return ye0
                .b("http://htvc.vn/blocks/load_program_in_date")
                .d("page", "lps")
                .d("channel_id", String.valueOf(channelCode))
                .d("date", date.toString("yyyy-MM-dd"))
                .d("token", token)
                .a()
                .a(ChannelType7.class)
                .b(sk0.b())
                .b(new ri0<ChannelType7, Boolean>() {
                    @Override
                    public Boolean a(ChannelType7 channelType7) throws Exception {
                        if (channelType7 != null) {
                            ArrayList<bq0> div = jp0.b(channelType7.html).h("div.all-mcl").a("div.movie-cl-pr");
                            List<ScheduleItem> contents = new ArrayList<>();
                            for (bq0 e : div) {
                                ScheduleItem item = new ScheduleItem();
                                item.dateOn = date.toString("yyyy-MM-dd");
                                item.channelKey = channelKey;
                                item.startOn = e.h("div.it-movie-cl").get(0).P();
                                item.programName = e.h("div.it-movie-cl").get(1).P();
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
     * These classes model the JSON responses. A list field stays null when its key is missing, and
     * iterating it then throws NullPointerException.
     */
    public static class ChannelType1 {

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

    public class ChannelType2 {

        @SerializedName("data")
        @Expose
        public String data;
    }

    /**
     * Only Schedules, with each entry's Channel name, Program name and ShowingTime, is read by the
     * parser.
     */
    public static class ChannelType3 {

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

    public static class ChannelType5 {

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
     * data carries an HTML fragment that is parsed separately. It is used only when status is
     * "success".
     */
    public static class ChannelType6 {

        @SerializedName("status")
        @Expose
        public String status;

        @SerializedName("data")
        @Expose
        public String data;
    }

    public static class ChannelType7 {

        @SerializedName("html")
        @Expose
        public String html;

    }

    /**
     * The payload sits under the key "d", and the parser reads only Radios with their titles and
     * start hour and minute.
     */
    public static class ChannelType8 {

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
