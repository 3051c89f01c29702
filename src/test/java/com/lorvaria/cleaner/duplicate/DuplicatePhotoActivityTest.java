package com.lorvaria.cleaner.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.duplicate.activity.DuplicatePhotoActivity;
import com.lorvaria.cleaner.duplicate.gallery.PhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuplicatePhotoActivityTest {
    private File[] copies;
    private File other;
    private final List<String> unindexed = new ArrayList<>();

    @Before
    public void writePhotos() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The device's media store: deleting an image's row reports the path it was asked for.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public int delete(Uri uri, String selection, String[] args) {
                unindexed.add(args[0]);
                return 1;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        copies = new File[]{new File(dcim, "a.jpg"), new File(dcim, "Camera/b.jpg"), new File(dcim, "c.png")};
        for (File copy : copies) {
            write(copy, "same photo bytes");
        }
        // Same length, other content: not a duplicate.
        other = new File(dcim, "d.jpg");
        write(other, "same photo bytez");
        write(new File(dcim, "notes.txt"), "same photo bytes");
    }

    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    private static void write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    private static int remaining(File[] files) {
        int count = 0;
        for (File file : files) {
            count += file.exists() ? 1 : 0;
        }
        return count;
    }

    private static DuplicatePhotoActivity scan() {
        DuplicatePhotoActivity activity = Robolectric.setupActivity(DuplicatePhotoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void groupsEqualPhotosAutoSelectsAllButOneAndDeletesThem() {
        DuplicatePhotoActivity activity = scan();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // One group header and its three images; the photo of other content and the text file stay out.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("3 duplicate photos found", ((TextView) activity.findViewById(R.id.photo_amount)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.delete_selected_info)).getText().toString().startsWith("已选择 2 照片"));

        activity.findViewById(R.id.delete_selected).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        assertEquals(1, remaining(copies));
        assertEquals(2, unindexed.size());
        assertTrue(other.exists());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) result.findViewById(R.id.dialog_info)).getText().toString().startsWith("去除2张重复照片"));
    }

    @Test
    public void photoPagerSelectsAndDeletesTheCurrentPhoto() {
        DuplicatePhotoActivity activity = scan();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();
        TextView title = photos.findViewById(R.id.title);
        assertEquals("2/3", title.getText().toString());

        CheckBox selected = photos.findViewById(R.id.delete_selected);
        assertTrue(selected.isChecked());
        selected.performClick();
        assertFalse(DuplicateManager.getInstance().getHoldAdapter().getItem(2) instanceof DuplicateImage
                && ((DuplicateImage) DuplicateManager.getInstance().getHoldAdapter().getItem(2)).isSelected());

        photos.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        assertEquals(2, remaining(copies));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(title.getText().toString().endsWith("/2"));
    }
}
