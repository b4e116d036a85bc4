/*
 * Static helpers used across the app. They cover date parsing and formatting, reading streams,
 * files and assets into text, and copying assets to files. Others check the network and running
 * services, look up fragments and views, resolve listeners, do unit and colour maths and apply
 * small view settings. Most helpers stand alone: the text readers go through readStreamToString
 * and closeQuietly, and findListener wraps requireListener. The private constructor prevents
 * instances.
 */
package com.quavilio.operations.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quavilio.operations.common.prefs.SharedPreferencesHandler;
import com.quavilio.operations.common.storage.StorageManager;
import com.quavilio.operations.remote.api.model.Photo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import analytics.Logger;

import app.model.Identifiable;
import app.util.provider.ResultProvider;
import app.util2.DateUtils2;

import lombok.SneakyThrows;

import org.joda.time.DateTime;

public class Utils {

    /**
     * Thrown by requireListener when no candidate matches; findListener catches it and returns
     * null.
     */
    public static class ListenerNotFoundException extends RuntimeException {}

    /**
     * Called by getOrCreateFragment only when no fragment with the tag exists yet.
     */
    public interface Factory<T> {
        T create();
    }

    private Utils() {
    }

    /**
     * Parses ISO date-time text and reformats it through formatDate. On a ParseException the error
     * is logged and the input comes back unchanged, so callers always get some text.
     */
    public static String formatParsedDate(String dateText) {
        try {
            return formatDate(DateUtils2.isoDateTimeFormat.parse(dateText));
        } catch (ParseException e) {
            Logger.error(Utils.class, e);
            return dateText;
        }
    }

    public static String formatDate(Date date) {
        return DateUtils2.jodaFormat.print(new DateTime(date));
    }

    public static SimpleDateFormat createDateFormat() {
        // Builds a new SimpleDateFormat on each call, with a locale from the stored language, so
        // callers never share one format instance.
        return new SimpleDateFormat("dd MMM yyyy", new Locale(SharedPreferencesHandler.getInstance().getLanguage()));
    }

    public static String readFile(File file) throws IOException {
        return readStreamToString(new FileInputStream(file));
    }

    /**
     * Appends a newline after every line, the last one included, so an input of a, CRLF, b comes
     * out as a, LF, b, LF, and an empty stream gives an empty string. Bytes are decoded with the
     * platform default charset, and closing the reader also closes the given stream.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return stringBuilder.toString();
                }
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
        } finally {
            closeQuietly(bufferedReader);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getActiveNetwork(context) != null;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name; a null NetworkInfo means no
        // active network.
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    /**
     * Skips null, but an IOException from close() still reaches the caller.
     */
    public static void closeQuietly(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    public static void copyAsset(Context context, String assetName, File target) throws IOException {
        InputStream from = context.getAssets().open(assetName);
        FileOutputStream to = null;
        try {
            to = new FileOutputStream(target);
            // Copies in 1024-byte chunks until read() returns -1, then flushes before both streams
            // are closed in finally.
            byte[] buffer = new byte[1024];
            int read = from.read(buffer);
            while (read != -1) {
                to.write(buffer, 0, read);
                read = from.read(buffer);
            }
            to.flush();
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    public static int getYear(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Field 1 is Calendar.YEAR, read in the default time zone, so a moment near midnight on 31
        // December can yield different years in different zones.
        return instance.get(1);
    }

    public static void disableItemChangeAnimations(RecyclerView recyclerView) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @SneakyThrows
    public static String readAssetText(Context context, String assetName) {
        return readStreamToString(context.getAssets().open(assetName));
    }

    public static int dpToPx(Resources res, int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the cast truncates: 3 dp at density 1.5 is
        // 4.5 and returns 4.
        return (int) TypedValue.applyDimension(1, dp, res.getDisplayMetrics());
    }

    public static <T extends Fragment> T findFragmentById(FragmentManager fragmentManager, int fragmentId) {
        // Unchecked cast: a fragment of another type fails with ClassCastException only where the
        // caller assigns the result.
        return (T) fragmentManager.findFragmentById(fragmentId);
    }

    public static String readAssetTextOrThrow(Context context, String assetName) {
        try {
            // readAssetText throws IOException without declaring it; this lets the catch below compile
            if (false) {
                throw (IOException) null;
            }
            return readAssetText(context, assetName);
        } catch (IOException cause) {
            throw new RuntimeException("Unable to read " + assetName + " from assets", cause);
        }
    }

    public static <T extends Fragment> T findFragmentByTag(FragmentManager fragmentManager, String fragmentTag) {
        return (T) fragmentManager.findFragmentByTag(fragmentTag);
    }

    public static <T extends View> T findViewInView(View view, int viewId) {
        return view.findViewById(viewId);
    }

    public static <T extends View> T findActivityViewById(Activity activity, int viewId) {
        return activity.findViewById(viewId);
    }

    /**
     * Uses the class name as tag and returns the existing fragment if one is found. Otherwise the
     * factory's fragment replaces whatever is in containerId under that tag. commit() only
     * schedules the transaction, so the new fragment is not yet attached when this returns.
     */
    public static <T extends Fragment> T getOrCreateFragment(FragmentActivity activity, Class<T> fragmentClass, int containerId, Factory<T> factory) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String tag = fragmentClass.getName();
        T fragment = findFragmentByTag(fragmentManager, tag);
        if (fragment != null) {
            return fragment;
        }
        T result = factory.create();
        fragmentManager.beginTransaction().replace(containerId, result, tag).commit();
        return result;
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        return (T) bundle.getSerializable(key);
    }

    public static <T> T castContext(Context context, Class<T> classType) {
        try {
            // If the context is not a classType, it is assumed to be a ResultProvider and its
            // result is returned unchecked; a context that is neither throws ClassCastException.
            return classType.cast(context);
        } catch (Exception e) {
            return (T) ((ResultProvider) context).getResult();
        }
    }

    /**
     * Returns the first argument, in order, that is an instance of listenerClass, so
     * requireListener(L.class, fragment, activity) prefers the fragment. Null entries are skipped,
     * and no match throws ListenerNotFoundException.
     */
    public static <T> T requireListener(Class<T> listenerClass, Object... objects) {
        for (Object listenerCandidate : objects) {
            if (listenerCandidate != null && listenerClass.isInstance(listenerCandidate)) {
                return (T) listenerCandidate;
            }
        }
        throw new ListenerNotFoundException();
    }

    public static <T> T findListener(Class<T> listenerClass, Object... objects) {
        try {
            return requireListener(listenerClass, objects);
        } catch (ListenerNotFoundException e) {
            return null;
        }
    }

    public static int getColorBrightness(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        // Weighted brightness, the square root of 0.241·R² + 0.691·G² + 0.068·B², truncated into
        // the range 0 to 255. White gives 255; pure red gives sqrt(65025 × 0.241) ≈ 125.18,
        // returned as 125.
        return (int) Math.sqrt(red * red * 0.241 + green * green * 0.691 + Color.blue(color) * Color.blue(color) * 0.068);
    }

    public static <T extends Serializable> T getSerializableExtra(Intent intent, String key) {
        return (T) intent.getSerializableExtra(key);
    }

    public static void setFabTint(FloatingActionButton fab, boolean enabled) {
        // Enabled uses R.color.accent, and disabled uses plain Color.GRAY.
        fab.setBackgroundTintList(ColorStateList.valueOf(enabled ? ContextCompat.getColor(fab.getContext(), R.color.accent) : Color.GRAY));
    }

    public static void showDeleteDialog(Context context, int countOfDeletingItems, DialogInterface.OnClickListener onClickListener) {
        // The message shows only the count, and the negative button has no listener, so it just
        // dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(String.valueOf(countOfDeletingItems)).setPositiveButton(R.string.delete, onClickListener).setNegativeButton(R.string.no, null).create().show();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        try {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
                // Matches services by fully qualified class name, and any exception during the
                // lookup gives false.
                if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setToolbarScrollFlags(Toolbar toolbar, boolean needScroll) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // true sets 0, which keeps the toolbar fixed. false sets 5, which is SCROLL_FLAG_SCROLL
        // (1) plus SCROLL_FLAG_ENTER_ALWAYS (4): the toolbar scrolls away and returns on any
        // upward scroll.
        layoutParams.setScrollFlags(needScroll ? 0 : 5);
        toolbar.setLayoutParams(layoutParams);
    }

    public static <T extends Identifiable> SparseArray<T> indexById(List<T> items) {
        SparseArray<T> result = new SparseArray<>();
        for (T item : items) {
            // Items are keyed by getId(); for duplicate ids the later item replaces the earlier
            // one.
            result.put(item.getId(), item);
        }
        return result;
    }

    public static <T> T getSystemServiceByName(Context context, String name) {
        return (T) context.getSystemService(name);
    }

    public static RequestBuilder<Drawable> buildPhotoRequest(RequestManager fragment, Photo photo, String signatureStr) {
        boolean notUploaded = !photo.isLoaded();
        // The local photo file is passed only for a photo not yet loaded; loaded photos get null.
        return KotlinUtilsKt.makePhotoRequest(fragment, notUploaded, notUploaded ? StorageManager.getInstance().getPhotoFile(photo) : null, signatureStr);
    }

    public static int toVisibility(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so false removes the view from layout rather than
        // just hiding it.
        return visible ? 0 : 8;
    }
}
