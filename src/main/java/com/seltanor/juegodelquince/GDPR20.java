package com.seltanor.juegodelquince;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;

import prueba.com.harokolibs4.Framework.Util.ADSfree;
import prueba.com.harokolibs4.Framework.Util.CuentaAtras;
import prueba.com.harokolibs4.Framework.Util.CuentaAtrasListener;

/**
 * Consent (User Messaging Platform) and ads (Google Mobile Ads) for one activity: an interstitial,
 * and a banner at the bottom when its ID is set.
 */
public class GDPR20 implements CuentaAtrasListener {
    private final Activity activity;
    private final ConsentInformation consentInformation;
    // No-op listeners until set, so the callers that set none need no checks.
    private GDPRConsentListener consentListener = new GDPRConsentListener();
    private GDPRInterstitialListener interstitialListener = new GDPRInterstitialListener();
    private String bannerID;
    private String intersticialID;
    private boolean iniciado;
    private AdView banner;
    private InterstitialAd intersticial;
    // Runs from the close of an interstitial until the next may show; null otherwise.
    private CuentaAtras cuentaAtras;

    public GDPR20(Activity activity) {
        this.activity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    public void setConsentListener(GDPRConsentListener listener) {
        consentListener = listener;
    }

    public void setInterstitialListener(GDPRInterstitialListener listener) {
        interstitialListener = listener;
    }

    public void setBannerID(String id) {
        bannerID = id;
    }

    public void setIntersticialID(String id) {
        intersticialID = id;
    }

    /**
     * Updates the consent state, then shows the consent form if it is required, or the privacy
     * options form when mostrar is true. Once the form is dismissed, loads the ads if allowed.
     */
    public void googleFlow(boolean mostrar) {
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), () -> {
            consentListener.userInUE(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
                    || consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
            ConsentForm.OnConsentFormDismissedListener alCerrar = formError -> {
                consentListener.onDismissConsent();
                if (consentInformation.canRequestAds())
                    cargaAnuncios();
            };
            if (mostrar)
                UserMessagingPlatform.showPrivacyOptionsForm(activity, alCerrar);
            else
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, alCerrar);
        }, formError -> {
        });
    }

    private void cargaAnuncios() {
        if (!iniciado) {
            iniciado = true;
            MobileAds.initialize(activity);
            if (bannerID != null) {
                banner = new AdView(activity);
                banner.setAdSize(AdSize.BANNER);
                banner.setAdUnitId(bannerID);
                activity.addContentView(banner, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                banner.loadAd(new AdRequest.Builder().build());
            }
        }
        if (intersticialID != null && intersticial == null)
            cargaIntersticial();
    }

    private void cargaIntersticial() {
        InterstitialAd.load(activity, intersticialID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd ad) {
                intersticial = ad;
                interstitialListener.onInterstitialLoaded();
            }

            public void onAdFailedToLoad(LoadAdError error) {
                interstitialListener.onInterstitialFailedToLoad(error);
            }
        });
    }

    /**
     * Shows the loaded interstitial unless ads are blocked in the hosts file, or segs seconds have
     * not yet passed since the last one was closed.
     */
    public void muestraIntersticialSegs(int segs) {
        try {
            if (ADSfree.Areadsblocked()) {
                interstitialListener.onInterstitialBloqueado();
                return;
            }
        } catch (IOException e) {
            // A hosts file that can't be read blocks nothing.
        }
        if (cuentaAtras != null || intersticial == null) {
            interstitialListener.onInterstitialNotReady();
            return;
        }
        intersticial.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
                interstitialListener.onInterstitialClosed();
                cuentaAtras = new CuentaAtras(segs, 0);
                cuentaAtras.setOnCuentatrasListener(GDPR20.this);
                cuentaAtras.start();
                cargaIntersticial();
            }
        });
        intersticial.show(activity);
        intersticial = null;
    }

    public int getAltoBanner() {
        return banner == null ? 0 : AdSize.BANNER.getHeightInPixels(activity);
    }

    public void resume() {
        // Only a count that pause() held: CuentaAtras.resume() would tick at once otherwise.
        if (cuentaAtras != null && cuentaAtras.isPaused())
            cuentaAtras.resume();
        if (banner != null)
            banner.resume();
    }

    public void pause() {
        if (cuentaAtras != null)
            cuentaAtras.pause();
        if (banner != null)
            banner.pause();
    }

    public void destroy() {
        if (cuentaAtras != null)
            cuentaAtras.destroy();
        if (banner != null)
            banner.destroy();
    }

    public void onCuentaAtrasFinish(int id) {
        cuentaAtras = null;
    }

    public void onCuentaAtrasStart(int id) {
    }

    public void onCuentaAtrasTick(int id) {
    }

    public void onCuentaAtrasReset(int id) {
    }

    public void onCuentaAtrasPause(int id) {
    }

    public void onCuentaAtrasResume(int id) {
    }
}
