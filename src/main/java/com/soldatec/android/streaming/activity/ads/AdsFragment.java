package com.soldatec.android.streaming.activity.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzdw;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.client.zzec;
import com.google.android.gms.ads.internal.client.zzed;
import com.google.android.gms.internal.ads.zzbhz;
import com.google.android.gms.internal.ads.zzbjn;
import com.google.android.gms.internal.ads.zzbtx;
import com.google.android.gms.internal.ads.zzcex;
import com.google.android.gms.internal.ads.zzcfi;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdsFragment extends Fragment {
    public AdSize size;
    public int sizeArg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            sizeArg = getArguments().getInt("sizeArg");
        }

        switch (sizeArg) {
            case 1:
                size = AdSize.BANNER;
                break;
            case 2:
                size = AdSize.LARGE_BANNER;
                break;
            case 3:
                size = AdSize.FULL_BANNER;
                break;
            case 4:
                size = AdSize.WIDE_SKYSCRAPER;
                break;
            case 5:
                size = AdSize.LEADERBOARD;
                break;
            case 6:
                size = AdSize.MEDIUM_RECTANGLE;
                break;
            case 7:
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels - 400;
                int adWidth = (int) (adWidthPixels / density);

                size = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
                break;
            case 8:
                size =AdSize.FLUID;
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ads, container, false);

        Context context = getContext();
        OnInitializationCompleteListener onInitializationCompleteListener = new AdsInitializationListener();

        // Mobile Ads SDK initialization, done through the SDK's internal manager
        boolean didInitStart = false;

        zzed zzf = zzed.zzf();
        Context zza = context;

        synchronized(zzf.zzb) {
            if (zzf.zzd) {
                zzf.zzc.add(onInitializationCompleteListener);
            } else if (zzf.zze) {
                zzf.zze();
            } else {
                zzf.zzd = true;
                zzf.zzc.add(onInitializationCompleteListener);
                didInitStart = true;
            }
        }

        if (didInitStart) {
            if (zza == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }

            synchronized(zzf.zzf) {
                try {
                    zzf.zzy(zza);
                    zzf.zzg.zzr(new zzec(zzf));
                    zzf.zzg.zzn(new zzbtx());
                    zzf.zzi.getClass();
                    zzf.zzi.getClass();
                } catch (RemoteException e) {
                    zzcfi.zzk("MobileAdsSettingManager initialization failed", e);
                }

                zzbhz.zzc(zza);

                if (((Boolean)zzbjn.zza.zze()).booleanValue() && ((Boolean)zzay.zza.zzd.zzb(zzbhz.zziu)).booleanValue()) {
                    zzcfi.zze("Initializing on bg thread");
                    zzcex.zza.execute(new zzdw(zzf, zza, onInitializationCompleteListener));
                } else if (((Boolean)zzbjn.zzb.zze()).booleanValue() && ((Boolean)zzay.zza.zzd.zzb(zzbhz.zziu)).booleanValue()) {
                    zzcex.zzb.execute(new zzdx(zzf, zza, onInitializationCompleteListener));
                } else {
                    zzcfi.zze("Initializing on calling thread");
                    zzf.zzx(zza);
                }
            }
        }

        // Create the WebView provider via reflection if it does not exist yet
        try {
            Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");

            Field sProviderInstance = webViewFactoryClass.getDeclaredField("sProviderInstance");
            sProviderInstance.setAccessible(true);
            Object sProviderInstanceField = sProviderInstance.get(null);
            if (sProviderInstanceField == null) {
                Method getProviderClass = webViewFactoryClass.getDeclaredMethod("getProviderClass");
                getProviderClass.setAccessible(true);
                Class<?> factoryClass = (Class<?>) getProviderClass.invoke(webViewFactoryClass);
                Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor<?> providerConstructor = factoryClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    sProviderInstance.set("sProviderInstance", providerConstructor.newInstance(declaredConstructor.newInstance()));
                }
            }
        } catch (Throwable tr) {
        }

        AdView mAdView = new AdView(getContext());
        String smartBannerId = ClientConfigSettings.getInstance().googleAdsId;
        mAdView.setAdUnitId(smartBannerId);
        if (size != null) {
            mAdView.setAdSize(size);
        } else {
            mAdView.setAdSize(AdSize.BANNER);
        }
        mAdView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);


        RelativeLayout mAdHolder = view.findViewById(R.id.adHolder);
        mAdHolder.addView(mAdView);

        return view;
    }
}
