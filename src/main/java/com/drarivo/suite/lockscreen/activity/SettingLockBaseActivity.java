/*
 * Subclasses choose only the security type. initViews builds either the number field or nine
 * numbered cells, and shows the stored photo for photo types. Every OK tap goes through onInput,
 * which moves through the steps: check the current secret unless adding, take a new secret twice,
 * then for photo types pick a photo through onActivityResult. Only after that does save store the
 * hash and type. currentChecked, firstEntry and newSecret hold the progress between taps.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment.SecurityMode;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Base of the secret-entry screens, over the blurred wallpaper. A number secret is digits typed in
 * the field, a pattern secret the cells of a 3x3 grid tapped in order; a new one is entered twice,
 * then a photo type asks for the photo. "extra_mode": ADD sets the secret; REMOVE, MODIFY and VERIFY
 * first check the current one (a wrong one is refused), then REMOVE clears it and MODIFY sets a new
 * one. RESULT_OK means done. The secret is stored as a salted SHA-256 hash.
 */
public abstract class SettingLockBaseActivity extends WallpaperBlurBaseActivity {

    private static final int REQUEST_PHOTO = 1;

    private TextView promptText;
    private EditText numberInput;
    private ViewGroup patternGrid;
    /**
     * The labels of the tapped cells in order, such as "1593"; cleared on every OK.
     */
    private final StringBuilder pattern = new StringBuilder();
    /**
     * True once the current secret has been checked, or from the start when adding.
     */
    private boolean currentChecked;
    /**
     * The first entry of a new secret, waiting for its repeat; reset to null on a mismatch.
     */
    private String firstEntry;
    /**
     * Set once both entries match; from then on an OK tap only asks for the photo.
     */
    private String newSecret;

    /** The security type code this screen sets or checks. */
    protected abstract int getSecurityType();

    private boolean isPattern() {
        // Types 1 and 3 use the pattern grid; every other type uses the number field.
        return getSecurityType() == 1 || getSecurityType() == 3;
    }

    private boolean hasPhoto() {
        // Types 3, 4, 4096 and 4097 ask for a photo.
        return getSecurityType() > 2;
    }

    /** The photo of the photo types. */
    public static File getPhotoFile(Context context) {
        // One fixed file in internal storage, shared by all photo types, so a new photo overwrites
        // the old one.
        return new File(context.getFilesDir(), "security_photo");
    }

    /** The setup screen of a security type (a number screen for codes of no type). */
    public static Class<?> getSetupClass(int securityType) {
        switch (securityType) {
            case 1:
                return SettingLockPatternActivity.class;
            case 3:
                return SettingLockPatternWithPhotoActivity.class;
            case 4:
                return SettingLockNumberWithPhotoActivity.class;
            case 4096:
                return SettingSecurityPasswordDIYColorPhotoActivity.class;
            case 4097:
                return SettingSecurityPasswordDIYEntirePhotoActivity.class;
            default:
                // Codes 0 and 2, and any other code not listed above, land here.
                return SettingLockNumberActivity.class;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_lock_activity);
        super.initViews();
        promptText = (TextView) findViewById(R.id.txt_lock_prompt);
        numberInput = (EditText) findViewById(R.id.edt_lock_number);
        patternGrid = (ViewGroup) findViewById(R.id.grid_lock_pattern);
        LockInputClickListener listener = new LockInputClickListener(this);
        findViewById(R.id.btn_lock_ok).setOnClickListener(listener);
        if (isPattern()) {
            numberInput.setVisibility(View.GONE);
            // Cells are labelled 1 to 9, and a cell's label is what a tap on it appends to the
            // pattern.
            for (int i = 1; i <= 9; i++) {
                Button cell = new Button(this);
                cell.setText(String.valueOf(i));
                cell.setOnClickListener(listener);
                patternGrid.addView(cell);
            }
        } else {
            patternGrid.setVisibility(View.GONE);
        }
        File photo = getPhotoFile(this);
        if (hasPhoto() && photo.exists()) {
            ImageView photoView = (ImageView) findViewById(R.id.img_lock_photo);
            photoView.setImageURI(Uri.fromFile(photo));
            photoView.setVisibility(View.VISIBLE);
        }
        // Only ADD skips checking the current secret.
        currentChecked = mode == SecurityMode.ADD;
        promptText.setText(currentChecked ? R.string.security_enter_new : R.string.security_enter_current);
    }

    /** A pattern cell adds its number; the OK button submits what was entered. */
    void onInput(View view) {
        if (GuideFlagStore.isHapticFeedbackEnabled()) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // A cell appends its label and is then disabled, so each cell counts at most once per
        // entry.
        if (view.getId() != R.id.btn_lock_ok) {
            pattern.append(((Button) view).getText());
            view.setEnabled(false);
            return;
        }
        String entry = isPattern() ? pattern.toString() : numberInput.getText().toString();
        pattern.setLength(0);
        numberInput.setText("");
        // Both inputs are cleared and all cells re-enabled before the entry is judged, so the next
        // try starts empty.
        for (int i = 0; i < patternGrid.getChildCount(); i++) {
            patternGrid.getChildAt(i).setEnabled(true);
        }
        // newSecret being set here means the earlier photo pick ended without a photo, so OK asks
        // for one again.
        if (newSecret != null) {
            pickPhoto();
        } else if (!currentChecked) {
            checkCurrent(entry);
        } else if (firstEntry == null) {
            // Fewer than 4 characters is refused: "123" is too short, while "1234" is taken as the
            // first entry.
            if (entry.length() < 4) {
                promptText.setText(R.string.security_too_short);
            } else {
                firstEntry = entry;
                promptText.setText(R.string.security_enter_again);
            }
        } else if (!entry.equals(firstEntry)) {
            // A mismatch drops the first entry, so the new secret must be entered twice again.
            firstEntry = null;
            promptText.setText(R.string.security_mismatch);
        } else {
            newSecret = entry;
            if (hasPhoto()) {
                pickPhoto();
            } else {
                save();
            }
        }
    }

    private void checkCurrent(String entry) {
        String stored = GuideFlagStore.getSecuritySecret();
        // The stored value is salt, a colon, then the hash. The salt before the colon is hashed
        // again with the entry, and the whole strings are compared. No stored secret counts as
        // wrong.
        if (stored == null || !stored.equals(digest(stored.substring(0, stored.indexOf(':')), entry))) {
            promptText.setText(R.string.security_wrong);
        } else if (mode == SecurityMode.MODIFY) {
            // MODIFY then takes a new secret on the same screen.
            currentChecked = true;
            promptText.setText(R.string.security_enter_new);
        } else {
            if (mode == SecurityMode.REMOVE) {
                // REMOVE resets the type to 0 and deletes the photo; VERIFY only finishes.
                GuideFlagStore.setSecurityType(0);
                GuideFlagStore.setSecuritySecret(null);
                getPhotoFile(this).delete();
            }
            finishOk();
        }
    }

    private void pickPhoto() {
        promptText.setText(R.string.security_pick_photo);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns without saving. newSecret stays set, so the next OK
        // asks for a photo again.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(getPhotoFile(this))) {
            byte[] buffer = new byte[8192];
            // Copies 8 KiB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy likewise leaves newSecret set and saves nothing.
            return;
        }
        save();
    }

    private void save() {
        // Each save uses a fresh random salt, the hex of a long, so the same secret is stored
        // differently every time.
        GuideFlagStore.setSecuritySecret(digest(Long.toHexString(new SecureRandom().nextLong()), newSecret));
        GuideFlagStore.setSecurityType(getSecurityType());
        finishOk();
    }

    private void finishOk() {
        setResult(RESULT_OK);
        finish();
    }

    private static String digest(String salt, String secret) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((salt + secret).getBytes("UTF-8"));
            // The hash is written as the hex of a positive number, so leading zero digits are
            // dropped. checkCurrent builds its value the same way, so the comparison still
            // matches.
            return salt + ":" + new BigInteger(1, hash).toString(16);
        } catch (Exception e) {
            // Thrown only if SHA-256 or UTF-8 is unavailable.
            throw new IllegalStateException(e);
        }
    }
}
