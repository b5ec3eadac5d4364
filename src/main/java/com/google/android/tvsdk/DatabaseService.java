/*
 * Converts parsed models for channels, radio, videos, fixtures, schedules, tips, news and comments
 * into FlexibleAdapter rows for list screens. Grouped builders create an ItemHeader per category,
 * date or label and attach each child row to it. Flat builders wrap each model in one row, in
 * input order. Every row gets a string key made of a short prefix plus one or more model fields,
 * joined without separators. Several builders also write into the parsed models they read.
 * addFixtures and addLiveFootball read and change a live adapter so that a new page continues the
 * date header already shown.
 */
package com.google.android.tvsdk;

import android.text.TextUtils;

import com.google.android.tvsdk.extended.comment.CommentModel;
import com.google.android.tvsdk.extended.comment.ItemComment;
import com.google.android.tvsdk.extended.fixture.ItemFixtures;
import com.google.android.tvsdk.extended.highlight.HightLight;
import com.google.android.tvsdk.extended.highlight.ItemHL;
import com.google.android.tvsdk.extended.match.FixturesMatch;
import com.google.android.tvsdk.extended.match.ItemLiveFootball;
import com.google.android.tvsdk.extended.news.ItemNews;
import com.google.android.tvsdk.extended.news.NewModel;
import com.google.android.tvsdk.extended.tables.ItemTables;
import com.google.android.tvsdk.extended.tables.TablesModel;
import com.google.android.tvsdk.moduletv.channel1.ItemTV1;
import com.google.android.tvsdk.moduletv.channel1.ModelTV1;
import com.google.android.tvsdk.moduletv.channel2.ItemTV2;
import com.google.android.tvsdk.moduletv.channel2.ModelTV2;
import com.google.android.tvsdk.moduletv.channel3.ItemFB3;
import com.google.android.tvsdk.moduletv.channel3.ItemTV3;
import com.google.android.tvsdk.moduletv.channel3.ModelFB3;
import com.google.android.tvsdk.moduletv.channel3.ModelTV3;
import com.google.android.tvsdk.moduletv.channel4.ItemTV4;
import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.tvsdk.moduletv.channel5.ItemFB5;
import com.google.android.tvsdk.moduletv.channel5.ItemRD5;
import com.google.android.tvsdk.moduletv.channel5.ItemTV5;
import com.google.android.tvsdk.moduletv.channel5.ModelFB5;
import com.google.android.tvsdk.moduletv.channel5.ModelRD5;
import com.google.android.tvsdk.moduletv.channel5.ModelTV5;
import com.google.android.tvsdk.moduletv.channel6.ItemTV6;
import com.google.android.tvsdk.moduletv.channel6.ModelTV6;
import com.google.android.tvsdk.moduletv.channel7.ItemTV7;
import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.musictv.ItemTVMusic;
import com.google.android.tvsdk.musictv.ModelTVMusic;
import com.google.android.tvsdk.radio.channel1.ItemRadio1;
import com.google.android.tvsdk.radio.channel1.ModelRadio1;
import com.google.android.tvsdk.radio.channel2.ItemRadio2;
import com.google.android.tvsdk.radio.channel2.ModelRadio2;
import com.google.android.tvsdk.schedule.AlarmItem;
import com.google.android.tvsdk.schedule.ChannelModel;
import com.google.android.tvsdk.schedule.FavoriteItem;
import com.google.android.tvsdk.schedule.FragmentSearchDetail;
import com.google.android.tvsdk.schedule.ItemNoteDetail;
import com.google.android.tvsdk.schedule.ItemSchedule;
import com.google.android.tvsdk.schedule.ItemScheduleDetail;
import com.google.android.tvsdk.schedule.ItemSearchSchedule;
import com.google.android.tvsdk.schedule.ScheduleData;
import com.google.android.tvsdk.schedule.ScheduleItem;
import com.google.android.tvsdk.tips.ItemTips;
import com.google.android.tvsdk.tips.PersonNewsResponse;
import com.google.android.tvsdk.video.ItemSearch;
import com.google.android.tvsdk.video.Search;
import com.google.android.tvsdk.video.fm.ItemVideo;
import com.google.android.tvsdk.video.fm.VideoModel;
import com.google.android.tvsdk.video.yt.ItemYT;
import com.google.android.tvsdk.video.yt.YTModel;
import com.google.android.utils.base.ItemHeader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Static builders that turn parsed models into AdapterItem lists, often headers holding children.
 * Each child is linked to its header both ways, through setHeader and addItem. Most builders
 * return an empty list for null input. The single-header builders return null instead.
 */
public class DatabaseService {
    /**
     * Builds one football header from the visible channels, dropping any channel whose parsed
     * start time plus 2.5 hours has already passed. There is no grouping: every kept channel
     * becomes a child of the same header, in input order.
     */
    public static AbstractFlexibleItem createFootballHeader(ModelTV7 data) {
        ItemHeader header = new ItemHeader("cat_tv11_header", "Bóng đá");
        for (ModelTV7.Channel channel : data.channels) {
            if (!channel.hidden) {
                // A new formatter is built for each visible channel. channel.time must match this
                // pattern exactly, or parseMillis throws IllegalArgumentException. No zone is set
                // on the formatter, so Joda parses in the default time zone.
                DateTimeFormatter dtf = DateTimeFormat.forPattern("HH:mm dd/MM/yyyy");
                // skip matches that started more than 2.5 hours ago
                long time = dtf.parseMillis(channel.time) + 9000000;
                long currentTime = System.currentTimeMillis();
                // A match at 18:00 gives 20:30 once the 9000000 ms are added. At 20:31 the
                // comparison is true and the channel is skipped. At exactly 20:30 it is still
                // kept, because the comparison is strict.
                if (time < currentTime) continue;
                ItemTV7 item = new ItemTV7("i" + channel.channelId, channel);
                item.setHeader(header);
                header.addItem(item);
            }
        }
        return header;
    }

    /**
     * Groups visible channels into one header per categoryId, with headers in the order their
     * category first appears. A header takes its label from the category name of the first channel
     * seen for it. Later channels of the same category are matched by key and appended to that
     * header.
     */
    public static List<AbstractFlexibleItem> createChannelGroups(ModelTV7 data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelTV7.Channel channel : data.channels) {
            if (channel.hidden) continue;
            ItemHeader found = null;
            // This is a linear scan of the headers built so far, so the work grows with the number
            // of channels times the number of categories.
            for (AbstractFlexibleItem item :
                    items) {
                if (item instanceof ItemHeader) {
                    if (((ItemHeader) item).key.equals("cat" + channel.categoryId)) {
                        found = (ItemHeader) item;
                        break;
                    }
                }
            }
            if (found == null) {
                found = new ItemHeader("cat" + channel.categoryId, channel.category);
                items.add(found);
            }
            // Two channels with the same channelId get equal keys, even when they sit under
            // different headers.
            ItemTV7 item = new ItemTV7("i" + channel.channelId, channel);
            item.setHeader(found);
            found.addItem(item);
        }

        return items;
    }

    /**
     * Makes one header per ModelTV1 in array order, with its channels as children in their listed
     * order. A category with no channels still produces an empty header.
     */
    public static List<AbstractFlexibleItem> createTv1Items(ModelTV1[] data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelTV1 item :
                data) {
            ItemHeader header = new ItemHeader("errorA" + item.categoryId, item.categoryName);
            for (ModelTV1.Channel channel :
                    item.channels) {
                ItemTV1 channelItem = new ItemTV1("i" + channel.channelId, channel);
                channelItem.setHeader(header);
                header.addItem(channelItem);
            }
            items.add(header);
        }
        return items;
    }

    /**
     * Produces a flat list with no headers, one ItemRadio2 per model. The key is built from the
     * function field.
     */
    public static List<AbstractFlexibleItem> createRadioItems(ModelRadio2[] data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelRadio2 item :
                data) {
            items.add(new ItemRadio2("i" + item.function, item));
        }
        return items;
    }

    /**
     * For each listed category, scans the whole channel list for matching categoryId values. A
     * channel whose category is not listed produces no row. A single Radio header holding every
     * radio channel is always appended last, even when radioChannels is empty.
     */
    public static List<AbstractFlexibleItem> createTv3Items(ModelTV3 data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelTV3.Category item :
                data.categories) {
            ItemHeader header = new ItemHeader("errorA" + item.categoryId, item.categoryName);
            for (ModelTV3.Channel channel :
                    data.channels) {
                if (channel.categoryId == item.categoryId) {
                    // This writes into the parsed model. Entries of channels get 0 here and
                    // entries of radioChannels get 1 below, so the value records which list an
                    // entry came from.
                    channel.type = 0;
                    ItemTV3 channelItem = new ItemTV3("i" + channel.channelId, channel);
                    channelItem.setHeader(header);
                    header.addItem(channelItem);
                }

            }
            items.add(header);
        }
        // The key and the label are both the literal Radio, so it cannot collide with the category
        // keys, which all carry the errorA prefix.
        ItemHeader header = new ItemHeader("Radio", "Radio");
        for (ModelTV3.Channel channel :
                data.radioChannels) {
            channel.type = 1;
            ItemTV3 channelItem = new ItemTV3("i" + channel.channelId, channel);
            channelItem.setHeader(header);
            header.addItem(channelItem);
        }
        items.add(header);
        return items;
    }

    /**
     * Header order follows the LinkedHashMap's insertion order, and child order follows each list.
     * The header key is h6 plus the group name, and the label is the bare name.
     */
    public static List<AbstractFlexibleItem> createTv4Groups(LinkedHashMap<String, ArrayList<ModelTV4.Kenh>> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (Map.Entry<String, ArrayList<ModelTV4.Kenh>> entry :
                data.entrySet()) {
            ItemHeader header = new ItemHeader("h6" + entry.getKey(), entry.getKey());
            for (ModelTV4.Kenh kenh :
                    entry.getValue()) {
                // The key joins group and name with no separator, so group a with name bc gives
                // the same key as group ab with name c.
                ItemTV4 item = new ItemTV4("i" + kenh.group + kenh.name, kenh);
                item.setHeader(header);
                header.addItem(item);
            }
            items.add(header);
        }
        return items;
    }

    /**
     * Produces a flat list, one ItemTables per detail, keyed by id.
     */
    public static List<AbstractFlexibleItem> createTables(List<TablesModel.Detail> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (TablesModel.Detail detail :
                data) {
            items.add(new ItemTables("i" + detail.id, detail));
        }
        return items;
    }

    /**
     * Builds one tip row per article. Four known author values are first replaced in the article
     * itself with display titles, while any other author is left unchanged. Each row also receives
     * the response's league list.
     */
    public static List<AbstractFlexibleItem> createTipItems(PersonNewsResponse data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (PersonNewsResponse.Article detail :
                data.getArticlesList()) {
            // The guard is needed because a switch on a null String throws NullPointerException.
            // Articles with no author skip the renaming but still get a row.
            if(detail.getAuthor()!=null)
            switch (detail.getAuthor()){
                case "Lan":
                    detail.setAuthor("HLV Bảo Long");
                    break;
                case "Khoa":
                    detail.setAuthor("BLV Quốc Trung");
                    break;
                case "Phúc":
                    detail.setAuthor("Tiến sĩ xoáy");
                    break;
                case "Minh":
                    detail.setAuthor("Giáo sư xoay");
                    break;
            }
            // Every row gets the same league list returned by getLeaguesList, alongside its own
            // article.
            items.add(new ItemTips("i" + detail.getArticleId(), detail,data.getLeaguesList()));

        }
        return items;
    }

    /**
     * Produces a flat list, one ItemHL per highlight, keyed by id.
     */
    public static List<AbstractFlexibleItem> createHighlights(List<HightLight.Datum> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (HightLight.Datum detail :
                data) {
            items.add(new ItemHL("i" + detail.id, detail));
        }
        return items;
    }

    /**
     * Produces a flat list, one ItemRadio1 per entry of data.items, in order.
     */
    public static List<AbstractFlexibleItem> createRadio1Items(ModelRadio1 data) {
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelRadio1.Item detail :
                data.items) {
            items.add(new ItemRadio1("i" + detail.id, detail));
        }
        return items;
    }

    /**
     * Makes one header per ModelTV6, keyed and labelled by its title. Child keys also come from
     * titles, so two items with the same title share a key.
     */
    public static List<AbstractFlexibleItem> createTv6Items(ModelTV6[] data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelTV6 item :
                data) {
            ItemHeader header = new ItemHeader("errorA" + item.title, item.title);
            for (ModelTV6.Item channel :
                    item.items) {
                ItemTV6 channelItem = new ItemTV6("i" + channel.title, channel);
                channelItem.setHeader(header);
                header.addItem(channelItem);
            }
            items.add(header);
        }
        return items;
    }

    /**
     * Returns a single header that the caller names, holding one row per live channel. The key
     * joins name1 and name2 with no separator.
     */
    public static AbstractFlexibleItem createFb3Header(String name, ModelFB3 data) {
        if (data == null) return null;
        ItemHeader header = new ItemHeader("errorA" + name, name);
        for (ModelFB3.ChannelTructiep channel :
                data.channelTructiep) {
            ItemFB3 channelItem = new ItemFB3("i" + channel.name1 + channel.name2, channel);
            channelItem.setHeader(header);
            header.addItem(channelItem);
        }

        return header;
    }

    /**
     * Returns a single header that the caller names, holding one row per match. The key joins the
     * two team names with no separator.
     */
    public static AbstractFlexibleItem createFb5Header(String name, ModelFB5 data) {
        if (data == null) return null;
        ItemHeader header = new ItemHeader("errorA" + name, name);
        for (ModelFB5.Match channel :
                data.matches) {
            ItemFB5 channelItem = new ItemFB5("i" + channel.team1Name + channel.team2Name, channel);
            channelItem.setHeader(header);
            header.addItem(channelItem);
        }
        return header;
    }

    /**
     * Makes one header per group. Before wrapping each channel, it rewrites the channel's icon
     * into a full path under data.imgUrl.
     */
    public static List<AbstractFlexibleItem> createTv5Items(ModelTV5 data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelTV5.Group item :
                data.groups) {
            ItemHeader header = new ItemHeader("errorA" + item.id, item.name);
            for (ModelTV5.Channel channel :
                    item.channels) {
                // This rewrites the model in place, so calling the builder twice on the same
                // ModelTV5 prefixes the icon twice. With imgUrl base, a.png becomes base/a.png and
                // then base/base/a.png.
                channel.icon = data.imgUrl + "/" + channel.icon;
                ItemTV5 channelItem = new ItemTV5("i" + channel.id, channel);
                channelItem.setHeader(header);
                header.addItem(channelItem);
            }
            items.add(header);
        }
        return items;
    }

    /**
     * Returns a single header that the caller names, with one row per ModelRD5 keyed by its name.
     */
    public static AbstractFlexibleItem createRd5Header(String name, ModelRD5[] data) {
        if (data == null) return null;
        ItemHeader header = new ItemHeader("errorA" + name, name);
        for (ModelRD5 channel :
                data) {
            ItemRD5 channelItem = new ItemRD5("i" + channel.name, channel);
            channelItem.setHeader(header);
            header.addItem(channelItem);
        }
        return header;
    }

    /**
     * Produces a flat list keyed by each video's link, so two entries with the same link share a
     * key.
     */
    public static List<AbstractFlexibleItem> createVideoItems(VideoModel[] data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (VideoModel item :
                data) {
            items.add(new ItemVideo("i" + item.link, item));
        }
        return items;
    }

    /**
     * Produces a flat list, one ItemYT per entry, keyed by videoId.
     */
    public static List<AbstractFlexibleItem> createYoutubeVideos(List<YTModel.Data> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (YTModel.Data item :
                data) {
            items.add(new ItemYT("i" + item.videoId, item));
        }
        return items;
    }

    /**
     * Appends a page of fixtures, continuing from the adapter's last header, which must be an
     * ItemHeader or the cast throws. Header keys are day/month/year joined unpadded, so day 5
     * gives "5", not "05". Only newly created headers are returned. Rows whose date equals the
     * last existing header's key are attached to that header instead.
     */
    public static List<AbstractFlexibleItem> addFixtures(FlexibleAdapter adapter, List<FixturesMatch.Datum> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        // the last header's position + 1: its rows and the load-more row follow it in the adapter
        List<IHeader> headers = adapter.getHeaderItems();
        // If the last header sits at adapter position 12, count is 13, and position 12 is read
        // back below.
        int count = headers.isEmpty() ? 0 : adapter.getGlobalPositionOf(headers.get(headers.size() - 1)) + 1;
        ItemHeader header = null;
        if (count > 0) {
            // This reads back the same last header through the current item list. The cast throws
            // ClassCastException if that position holds anything other than an ItemHeader.
            header = (ItemHeader) adapter.getCurrentItems().get(count - 1);
        }
        // isMove is true while the last existing header has gained rows and is still waiting to be
        // taken out of the adapter and returned.
        boolean isMove = false;
        for (FixturesMatch.Datum detail :
                data) {
            // Headers are compared by string key against the current header only. Rows must
            // therefore arrive grouped by date: a date that reappears after another date gets a
            // second header with the same key.
            if (header == null || !header.key.equals(detail.date.day + "/" + detail.date.month + "/" + detail.date.year)) {
                // the last header got new children: put it into the adapter again
                if (isMove) {
                    adapter.removeItem(count - 1);
                    // The old header is added before the new one below, so the returned list keeps
                    // date order with the continued header first.
                    items.add(header);
                    isMove = false;
                }
                header = new ItemHeader(detail.date.day + "/" + detail.date.month + "/" + detail.date.year,
                        detail.date.day + "/" + detail.date.month + "/" + detail.date.year);
                items.add(header);
            } else if (items.isEmpty()) {
                // rows joining the header shown last: it is hidden until the caller adds it again
                adapter.collapse(count - 1);
                // While no new header exists, every further row of the same date calls collapse
                // again, and isMove stays true.
                isMove = true;
            }
            ItemFixtures fixtures = new ItemFixtures("i" + detail.id, detail);
            fixtures.setHeader(header);
            header.addItem(fixtures);
        }
        // This covers a page whose rows all belong to the last existing header. No new date
        // triggered the removal inside the loop, so the header is removed and returned here
        // instead.
        if (items.size() == 0 && isMove) {
            adapter.removeItem(count - 1);
            items.add(header);
        }
        return items;
    }

    /**
     * Appends a page of live matches. Unlike addFixtures, rows for the last existing header go
     * straight into the adapter through addSubItem, and only newly created headers are returned
     * for the caller to add.
     */
    public static List<AbstractFlexibleItem> addLiveFootball(FlexibleAdapter adapter, List<FixturesMatch.Datum> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        // count here is the number of headers, not an adapter position, and it is used to take the
        // last header from getHeaderItems.
        int count = adapter.getHeaderItems().size();
        ItemHeader header = null;
        if (count > 0) {
            header = (ItemHeader) adapter.getHeaderItems().get(count - 1);
        }
        for (FixturesMatch.Datum detail :
                data) {
            if (header == null || !header.key.equals(detail.date.day + "/" + detail.date.month + "/" + detail.date.year)) {
                header = new ItemHeader(detail.date.day + "/" + detail.date.month + "/" + detail.date.year,
                        detail.date.day + "/" + detail.date.month + "/" + detail.date.year);
                items.add(header);
            }
            ItemLiveFootball fixtures = new ItemLiveFootball("i" + detail.id, detail);
            fixtures.setHeader(header);
            header.addItem(fixtures);
            // a row of the header shown last is shown under it at once (a header that the adapter
            // takes as hidden would be shown a second time)
            if (items.isEmpty()) {
                header.setHidden(false);
                // The sub-position is the last index of header.items, which matches the row
                // appended by addItem just above.
                adapter.addSubItem(adapter.getGlobalPositionOf(header), header.items.size() - 1, fixtures);
            }
        }
        return items;
    }

    /**
     * Produces a flat list, one ItemTVMusic per model, keyed by id.
     */
    public static List<AbstractFlexibleItem> createMusicItems(ModelTVMusic[] data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelTVMusic item :
                data) {
            items.add(new ItemTVMusic("i" + item.id, item));
        }
        return items;
    }

    /**
     * Produces one row per search string, with the key s plus the text. Repeated strings therefore
     * give equal keys.
     */
    public static List<AbstractFlexibleItem> createStringSearches(List<String> data) {
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (String item :
                data) {
            items.add(new ItemSearch("s" + item, item));
        }
        return items;
    }

    public static List<AbstractFlexibleItem> createSearches(List<Search> data) {
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (Search item :
                data) {
            // The key concatenates the Search object itself, which means its toString(), while the
            // shown text comes from getKeyword().
            items.add(new ItemSearch("h" + item, item.getKeyword()));
        }
        return items;
    }

    /**
     * Pairs each schedule group with the channel models it lists by id. Matching is a nested scan,
     * so rows follow the order of ids in each group. An id absent from all gives no row, and an id
     * found twice in all gives two rows.
     */
    public static List<AbstractFlexibleItem> createScheduleItems(ChannelModel[] all, ScheduleData[] data) {
        if (all == null || data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ScheduleData item :
                data) {
            // TextUtils.isEmpty is true for both null and an empty name. Such groups add bare rows
            // to the top level instead of a header.
            if (TextUtils.isEmpty(item.name)) {
                // Create flat list
                for (ScheduleData.Data channel :
                        item.data) {
                    for (ChannelModel model :
                            all) {
                        if (channel.id.equals(model.id)) {
                            items.add(new ItemSchedule("i" + model.id, model));
                        }
                    }
                }
            } else {
                ItemHeader header = new ItemHeader(item.name, item.name);
                for (ScheduleData.Data channel :
                        item.data) {
                    for (ChannelModel model :
                            all) {
                        if (channel.id.equals(model.id)) {
                            ItemSchedule itemChild = new ItemSchedule("i" + model.id, model);
                            itemChild.setHeader(header);
                            header.addItem(itemChild);
                        }
                    }

                }
                // The header is added even when none of its ids matched, so it can appear with no
                // children.
                items.add(header);
            }

        }
        return items;
    }

    /**
     * Every row shares the same channelModel and is built with the flag false. Keys use channelKey
     * only, so items with the same channelKey get equal keys.
     */
    public static List<AbstractFlexibleItem> createScheduleDetails(List<ScheduleItem> data, ChannelModel channelModel) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ScheduleItem item :
                data) {
            items.add(new ItemScheduleDetail("i" + item.channelKey, item, channelModel, false));
        }
        return items;
    }

    public static List<AbstractFlexibleItem> createSearchSchedules(List<FragmentSearchDetail.SearchItem> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (FragmentSearchDetail.SearchItem item :
                data) {
            // The key joins channel, day and time with no separators.
            items.add(new ItemSearchSchedule("i" + item.channel + item.day + item.time, item));
        }
        return items;
    }

    public static List<AbstractFlexibleItem> createFavorites(List<FavoriteItem> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (FavoriteItem item :
                data) {
            // The key joins name and channelId with no separators.
            items.add(new ItemNoteDetail("i" + item.name + item.channelId, item));
        }
        return items;
    }

    /**
     * Splits alarms into a past header and an upcoming header by comparing each reminder time with
     * the current clock. Each row is built with a null channel model and the flag true.
     */
    public static List<AbstractFlexibleItem> createAlarmItems(List<AlarmItem> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        ItemHeader pastHeader = new ItemHeader("Đã xảy ra", "Đã xảy ra");
        ItemHeader upcomingHeader = new ItemHeader("Chưa xảy ra", "Chưa xảy ra");
        for (AlarmItem item :
                data) {
            ItemScheduleDetail row = new ItemScheduleDetail("i" + item.getScheduleItem().channelKey, item.getScheduleItem(), null, true);
            // The comparison is strict. A reminder 1000 ms ahead goes under upcoming, while one
            // due at this very millisecond or earlier goes under past.
            if (item.getTimeToRemindInMiliSecond() > System.currentTimeMillis()) {
                upcomingHeader.addItem(row);
                row.setHeader(upcomingHeader);
            } else {
                pastHeader.addItem(row);
                row.setHeader(pastHeader);
            }
        }
        // Past comes before upcoming, and each header is added only when it has rows. An empty
        // input or an empty split therefore yields fewer headers, down to an empty list.
        if (pastHeader.getSubItems() != null && pastHeader.getSubItems().size() > 0) items.add(pastHeader);
        if (upcomingHeader.getSubItems() != null && upcomingHeader.getSubItems().size() > 0) items.add(upcomingHeader);
        return items;
    }

    /**
     * Produces a flat list, one ItemNews per entry, keyed by id.
     */
    public static List<AbstractFlexibleItem> createNews(List<NewModel.Datum> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (NewModel.Datum item :
                data) {
            items.add(new ItemNews("i" + item.id, item));
        }
        return items;
    }

    /**
     * Produces a flat list, one ItemComment per entry, keyed by id.
     */
    public static List<AbstractFlexibleItem> createComments(List<CommentModel.Datum> data) {
        if (data == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (CommentModel.Datum item :
                data) {
            items.add(new ItemComment("i" + item.id, item));
        }
        return items;
    }

    /**
     * Wraps a single comment using the same key scheme as createComments, so the row matches one
     * that builder would produce for the same id.
     */
    public static AbstractFlexibleItem createComment(CommentModel.Datum data) {
        return new ItemComment("i" + data.id, data);
    }

    /**
     * Makes one header per group, labelled by its title, with its channels as children keyed by
     * channel id.
     */
    public static List<AbstractFlexibleItem> createTv2Headers(List<ModelTV2.Group> dataList) {
        if (dataList == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ModelTV2.Group item :
                dataList) {
            // Category header
            ItemHeader header = new ItemHeader("errorA" + item.id, item.title);
            for (ModelTV2.Channel channel :
                    item.channels) {
                ItemTV2 itemTV2 = new ItemTV2("i" + channel.id, channel);
                itemTV2.setHeader(header);
                header.addItem(itemTV2);
            }
            items.add(header);
        }
        return items;
    }
}
