/*
 * Rebuilds the advert list when an adverts-refresh notification arrives. It reads the adverts for
 * the adapter's locations from DataStore and keeps type 1 as they are. It keeps type 2 only once
 * their video is stored locally, downloading it now if needed, and logs and drops any other type.
 * The list is built on the thread that delivers the notification. Only the DiffUtil comparison
 * against the adapter's current list, and handing the result to AdvertsImageAdapterLambda0, are
 * posted to the UI thread.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.DiffUtil;

import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final /* synthetic */ class AdvertsFragment$$ExternalSyntheticLambda4 implements INotificationNoDataCallback {
    public final /* synthetic */ AdvertsFragment fragment;

    public /* synthetic */ AdvertsFragment$$ExternalSyntheticLambda4(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override // com.soldatec.android.streaming.notifications.INotificationNoDataCallback
    public final void onNotification(Object obj) {
        AdvertsImageAdapter advertsImageAdapter = this.fragment.advertsImageAdapter;
        // getClass() on a null adapter throws a NullPointerException, so this fails at once if the
        // notification arrives before the adapter exists.
        advertsImageAdapter.getClass();
        ArrayList<Advert> adverts = DataStore.getInst().getAdverts(advertsImageAdapter.mAdLocations);
        ArrayList<Advert> arrayList = new ArrayList<>();
        for (Advert advert : adverts) {
            int i = advert.type;
            if (i != 1) {
                // Set to true only after a successful download in this iteration; it decides
                // whether a video advert missing locally is still listed.
                boolean z = false;
                if (i != 2) {
                    Log.d("AdvertsImageAdapter", "ad " + advert.name + " not supported");
                } else {
                    // Video adverts are only listed once their file is stored locally
                    String advertVideoLocalPath = AdvertsImageAdapter.getAdvertVideoLocalPath(advertsImageAdapter.context, advert);
                    File file = new File(advertVideoLocalPath);
                    if (file.exists()) {
                        arrayList.add(advert);
                    } else {
                        Log.i("AdvertsImageAdapter", "Called downloadVideoAdvert for ad " + advert.name);
                        String str = advert.advertFile;
                        // A null or empty URL leaves z false, so the advert is dropped from this
                        // refresh.
                        if (str == null) {
                            Log.e("AdvertsImageAdapter", "Null file url");
                        } else if (str.length() == 0) {
                            Log.e("AdvertsImageAdapter", "Empty file url");
                        } else {
                            Uri parse = Uri.parse(advert.advertFile);
                            String extensionFromMimeType;
                            if (parse.getScheme().equals("content")) {
                                extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(advertsImageAdapter.context.getContentResolver().getType(parse));
                            } else {
                                extensionFromMimeType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(parse.getPath())).toString());
                            }
                            Log.i("AdvertsImageAdapter", "getMimeType " + extensionFromMimeType + " for ad " + advert.advertFile);
                            // The extension only gates the download; without one the advert is
                            // skipped.
                            if (extensionFromMimeType != null && !extensionFromMimeType.equals("")) {
                                try {
                                    String advertVideoLocalPath2 = AdvertsImageAdapter.getAdvertVideoLocalPath(advertsImageAdapter.context, advert);
                                    file = new File(advertVideoLocalPath2);
                                    // A file that appeared meanwhile is deleted first; if deletion
                                    // fails nothing is written and the advert is dropped.
                                    boolean canWrite = true;
                                    if (file.exists()) {
                                        Log.i("AdvertsImageAdapter", "File exists, deleting");
                                        if (!file.delete()) {
                                            Log.e("AdvertsImageAdapter", "Error deleting file " + file.getName());
                                            canWrite = false;
                                        }
                                    }
                                    if (canWrite) {
                                        Log.i("AdvertsImageAdapter", "Got all info, now start download from: " + advert.advertFile);
                                        // Utils.download returns the whole body as one byte array,
                                        // which is then written in a single call.
                                        byte[] download = Utils.download(advert.advertFile);
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        fileOutputStream.write(download);
                                        fileOutputStream.close();
                                        z = true;
                                    }
                                } catch (IOException e) {
                                    // On an I/O failure z stays false, so only this advert is left
                                    // out while the loop continues with the rest.
                                    Log.e("AdvertsImageAdapter", "Exception while downloading the advert video: " + advert.name, e);
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (z) {
                            arrayList.add(advert);
                        }
                    }
                }
            } else {
                arrayList.add(advert);
            }
        }
        if (arrayList.size() == 0) {
            Log.i("AdvertsImageAdapter", "No Adverts found for locations " + advertsImageAdapter.mAdLocations);
        } else {
            Log.d("AdvertsImageAdapter", "called update, New adverts size: " + arrayList.size() + " adverts: " + arrayList);
        }
        // DiffUtil compares the adapter's current adverts with the new list on the UI thread, so
        // the old list is read where the adapter is updated.
        ThreadCenter.runOnUiThread(() -> {
            DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new StandardDiffUtilsCallback(advertsImageAdapter.adverts, arrayList));
            new AdvertsImageAdapterLambda0(advertsImageAdapter, arrayList, calculateDiff).run();
        }, "updating adverts");
    }
}
