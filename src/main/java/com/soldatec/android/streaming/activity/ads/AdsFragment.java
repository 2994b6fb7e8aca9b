/*
 * Shows one Google Mobile Ads banner. onCreate turns the "sizeArg" argument into an AdSize.
 * onCreateView then initializes the Mobile Ads SDK, creates a WebView provider instance through
 * reflection on internal android.webkit classes if none exists, and builds an AdView with the
 * configured ad unit id and the chosen size. It then loads the ad and adds it to the adHolder
 * layout. onCreate must run first so that size is set, and a missing or unknown sizeArg leaves
 * size null.
 */
package com.soldatec.android.streaming.activity.ads;

import android.content.Context;
import android.os.Bundle;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdsFragment extends Fragment {
    public AdSize size;
    /**
     * Stays 0 when no arguments were supplied, which falls to the default case.
     */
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

                // The adaptive width is the screen width minus 400 px, converted to dp and
                // truncated to an int. For example, 1920 px at density 2.0 gives (1920 - 400) / 2
                // = 760 dp.
                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels - 400;
                int adWidth = (int) (adWidthPixels / density);

                size = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
                break;
            case 8:
                size =AdSize.FLUID;
                break;
            // Any other value leaves size null, and onCreateView then uses AdSize.BANNER.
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
        // The listener does nothing, so the ad is requested below without waiting for
        // initialization to finish.
        OnInitializationCompleteListener onInitializationCompleteListener = new AdsInitializationListener();

        // Mobile Ads SDK initialization
        MobileAds.initialize(context, onInitializationCompleteListener);

        // Create the WebView provider via reflection if it does not exist yet
        try {
            // If any reflective lookup or call fails, the Throwable is swallowed and the ad is
            // still created.
            Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");

            Field sProviderInstance = webViewFactoryClass.getDeclaredField("sProviderInstance");
            sProviderInstance.setAccessible(true);
            Object sProviderInstanceField = sProviderInstance.get(null);
            // A provider is built only when none exists yet. The factory supplies the provider
            // class, that class's constructor taking a WebViewDelegate is called with a delegate
            // made through its no-argument constructor, and the result is stored in the static
            // field.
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
        // Every size chosen above uses the same ad unit id.
        String smartBannerId = ClientConfigSettings.getInstance().googleAdsId;
        mAdView.setAdUnitId(smartBannerId);
        if (size != null) {
            mAdView.setAdSize(size);
        } else {
            mAdView.setAdSize(AdSize.BANNER);
        }
        // Uses RelativeLayout parameters because the view is added to the adHolder RelativeLayout
        // below. The ad takes the full width and a height that wraps the ad.
        mAdView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);


        RelativeLayout mAdHolder = view.findViewById(R.id.adHolder);
        mAdHolder.addView(mAdView);

        return view;
    }
}
