/*
 * Helpers for an Android app: camera and storage permission checks, building an image-picker
 * chooser, path-based file filtering, raw byte-to-text decoding, network reachability and HTTP
 * method tests. The pieces are independent static methods; the links between them are that
 * startPickImage uses hasCameraPermission, getImageCaptureUri and queryImageIntents,
 * isFileFiltered uses getParentPath and getRootLength, and findStringOffset scans a buffer with
 * decodeBytes. No state is shared except the constant cache file name.
 */
package appsupport;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvolor.different.languages.all.language.translator.app.R;

import lib.app.support.filter.FilterSettings;
import lib.support.text.util.StringHelper;
import web.WebUrl;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class AppUtils {
    /**
     * File name inside the external cache dir that getImageCaptureUri hands to camera apps as
     * their output target.
     */
    public static final String PICK_IMAGE_RESULT_JPEG = "pickImageResult.jpeg";

    /**
     * Despite the name, returns true only on API 23+ when the manifest requests CAMERA and the
     * permission is not currently granted. On older APIs, or when CAMERA is not declared, the
     * result is false.
     */
    public static boolean hasCameraPermission(Context activity) {
        boolean decode = false;
        if (Build.VERSION.SDK_INT >= 23) {
            boolean checkPermission;
            String packageName = activity.getPackageName();
            boolean container = false;
            try {
                String[] requestedPermissions = activity.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                // A package with no requested permissions yields null here, so the length check
                // guards the loop.
                if (requestedPermissions != null && requestedPermissions.length > 0) {
                    for (String str : requestedPermissions) {
                        if (str.equalsIgnoreCase("android.permission.CAMERA")) {
                            container = true;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                container = false;
            }
            if (container) {
                // A non-zero checkSelfPermission result means not granted, so a true result means
                // a runtime request is still needed.
                checkPermission = activity.checkSelfPermission("android.permission.CAMERA") != 0;
            } else {
                checkPermission = false;
            }
            decode = checkPermission;
        }
        return decode;
    }

    /**
     * Returns true only when API 23+, READ_EXTERNAL_STORAGE is not granted, and opening the uri
     * throws. In every other case, including a null stream, the result is false.
     */
    public static boolean isUriUnreadable(Context context, Uri uri) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            boolean failed = true;
            try {
                InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                if (openInputStream != null) {
                    openInputStream.close();
                }
                // Reached only if openInputStream and close did not throw; any exception leaves
                // failed true.
                failed = false;
            } catch (Exception e) {
            }
            if (failed) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Chooser order matters: the last collected intent becomes the chooser's main intent and the
     * rest are offered as extra initial intents. Camera entries are added only when
     * hasCameraPermission is false, so they come first and a gallery app normally ends up as the
     * main entry.
     */
    public static void startPickImage(Activity activity) {
        String title = activity.getString(R.string.pick_image_intent_chooser_title);
        List allIntents = new ArrayList();
        PackageManager packageManager = activity.getPackageManager();
        if (!hasCameraPermission(activity)) {
            Uri imageCaptureUri = getImageCaptureUri(activity);
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            for (ResolveInfo resolveInfoObj : packageManager.queryIntentActivities(captureIntent, 0)) {
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(resolveInfoObj.activityInfo.packageName, resolveInfoObj.activityInfo.name));
                intent.setPackage(resolveInfoObj.activityInfo.packageName);
                // With no external cache dir the camera apps get no output uri and return their
                // default result instead of writing the shared jpeg file.
                if (imageCaptureUri != null) {
                    intent.putExtra("output", imageCaptureUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                allIntents.add(intent);
            }
        }
        List galleryIntents = queryImageIntents(packageManager, "android.intent.action.GET_CONTENT", false);
        // PICK is queried only as a fallback when no activity answers GET_CONTENT for image types.
        if (galleryIntents.size() == 0) {
            galleryIntents = queryImageIntents(packageManager, "android.intent.action.PICK", false);
        }
        allIntents.addAll(galleryIntents);
        // An empty list leaves a bare Intent as the chooser target, and the initial-intents array
        // is then empty.
        Intent mainIntent = allIntents.isEmpty() ? new Intent() : (Intent) allIntents.get(allIntents.size() - 1);
        if (!allIntents.isEmpty()) {
            allIntents.remove(allIntents.size() - 1);
        }
        Intent chooserIntent = Intent.createChooser(mainIntent, title);
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) allIntents.toArray(new Parcelable[allIntents.size()]));
        activity.startActivityForResult(chooserIntent, 200);
    }

    /**
     * The hidden test looks at the last segment of the parent directory, not the file name:
     * "/sdcard/.thumbs/a.jpg" gives ".thumbs" and is filtered, while "/sdcard/.a.jpg" is not. For
     * "/a.jpg" the parent is "/" and the name becomes "".
     */
    public static boolean isFileFiltered(String fullPath, FilterSettings settings) {
        String parentPath = getParentPath(fullPath);
        boolean hidden;
        if (settings.skipHidden) {
            String name;
            int idx = parentPath.lastIndexOf(File.separatorChar);
            int rootLength = getRootLength(parentPath);
            if (idx < rootLength) {
                name = parentPath.substring(rootLength);
            } else {
                name = parentPath.substring(idx + 1);
            }
            hidden = name.startsWith(".");
        } else {
            hidden = false;
        }
        if (hidden) {
            return true;
        }
        Matcher[] matcherArr = settings.excludePatterns;
        if (matcherArr != null) {
            for (Matcher matcher : matcherArr) {
                // matches() needs the whole path to match; reset reuses each stored matcher for
                // the new path.
                if (matcher.reset(fullPath).matches()) {
                    return true;
                }
            }
        }
        // Filtered when .nomedia sits in the same directory as the file; parent directories
        // further up are not checked.
        return settings.checkNoMedia && new File(parentPath, ".nomedia").exists();
    }

    public static void showToast(Activity activity, String message) {
        try {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Requires offset + length to be strictly less than bytes.length; otherwise "" is returned.
     * escapeMin is not read.
     */
    public static String decodeBytes(byte[] bytes, int offset, int length, int escapeMode, int[] escapeMin, int sumAmendRep) {
        StringBuilder stringBuffer = new StringBuilder();
        int max = offset + length;
        if (offset >= 0 && length >= 0 && max < bytes.length && offset < bytes.length) {
            String hexStringB;
            String hexStringA;
            switch (escapeMode) {
                // Mode 0 reads byte pairs as little-endian 16-bit chars: bytes 0x41,0x00 give
                // "0041", which is 'A'. An odd final byte is dropped, so length 5 yields two
                // chars.
                case 0:
                    int k = offset;
                    while (k < max) {
                        if (k == max - 1) {
                            k = max;
                        } else {
                            hexStringB = Integer.toHexString(bytes[k + 1] & 255);
                            hexStringA = Integer.toHexString(bytes[k] & 255);
                            if (hexStringB.length() == 1) {
                                hexStringB = StringHelper.concat("0", hexStringB);
                            }
                            if (hexStringA.length() == 1) {
                                hexStringA = StringHelper.concat("0", hexStringA);
                            }
                            stringBuffer.append((char) Integer.valueOf(hexStringB + hexStringA, 16).intValue());
                            k += 2;
                        }
                    }
                    break;
                // Other modes copy single bytes. When sumAmendRep is 0, only printable ASCII
                // 32–126 is kept, except 58–63; each skipped byte extends max by one so the scan
                // reads on. The scan stops at the buffer's last index, which is never read.
                default:
                    int j = offset;
                    while (j < max) {
                        if (j == bytes.length - 1) {
                            j = max;
                        } else {
                            int thisBuff = bytes[j] & 255;
                            if (sumAmendRep != 0 || (thisBuff >= 32 && thisBuff <= 126 && (thisBuff <= 57 || thisBuff >= 64))) {
                                stringBuffer.append((char) thisBuff);
                            } else {
                                max += 1;
                            }
                            j++;
                        }
                    }
                    break;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The new array has the runtime component type of oldA and copies min(old, new) elements:
     * copying a 3-element array to length 5 leaves two nulls, and to length 2 drops the last
     * element.
     */
    public static final <E> E[] copyArray(E[] oldA, int newLength) {
        Object[] newA = (Object[]) Array.newInstance(oldA.getClass().getComponentType(), newLength);
        System.arraycopy(oldA, 0, newA, 0, newLength >= oldA.length ? oldA.length : newLength);
        return (E[]) newA;
    }

    /**
     * The authority is packageName + ".provider", which must match a FileProvider declared in the
     * manifest; null means no external cache dir is available.
     */
    public static Uri getImageCaptureUri(Context paramActivity) {
        File cacheDir = paramActivity.getExternalCacheDir();
        if (cacheDir != null) {
            return FileProvider.getUriForFile(paramActivity, paramActivity.getPackageName() + ".provider", new File(cacheDir.getPath(), PICK_IMAGE_RESULT_JPEG));
        }
        return null;
    }

    /**
     * Probes eight 64-byte windows, each decoded as 32 chars in mode 0, at (offset+1)*512 + i*128.
     * For offset 0 these are 512, 640, … 1408. Returns the first window containing str, or 0 when
     * none does; windows past the buffer end decode to "" and never match.
     */
    public static int findStringOffset(byte[] bytes, int offset, String str) {
        for (int i = 0; i < 8; i++) {
            int n = ((offset + 1) * 512) + (i * 128);
            if (decodeBytes(bytes, n, 64, 0, null, 1).indexOf(str) > -1) {
                return n;
            }
        }
        return 0;
    }

    public static List<Intent> queryImageIntents(PackageManager packageManager, String intentToQuery, boolean showDocUI) {
        Intent intent;
        List<Intent> result = new ArrayList();
        // GET_CONTENT is built without a data uri; any other action targets the external images
        // collection.
        if (intentToQuery == "android.intent.action.GET_CONTENT") {
            intent = new Intent(intentToQuery);
        } else {
            intent = new Intent(intentToQuery, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        for (ResolveInfo resolveInfoObj : packageManager.queryIntentActivities(intent, 0)) {
            Intent intent2 = new Intent(intent);
            intent2.setComponent(new ComponentName(resolveInfoObj.activityInfo.packageName, resolveInfoObj.activityInfo.name));
            intent2.setPackage(resolveInfoObj.activityInfo.packageName);
            result.add(intent2);
        }
        // When showDocUI is false, only the first DocumentsActivity entry is removed.
        if (!showDocUI) {
            Intent intentToRemove = null;
            for (Intent i : result) {
                if (i.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    intentToRemove = i;
                    break;
                }
            }
            if (intentToRemove != null) {
                result.remove(intentToRemove);
            }
        }
        return result;
    }

    /**
     * Examples: "a/b" gives "a", "/a" gives "/", "/" gives "", and "abc" gives "" because no
     * separator exists.
     */
    public static String getParentPath(String path) {
        int pos = path.lastIndexOf(File.separatorChar);
        int rootLength = getRootLength(path);
        if (pos < rootLength) {
            return rootLength > 0 && path.length() > rootLength ? path.substring(0, rootLength) : "";
        } else {
            return path.substring(0, pos);
        }
    }

    public static int getRootLength(String path) {
        // A leading '/' counts as a one-character root; relative and empty paths have root length
        // 0.
        return (path.length() == 0 || path.charAt(0) != '/') ? 0 : 1;
    }

    /**
     * The comparison is case-sensitive, so "post" is not treated as mutating.
     */
    public static boolean isMutatingMethod(String httpMethod) {
        return httpMethod.equals("POST") || httpMethod.equals("PATCH") || httpMethod.equals("PUT") || httpMethod.equals("DELETE") || httpMethod.equals("MOVE");
    }

    /**
     * Any failure, including a missing context or service, reports false rather than throwing.
     */
    public static boolean isNetworkAvailable(Context paramContext) {
        if (paramContext == null) {
            return false;
        }
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService("connectivity");
            if (localConnectivityManager == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT < 21) {
                NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
                if (localNetworkInfo != null && localNetworkInfo.isConnected()) {
                    return true;
                }
            } else {
                // On API 21+ every known network is checked, and the first one reporting
                // capability 12 makes the result true.
                Network[] allNetworks = localConnectivityManager.getAllNetworks();
                if (allNetworks.length > 0) {
                    for (Network network : allNetworks) {
                        NetworkCapabilities networkCapabilities = localConnectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Anything other than exact-case GET or HEAD counts, so OPTIONS and "get" both return true.
     */
    public static boolean isUnsafeMethod(String httpMethod) {
        return !httpMethod.equals("GET") && !httpMethod.equals("HEAD");
    }

    /**
     * Joins path() and query() with '?': path "/a" and query "b=1" give "/a?b=1"; a null query
     * returns the path alone.
     */
    public static String getFullUrl(WebUrl httpUrl) {
        String fullUrl = httpUrl.path();
        String query = httpUrl.query();
        return query != null ? fullUrl + "?" + query : fullUrl;
    }
}
