/*
 * Runs the album screens against two generated JPEGs in DCIM/Camera and a MediaStore provider,
 * Media, that reports them. The setup writes the files, registers Media under MediaStore.AUTHORITY
 * over the same list and grants the storage permissions, so each test starts with two photos. The
 * static helpers page, holder and tap are shared with CameraPhotoShowTest: page finds the inner
 * list of a ViewPager2 page, holder waits for a row, and tap clicks that row. The tests check a
 * single pick, a pick made through a folder, and the order of a multi-select, each read back
 * through the caller's own result contract.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.album.adapter.SelectImageAdapter;

import com.bramerel.app.main.album.AlbumActivity;
import com.bramerel.app.main.album.AlbumMultiSelectActivity;
import com.bramerel.app.main.album.FolderPhotosActivity;
import com.bramerel.app.main.puzzle.PhotoPickContract;
import com.bramerel.app.main.uploadmaterial.UploadMaterialActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

/** The album screens, opened with the Intents that their callers build, over photos in DCIM/Camera. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Filled in setup in the order a.jpg, then b.jpg, and handed to Media by reference, so the
     * provider and the contains checks see the same paths.
     */
    private final List<File> photos = new ArrayList<>();

    @Before
    public void twoPhotosAndStorage() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // The fixed seed 7 repeats the same pixel noise on every run; OR-ing with 0xff000000 makes
        // each pixel fully opaque.
        Random noise = new Random(7);
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            // Every pixel of the 160 by 120 bitmap is set, the same size that Media reports for
            // WIDTH and HEIGHT.
            for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) bitmap.setPixel(x, y, noise.nextInt() | 0xff000000);
            File file = new File(camera, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            photos.add(file);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Creating the provider with MediaStore's authority sends the app's media-store queries to
        // Media; the file list is assigned after creation.
        Robolectric.buildContentProvider(Media.class).create(info).get().files = photos;
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The page of a ViewPager2 at a position, once it shows at least count rows. */
    static RecyclerView page(Activity activity, int pager, int position, int count) throws InterruptedException {
        // ViewPager2's first child is its internal RecyclerView, whose item views are the pages.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(pager)).getChildAt(0);
        // A one-element array lets the polling lambda hand the page it found back to the method.
        RecyclerView[] page = new RecyclerView[1];
        Screens.waitFor(() -> {
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
            if (holder == null) return false;
            View view = holder.itemView;
            // A page's item view either is the list itself or contains one with the id
            // recyclerView.
            page[0] = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.recyclerView);
            // A page counts as ready only when its adapter holds at least count items; a page with
            // fewer items keeps the wait going.
            return page[0].getAdapter() != null && page[0].getAdapter().getItemCount() >= count;
        });
        return page[0];
    }

    /** The row of a list at a position, once it is laid out. */
    static View holder(RecyclerView list, int position) throws InterruptedException {
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The holder is looked up again after the wait, because the condition only returned a
        // boolean.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) throws InterruptedException {
        holder(list, position).performClick();
    }

    @Test
    public void aSinglePickReturnsThePictureToItsCaller() throws Exception {
        // The intent comes from the same contract that a caller of the picker uses, with Unit as
        // its input.
        Intent intent = new PhotoPickContract().createIntent(ApplicationProvider.getApplicationContext(), Unit.INSTANCE);
        AlbumActivity album = Screens.open(AlbumActivity.class, intent);
        // the day's title, the camera cell, then the photos
        tap(page(album, R.id.viewPager, 0, 4), 2);
        // The pick finishes the album with RESULT_OK, and the contract parses the result; the test
        // requires only that the path be one of the two files, not which one.
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Photo photo = new PhotoPickContract().parseResult(Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertTrue(photos.contains(new File(photo.path)));
    }

    @Test
    public void aPickInAFolderOfTheAlbumsTabIsHandedBackThroughTheAlbum() throws Exception {
        AlbumActivity album = Screens.open(AlbumActivity.class,
                new PhotoPickContract().createIntent(ApplicationProvider.getApplicationContext(), Unit.INSTANCE));
        // the albums tab lists "最新" first, then the Camera folder
        tap(page(album, R.id.viewPager, 2, 2), 1);
        // The album opens the folder for a result, so its intent is taken from the for-result
        // record of the album's shadow.
        Intent folderIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(FolderPhotosActivity.class.getName(), folderIntent.getComponent().getClassName());
        FolderPhotosActivity folder = Screens.open(FolderPhotosActivity.class, folderIntent);
        tap(folder.findViewById(R.id.recyclerView), 1);
        // Robolectric does not route the folder's result by itself; receiveResult hands the
        // folder's code and intent to the album, which then finishes with its own result.
        shadowOf(album).receiveResult(folderIntent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        assertTrue(album.isFinishing());
        Photo photo = new PhotoPickContract().parseResult(Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertTrue(photos.contains(new File(photo.path)));
    }

    @Test
    public void multiSelectReturnsTheChosenPicturesInTheOrderPicked() throws Exception {
        // The selection contract is started with an empty list of already-chosen photos.
        UploadMaterialActivity.SelectPhotosContract contract = new UploadMaterialActivity.SelectPhotosContract();
        AlbumMultiSelectActivity select = Screens.open(AlbumMultiSelectActivity.class,
                contract.createIntent(ApplicationProvider.getApplicationContext(), Collections.emptyList()));
        RecyclerView camera = page(select, R.id.viewPager, 0, 2);
        // Row 1 is tapped before row 0, so the expected result lists grid item 1 first, following
        // tap order rather than grid order.
        tap(camera, 1);
        tap(camera, 0);
        // textStart confirms the selection and finishes the screen with the chosen photos.
        select.findViewById(R.id.textStart).performClick();
        assertTrue(select.isFinishing());
        List<Photo> chosen = contract.parseResult(shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The grid items are read from the adapter, so the test does not depend on which file sits
        // in which row.
        List<Photo> grid = ((SelectImageAdapter) camera.getAdapter()).getItems();
        assertEquals(List.of(grid.get(1).path, grid.get(0).path), List.of(chosen.get(0).path, chosen.get(1).path));
    }

    /** The MediaStore's files table over the given files (images only, as the album asks). */
    public static final class Media extends ContentProvider {
        /**
         * Empty until a test assigns its own list; query reads the field on each call, so files
         * added to that list later also appear.
         */
        List<File> files = Collections.emptyList();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, in the requested order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // a thumbnail lookup (Glide's, by image_id) gets that image's row: its own file stands as the thumbnail
            String only = uri.getPath().contains("thumbnails") && args != null && args.length > 0 ? args[args.length - 1] : null;
            for (int i = 0; i < files.size(); i++) {
                // Ids are 1-based positions: with two files, a thumbnail argument of "2" keeps
                // only b.jpg's row. Other queries ignore selection and arguments and return every
                // file.
                if (only != null && !only.equals(String.valueOf(i + 1))) continue;
                File file = files.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // The id is i + 1 so that it matches the number that the thumbnail filter
                        // compares against.
                        case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                        case MediaStore.MediaColumns.DATA: row[c] = file.getPath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                        // lastModified is in milliseconds and DATE_MODIFIED is kept in seconds,
                        // hence the division by 1000.
                        case MediaStore.MediaColumns.DATE_MODIFIED: row[c] = file.lastModified() / 1000; break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[c] = "image/jpeg"; break;
                        // The width and height are fixed at 160 by 120 for every file rather than
                        // read from it.
                        case MediaStore.MediaColumns.WIDTH: row[c] = 160; break;
                        case MediaStore.MediaColumns.HEIGHT: row[c] = 120; break;
                        case MediaStore.MediaColumns.SIZE: row[c] = file.length(); break;
                        // Any column that is not listed above is filled with 0.
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Nothing needs setting up; returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The other provider operations do nothing: a null type or Uri and zero affected rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
