// Stands in for the xinmei365 font SDK's Font bean: one font of the font server's catalogue.
package com.xinmei365.fontsdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A font: its key, name, download address and whether its file is on the device.
 */
public class Font {

    private String fontKey;
    private String fontName;
    private String downloadUr;
    private boolean downloaded;

    public Font() {
    }

    /** From the server's (or the download index's) {"font_key","font_name","download_url"}. */
    public Font(JSONObject json) {
        fontKey = json.optString("font_key");
        fontName = json.optString("font_name");
        downloadUr = json.optString("download_url");
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("font_key", fontKey).put("font_name", fontName).put("download_url", downloadUr);
    }

    public String getFontKey() {
        return fontKey;
    }

    public void setFontKey(String fontKey) {
        this.fontKey = fontKey;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /** The font file's address; empty when the font cannot be downloaded. */
    public String getDownloadUr() {
        return downloadUr;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
