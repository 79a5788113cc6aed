/*
 * Declares the web calls as plain Java methods, and the proxy built by RestfulServiceFactory reads
 * each method's Api annotation at run time. The order of params must match the method's
 * parameters, and the callback must be the last parameter because the proxy takes it from there.
 * Every call returns void, so results arrive only through the callback. Most calls take a
 * CancelableCallback that receives the raw JSON answer; queryRecommendedApps takes a
 * RequestCallback, whose type argument tells the proxy which model objects to build from "data".
 */
package com.drarivo.suite.lockscreen.restful;

import com.zuiapps.common.recommendation.RecommendedAppModel;
import com.zuiapps.common.requestcache.RequestCallback;

import org.json.JSONObject;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * The app's web API, made into a working object by {@link RestfulServiceFactory#create}. Each call
 * names its HTTP method and path in {@link Api}; the parameters before the callback are sent under
 * the names Api lists (a {name} part of the path takes the parameter of that name, a File is sent as
 * the request body). Answers are JSON objects {"status":"ok","data":...}.
 */
public interface RestfulRequest {

    /** "METHOD /path" and the names of the parameters before the callback, in order. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Api {
        /**
         * Split at the first space into verb and path. Only "POST" changes how parameters are
         * sent; with any other verb they go into the query string.
         */
        String value();

        /**
         * Name i goes with argument i, and arguments after the listed names are never sent. Null
         * arguments are left out. Example: queryImagesByCategory(0, 7, 1, 20, cb) fills
         * {category_id} with 7 and sends "/api/categories/7/wallpapers?type=0&page=1&count=20".
         * With the empty default, as in queryCategories, only the path is sent.
         */
        String[] params() default {};
    }

    /** data: {"wallpapers":[...],"page","count","total","has_more"}, contributed wallpapers with an id above sinceId. */
    @Api(value = "GET /api/wallpapers/hot", params = {"page", "count", "since_id"})
    void queryImagesWithHotContribute(int page, int count, String sinceId, CancelableCallback<JSONObject> callback);

    /** data: {"wallpapers":[...],"page","count","total","has_more"}. */
    @Api(value = "GET /api/wallpapers/photography", params = {"page", "count"})
    void queryImagesWithPhotography(int page, int count, CancelableCallback<JSONObject> callback);

    /** data: {"wallpapers":[...],"page","count","total","has_more"}, one wallpaper a day, newest first. */
    @Api(value = "GET /api/wallpapers/everyday", params = {"page", "count"})
    void queryImagesEveryDay(int page, int count, CancelableCallback<JSONObject> callback);

    /** data: {"categories":[{"category_id","name","cover_url","count"}]}. */
    @Api("GET /api/categories")
    void queryCategories(CancelableCallback<JSONObject> callback);

    /** data: {"wallpapers":[...],"page","count","total","has_more"} of one category. */
    @Api(value = "GET /api/categories/{category_id}/wallpapers", params = {"type", "category_id", "page", "count"})
    void queryImagesByCategory(int type, int categoryId, int page, int count, CancelableCallback<JSONObject> callback);

    /** data: {"apps":[{"adver_id","title","package_name","app_url","icon_url","description"}],...}. */
    @Api(value = "GET /api/apps/recommended", params = {"position", "page", "count"})
    void queryRecommendedApps(String position, int page, int count, RequestCallback<List<RecommendedAppModel>> callback);

    /** data: {"package_name","app_name","download_url","icon_url"} of the app promoted at a position. */
    @Api(value = "GET /api/apps/promoted", params = {"position"})
    void queryPromotedApp(String position, CancelableCallback<JSONObject> callback);

    /** Sends an image; data: {"key","url","size"}. */
    @Api(value = "POST /api/contributions/upload", params = {"image"})
    void uploadImage(File image, CancelableCallback<JSONObject> callback);

    /** Commits an uploaded image; data: {"id","image_url","description","share_url"}. */
    @Api(value = "POST /api/contributions", params = {"image_url", "description"})
    void commitContribution(String imageUrl, String description, CancelableCallback<JSONObject> callback);

    /** data: {"version_code","version_name","download_url","change_log"} of the latest version. */
    @Api(value = "GET /api/upgrade", params = {"package", "version_code"})
    void queryUpgrade(String packageName, int versionCode, CancelableCallback<JSONObject> callback);
}
