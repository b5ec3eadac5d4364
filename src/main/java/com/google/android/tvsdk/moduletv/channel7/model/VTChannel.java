package com.google.android.tvsdk.moduletv.channel7.model;

import java.util.ArrayList;

public class VTChannel {

    /**
     * names of the channel (multiple names allowed)
     */
    public ArrayList<MultiLingualText> names = null;

}
