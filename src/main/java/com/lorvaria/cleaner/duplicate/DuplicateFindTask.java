package com.lorvaria.cleaner.duplicate;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Walks the given folders for images and reports each group of files with the same content as a
 * section. The callbacks run on the worker thread.
 */
public class DuplicateFindTask extends AsyncTask<String, Void, Integer> {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};

    private Callback mCallback;
    private long mDuplicateSize;

    public DuplicateFindTask(Callback callback, Context context) {
        mCallback = callback;
    }

    @Override
    protected Integer doInBackground(String... roots) {
        ArrayList<File> images = new ArrayList<>();
        for (String root : roots) {
            mCallback.onDuplicateFindStart(root, 0);
            collectImages(new File(root), images);
        }
        // Only files of equal length can have equal content, so hashing is limited to those.
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        for (File image : images) {
            List<File> sameSize = bySize.get(image.length());
            if (sameSize == null) {
                sameSize = new ArrayList<>();
                bySize.put(image.length(), sameSize);
            }
            sameSize.add(image);
        }
        int count = 0;
        int done = 0;
        for (List<File> sameSize : bySize.values()) {
            Map<String, List<File>> byDigest = new LinkedHashMap<>();
            for (File image : sameSize) {
                if (isCancelled()) {
                    return count;
                }
                mCallback.onDuplicateFindExecute(image.getAbsolutePath(), image.length());
                if (sameSize.size() > 1) {
                    String digest = digest(image);
                    if (digest != null) {
                        List<File> same = byDigest.get(digest);
                        if (same == null) {
                            same = new ArrayList<>();
                            byDigest.put(digest, same);
                        }
                        same.add(image);
                    }
                }
                done++;
                mCallback.onDuplicateFindProgressUpdate(done / (double) images.size());
            }
            for (List<File> same : byDigest.values()) {
                if (same.size() > 1) {
                    Section section = new Section();
                    for (File image : same) {
                        section.images.add(toItemInfo(image));
                        mDuplicateSize += image.length();
                    }
                    count += same.size();
                    mCallback.onDuplicateSectionFind(section);
                }
            }
        }
        return count;
    }

    @Override
    protected void onPostExecute(Integer count) {
        mCallback.onDuplicateFindFinished(count, mDuplicateSize);
    }

    private void collectImages(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (isImage(file.getName())) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static ImageItemInfo toItemInfo(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new ImageItemInfo(file.getAbsolutePath(), file.length(), file.lastModified(),
                options.outWidth, options.outHeight);
    }

    /**
     * A group of images with the same content.
     */
    public static class Section {
        private ArrayList<ImageItemInfo> images = new ArrayList<>();

        public ArrayList<ImageItemInfo> getImages() {
            return images;
        }
    }

    public interface Callback {
        void onDuplicateFindStart(String path, int cacheType);

        void onDuplicateFindExecute(String path, long size);

        void onDuplicateFindProgressUpdate(double progress);

        void onDuplicateFindFinished(int count, long size);

        void onDuplicateSectionFind(Section section);
    }
}
