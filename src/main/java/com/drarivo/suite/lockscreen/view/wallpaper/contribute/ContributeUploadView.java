/*
 * Drives a contribution's requests from the editing view. submit uploads the picture once and
 * stores its url, then hands it to the preview through onPreview. commitToServer sends the commit,
 * and onAnswer routes both answers. The flags previewed (an upload succeeded), previewState
 * (editing locked) and direct (commit without preview) pick the next step. While the screen is
 * paused an answer is held in held and replayed by setResumed(true). abort cancels the one request
 * in call.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.activity.AccountManager;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.zuiapps.suite.utils.image.ImageUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * The editing step of a contribution: the picture, its description and whether to set it as the
 * wallpaper. Submitting sends the picture (once) to the server and hands it to the preview; the
 * preview's confirmation commits it. After a failed commit (out of preview state) the next submit
 * commits straight away. A committed contribution shows the check card; its confirmation ends
 * the flow. Answers that arrive while the screen is in the background wait for its return.
 */
public class ContributeUploadView {

    /** The steps the screen takes over. */
    public interface ContributeUploadViewListener {
        void onDone(String localPath, String description, boolean needWallpaper);

        void onPreview(String localPath, String url, String description);
    }

    private final Context context;
    private final ViewGroup root;
    private final String path;
    private ContributeUploadViewListener listener;
    private ContributeDialogView cropView;
    private ContributeCheckView checkView;
    private EditText descText;
    private CheckBox wallpaperBox;
    private String url;
    private String description;
    private boolean previewState;
    private boolean previewed;
    private boolean direct;
    private boolean resumed = true;
    private CancelableCallback<JSONObject> call;
    private Runnable held;

    public ContributeUploadView(Context context, ViewGroup root, String path) {
        this.context = context;
        this.root = root;
        this.path = path;
    }

    public void setListener(ContributeUploadViewListener listener) {
        this.listener = listener;
    }

    /** The progress card shown while sending and the card shown once committed. */
    public void setDialogs(ContributeDialogView cropView, ContributeCheckView checkView) {
        this.cropView = cropView;
        this.checkView = checkView;
    }

    public void start() {
        // Clears any share address left from an earlier contribution before this one starts.
        AccountManager.getInstance().setWallpaperShareUrl(null);
        View view = LayoutInflater.from(context).inflate(R.layout.contribute_upload_view, root, false);
        ((ImageView) view.findViewById(R.id.contribute_upload_image)).setImageBitmap(ImageUtils.loadBitmap(path, 1280));
        descText = (EditText) view.findViewById(R.id.contribute_upload_desc);
        wallpaperBox = (CheckBox) view.findViewById(R.id.contribute_upload_need_wallpaper);
        view.findViewById(R.id.contribute_upload_submit).setOnClickListener(new UploadClickListener(this));
        root.addView(view);
    }

    /** The submit button. */
    final void submit() {
        // direct is true only after a successful upload once preview state has been left, for
        // example after a failed direct commit reset it; the submit then commits without the
        // preview.
        direct = previewed && !previewState;
        description = descText.getText().toString().trim();
        // Locks the description while a request or the preview is under way.
        setPreviewState(true);
        if (url != null && !direct) {
            listener.onPreview(path, url, description);
        } else if (url != null) {
            commitToServer(url, description);
        } else {
            // The progress card is attached to root the first time and stays tied to that parent.
            cropView.show(root);
            call = new ContributeRequestCallback(this, false);
            api().uploadImage(new File(path), call);
        }
    }

    /** Commits the sent picture with its description. */
    public void commitToServer(String url, String description) {
        this.description = description;
        // A commit through the preview shows the preview's committing state instead of this card.
        if (direct) {
            cropView.show(root);
        }
        call = new ContributeRequestCallback(this, true);
        api().commitContribution(url, description, call);
    }

    /** The answer to the upload or (commit true) the commit; data is null when the request failed. */
    final void onAnswer(final boolean commit, final JSONObject data) {
        if (!resumed) {
            // Only the latest answer is held; it replays once the screen returns.
            held = () -> onAnswer(commit, data);
            return;
        }
        // Cleared so a later abort does not cancel a request that has already finished.
        call = null;
        // The commit answer carries share_url, and the upload answer carries url; a missing key
        // gives null.
        String answer = data == null ? null : data.optString(commit ? "share_url" : "url", null);
        if (commit) {
            AccountManager.getInstance().setWallpaperShareUrl(answer);
        } else {
            url = answer;
        }
        cropView.shrink();
        // A successful upload marks previewed and opens the preview. A successful commit refreshes
        // the preview and then shows the check card. A failed commit through the preview goes back
        // to it. A failed upload or direct commit shows a toast and unlocks editing; the next
        // submit then uploads again, or commits directly when an upload had already succeeded.
        if (!commit && answer != null) {
            previewed = true;
            listener.onPreview(path, url, description);
        } else if (answer != null) {
            listener.onPreview(path, url, description);
            checkView.show();
        } else if (commit && !direct) {
            listener.onPreview(path, url, description);
        } else {
            GuideWindowUtils.showToast(R.string.contribute_send_failed);
            setPreviewState(false);
        }
    }

    /** Out of preview state the description can be edited and the next submit commits at once. */
    public void setPreviewState(boolean previewState) {
        this.previewState = previewState;
        descText.setEnabled(!previewState);
    }

    /** Whether the screen is in the foreground. */
    public void setResumed(boolean resumed) {
        this.resumed = resumed;
        if (resumed && held != null) {
            // The held answer is cleared before it runs, so it cannot be replayed twice.
            Runnable answer = held;
            held = null;
            answer.run();
        }
    }

    /** The check was confirmed: the contribution is done. */
    public void resume() {
        // Ends the flow with the wallpaper checkbox's current value.
        listener.onDone(path, description, wallpaperBox.isChecked());
    }

    /** Drops the request under way. */
    public void abort() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void release() {
        abort();
        // Also drops a held answer, so a later resume replays nothing.
        held = null;
    }

    private RestfulRequest api() {
        // A fresh service proxy is made for every request.
        return RestfulServiceFactory.get(context).create(RestfulRequest.class);
    }
}
