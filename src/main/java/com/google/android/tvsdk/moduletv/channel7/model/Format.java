package com.google.android.tvsdk.moduletv.channel7.model;

/**
 * This class deals with a distinct video format, which is
 * identified by a format code.
 **/
public class Format {

    public int formatCode;

    public Format(String itag) {
        formatCode = Integer.parseInt(itag.split("/")[0]);
    }

    public int getFormatCode() {
        return formatCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Format)) {
            return false;
        }
        Format other = (Format) obj;
        return (other.formatCode == formatCode);
    }

    public Format(int formatCode) {
        this.formatCode = formatCode;
    }
}
