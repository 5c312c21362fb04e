/*
 * Builds a send intent that starts as a text share (title and text), then tries to turn it into an
 * image share: it decodes the badge picture, writes it as a PNG to the cache and attaches a
 * content URI for it. When the picture can't be decoded or written, the chooser still opens with
 * the text share.
 */
package app.dialog2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.util.BadgeImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares an earned badge: its image, written to the cache and handed out through the step file
 * provider, with its share title and text, through the system's chooser.
 */
public class ShareDialog {
    public final AppCompatActivity activity;
    public final BadgeBean badge;

    public ShareDialog(AppCompatActivity activity, BadgeBean badge) {
        this.activity = activity;
        this.badge = badge;
    }

    public void show() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TITLE, badge.getShareTitle());
        share.putExtra(Intent.EXTRA_TEXT, badge.getShareContent());
        share.setType("text/plain");
        // The name depends only on the badge id, so sharing the same badge again overwrites its
        // earlier file.
        File file = new File(activity.getCacheDir(), "badge_" + badge.getId() + ".png");
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), BadgeImageHelper.getBadgeResId(activity, badge.getId(), 2));
        if (image != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The authority must match a file provider declared with a path covering the cache
                // directory; otherwise getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".step.fileprovider", file);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/png");
                // Without this read grant the receiving app could not open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IOException e) {
                // After a failed write the chooser below still opens.
                e.printStackTrace();
            }
        }
        activity.startActivity(Intent.createChooser(share, badge.getShareTitle()));
    }
}
