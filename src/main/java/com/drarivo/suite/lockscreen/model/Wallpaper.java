/*
 * Converts a wallpaper between the web API's JSON and a Serializable object. The JSON constructor
 * and parseList read it, and toJson writes the same four keys back. The no-argument constructor
 * and the setters serve local images, whose id stays 0.
 */
package com.drarivo.suite.lockscreen.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One wallpaper: the web API's list item, or a local image set as the wallpaper (then the origin
 * image URL is a file path).
 */
public class Wallpaper implements Serializable {

    private int id;
    private String imageUrl;
    private String originImageUrl;
    private String description;

    public Wallpaper() {
    }

    public Wallpaper(JSONObject json) {
        id = json.optInt("id");
        // The null fallback keeps absent keys null rather than turning them into empty strings.
        imageUrl = json.optString("image_url", null);
        originImageUrl = json.optString("origin_image_url", null);
        description = json.optString("description", null);
    }

    /** The wallpapers of a list answer: data.wallpapers. */
    public static List<Wallpaper> parseList(JSONObject answer) {
        List<Wallpaper> wallpapers = new ArrayList<>();
        JSONObject data = answer.optJSONObject("data");
        // A missing data object or wallpapers array gives an empty list, never null.
        JSONArray array = data == null ? null : data.optJSONArray("wallpapers");
        for (int i = 0; array != null && i < array.length(); i++) {
            wallpapers.add(new Wallpaper(array.optJSONObject(i)));
        }
        return wallpapers;
    }

    public JSONObject toJson() {
        try {
            // On Android, put with a null value removes the key, so null fields are left out and
            // read back as null.
            return new JSONObject().put("id", id).put("image_url", imageUrl)
                    .put("origin_image_url", originImageUrl).put("description", description);
        } catch (JSONException e) {
            // JSONException is a checked exception, and rethrowing it unchecked spares callers a
            // catch block.
            throw new IllegalStateException(e);
        }
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOriginImageUrl() {
        return originImageUrl;
    }

    public void setOriginImageUrl(String originImageUrl) {
        this.originImageUrl = originImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
