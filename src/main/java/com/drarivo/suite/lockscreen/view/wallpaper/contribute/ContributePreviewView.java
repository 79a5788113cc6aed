/*
 * Holds the sent picture and its description in a view added to root, and tracks one state:
 * PREVIEW, COMMITTING, ERROR or DONE. Button clicks move the state and call the listener;
 * setContributedWallpaper moves it from outside when the commit's answer or a new preview arrives.
 * render maps the state onto the status text and buttons. show re-attaches or re-shows the view,
 * and shrink only hides it, so one instance serves the whole flow.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.zuiapps.suite.utils.image.ImageUtils;

/**
 * Shows the sent picture with its description as it will be contributed. Confirming has it
 * committed; then the preview waits for the answer: a failure offers to resubmit or give up, a
 * success shows the share address.
 */
public class ContributePreviewView {

    /** What the preview's buttons ask for. */
    public interface ContributePreviewViewListener {
        void onCancelClicked();

        void onConfirmClicked(String url, String description);

        void onCancelAfterConfirm();

        void onResubmitAfterError();

        void onAbort();
    }

    /**
     * The first three double as indexes into render's status array; DONE is formatted separately
     * with the share address.
     */
    static final int PREVIEW = 0, COMMITTING = 1, ERROR = 2, DONE = 3;

    private final ViewGroup root;
    private final String url;
    private final String description;
    private final View rootView;
    private final ImageView imageView;
    private final TextView descText;
    private final TextView statusText;
    private final Button cancelButton;
    private final Button confirmButton;
    private ContributePreviewViewListener listener;
    private String localPath;
    private String shareUrl;
    int state = PREVIEW;

    public ContributePreviewView(Context context, ViewGroup root, String localPath, String url, String description) {
        this.root = root;
        this.url = url;
        this.description = description;
        rootView = LayoutInflater.from(context).inflate(R.layout.contribute_preview_view, root, false);
        imageView = (ImageView) rootView.findViewById(R.id.contribute_preview_image);
        descText = (TextView) rootView.findViewById(R.id.contribute_preview_desc);
        statusText = (TextView) rootView.findViewById(R.id.contribute_preview_status);
        cancelButton = (Button) rootView.findViewById(R.id.contribute_preview_cancel);
        confirmButton = (Button) rootView.findViewById(R.id.contribute_preview_confirm);
        PreviewClickListener click = new PreviewClickListener(this);
        cancelButton.setOnClickListener(click);
        confirmButton.setOnClickListener(click);
        descText.setText(description);
        setImage(localPath);
    }

    public void setListener(ContributePreviewViewListener listener) {
        this.listener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    public void startShow() {
        show();
    }

    /** Takes the preview away. */
    public void shrink() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * The commit's outcome: shareUrl is the contributed wallpaper's share address, null when the
     * commit failed (or, with no commit waited for, when the picture is previewed again).
     */
    public void setContributedWallpaper(String localPath, String shareUrl) {
        setImage(localPath);
        this.shareUrl = shareUrl;
        // A non-null shareUrl gives DONE. A null one gives ERROR from COMMITTING and PREVIEW from
        // any other state, so an error state followed by a new preview returns to PREVIEW.
        state = shareUrl != null ? DONE : state == COMMITTING ? ERROR : PREVIEW;
        show();
    }

    /** Back cancels the preview while nothing was confirmed yet. */
    public boolean canGoBack() {
        // False after shrink, before the view is added and once anything was confirmed.
        return rootView.getVisibility() == View.VISIBLE && rootView.getParent() != null && state == PREVIEW;
    }

    public void goBack() {
        listener.onCancelClicked();
    }

    /**
     * PREVIEW with confirm goes to COMMITTING and renders before notifying, so the committing text
     * and the single cancel button appear first. COMMITTING shows only cancel, so any click there
     * is a cancel. In ERROR, confirm resubmits after going back to PREVIEW, and cancel aborts.
     * Clicks in DONE are ignored, and DONE shows no buttons anyway.
     */
    final void onButtonClicked(boolean confirm) {
        if (state == PREVIEW && confirm) {
            state = COMMITTING;
            render();
            listener.onConfirmClicked(url, description);
        } else if (state == PREVIEW) {
            listener.onCancelClicked();
        } else if (state == COMMITTING) {
            listener.onCancelAfterConfirm();
        } else if (state == ERROR && confirm) {
            state = PREVIEW;
            listener.onResubmitAfterError();
        } else if (state == ERROR) {
            listener.onAbort();
        }
    }

    private void setImage(String path) {
        // The field starts null, so the first call always loads; a repeated path skips reloading.
        // path must not be null.
        if (!path.equals(localPath)) {
            localPath = path;
            imageView.setImageBitmap(ImageUtils.loadBitmap(path, 1280));
        }
    }

    private void show() {
        if (rootView.getParent() == null) {
            root.addView(rootView);
        }
        // Any running view animation of the root is stopped and its alpha reset, so the preview
        // comes back fully opaque.
        rootView.animate().cancel();
        rootView.setAlpha(1f);
        rootView.setVisibility(View.VISIBLE);
        render();
    }

    private void render() {
        Context context = rootView.getContext();
        // Indexed by state 0 to 2; DONE never indexes it.
        int[] status = {R.string.contribute_preview_tip, R.string.contribute_committing, R.string.contribute_commit_failed};
        statusText.setText(state == DONE ? context.getString(R.string.contribute_done, shareUrl) : context.getString(status[state]));
        descText.setVisibility(state == DONE ? View.GONE : View.VISIBLE);
        // In PREVIEW the description, cancel and confirm show. COMMITTING keeps only cancel, ERROR
        // shows give up and resubmit, and DONE shows only the status with the share address.
        cancelButton.setVisibility(state == DONE ? View.GONE : View.VISIBLE);
        cancelButton.setText(state == ERROR ? R.string.contribute_give_up : R.string.cancel);
        confirmButton.setVisibility(state == PREVIEW || state == ERROR ? View.VISIBLE : View.GONE);
        confirmButton.setText(state == ERROR ? R.string.contribute_resubmit : R.string.contribute_confirm);
    }
}
