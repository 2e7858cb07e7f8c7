/*
 * Builds a full-screen menu entirely in code, placing every view in a RelativeLayout by absolute
 * pixel margins and sizes computed from the display metrics. It has a logo, three game-mode
 * buttons, an options button and a row of social icons at the bottom right. Picking a mode stores
 * the mode, sets cerrojo and asks gdpr to show an interstitial. Every interstitial callback then
 * goes to __abreactivity, which starts MainActivity with the mode only while cerrojo is set.
 * Lifecycle events are forwarded to gdpr, and each creation also feeds a stored counter that
 * decides when a rating prompt appears.
 */
package com.seltanor.juegodelquince;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;

public class LandingPageActivity extends AppCompatActivity {
	/**
	 * Created in onCreate. The lifecycle methods null-check it because they can run without
	 * onCreate having assigned it.
	 */
	private GDPR20 gdpr;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so these two calls come
		// before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout principal = new RelativeLayout(this);
		principal.setBackgroundResource(R.drawable.cubos);
		principal.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		LinearLayout publi = new LinearLayout(this);
		publi.setId(R.id.publi);
		publi.setOrientation(LinearLayout.HORIZONTAL);
		publi.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		publi.setGravity(Gravity.CENTER_HORIZONTAL);
		setContentView(principal);
		gdpr = new GDPR20(this);
		// Both listeners are field initializers, so they already exist when onCreate reaches this
		// point.
		gdpr.setConsentListener(consentListener);
		gdpr.setInterstitialListener(interstitialListener);
		gdpr.setIntersticialID("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Must be filled before the first getMetricsWidth or getMetricsHeight call, because those
		// read this object directly.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageView logo = new ImageView(this);
		// Every view gets zero-size RelativeLayout params before any helper touches it, because
		// the helpers cast getLayoutParams() to RelativeLayout.LayoutParams. The size and position
		// set afterwards overwrite these zeros.
		logo.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		logo.setBackgroundResource(R.drawable.logo);
		// On a 1080x1920 screen the logo is 540 square, with x = 540 - 270 = 270 and y = 1920 / 10
		// = 192.
		setAnchoAlto(logo, getMetricsWidth() / 2, getMetricsWidth() / 2);
		setXY(logo, getMetricsWidth() / 2 - getAncho(logo) / 2, getMetricsHeight() / 10);
		Button twitter = new Button(this);
		twitter.setBackgroundResource(R.drawable.tw);
		twitter.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		// With a 1920 px height this is 1920 / 21 = 91 px square. The y is 1920 - 91 - 10 = 1819
		// and the x is 1080 - 91 - 40 = 949.
		setAnchoAlto(twitter, getMetricsHeight() / 21, getMetricsHeight() / 21);
		// 10 * 4 is 40, the gap between icons. The row grows leftwards from twitter, so each
		// later icon must be placed after the one it reads its x from.
		setXY(twitter, getMetricsWidth() - getAncho(twitter) - 10 * 4, getMetricsHeight() - getAlto(twitter) - 10);
		twitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				visitaTwitter();
			}
		});
		Button facebook = new Button(this);
		facebook.setBackgroundResource(R.drawable.fcbk);
		facebook.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		// The other icons copy twitter's size and y, so changing twitter resizes and realigns the
		// whole row. Facebook lands at 949 - 91 - 40 = 818.
		setAnchoAlto(facebook, getAncho(twitter), getAlto(twitter));
		setXY(facebook, getX(twitter) - getAncho(facebook) - 10 * 4, getY(twitter));
		facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				visitaFacebook();
			}
		});
		Button compartir = new Button(this);
		compartir.setBackgroundResource(R.drawable.bshare);
		compartir.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(compartir, getAncho(twitter), getAlto(twitter));
		setXY(compartir, getX(facebook) - getAncho(compartir) - 10 * 4, getY(twitter));
		compartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				compartirChooser();
			}
		});
		Button masjuegos = new Button(this);
		masjuegos.setBackgroundResource(R.drawable.moreg);
		masjuegos.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(masjuegos, getAncho(twitter), getAlto(twitter));
		setXY(masjuegos, getX(compartir) - getAncho(masjuegos) - 10 * 4, getY(twitter));
		masjuegos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				masJuegos();
			}
		});
		Button valorar = new Button(this);
		valorar.setBackgroundResource(R.drawable.landingstar);
		valorar.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(valorar, getAncho(twitter), getAlto(twitter));
		setXY(valorar, getX(masjuegos) - getAncho(valorar) - 10 * 4, getY(twitter));
		valorar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resolverPopupRatings(true);
			}
		});
		Button eventos = new Button(this);
		eventos.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		boton_vacio = new Button(this);
		boton_vacio.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		Button clasico = new Button(this);
		clasico.setBackgroundResource(R.drawable.boton);
		clasico.setText(R.string.landing_clasico);
		clasico.setTextColor(Color.WHITE);
		clasico.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		// Mode buttons are a quarter of the height wide and a fifteenth tall: 480 x 128 at 1920
		// px. Clasico's y is 192 + 540 + 2 * 128 = 988.
		setAnchoAlto(clasico, getMetricsHeight() / 4, getMetricsHeight() / 15);
		setXY(clasico, getMetricsWidth() / 2 - getAncho(clasico) / 2, getY(logo) + getAlto(logo) + getAlto(clasico) * 2);
		clasico.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// cerrojo and tipoJuego are set together, so whenever __abreactivity sees cerrojo
				// > 0 a mode is available for abreActivity to send.
				cerrojo = 1;
				LandingPageActivity.this.tipoJuego = TipoJuego.CLASICO;
				// The game is not opened here; it opens from whichever interstitial callback
				// arrives next.
				gdpr.muestraIntersticialSegs(40);
			}
		});
		Button facil = new Button(this);
		facil.setBackgroundResource(R.drawable.boton);
		facil.setText(R.string.landing_facil);
		facil.setTextColor(Color.WHITE);
		facil.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(facil, getMetricsHeight() / 4, getMetricsHeight() / 15);
		// Each mode button sits one tenth of a button height below the previous one: 988 + 128 +
		// 12 = 1128 for facil, then 1268 for dificil.
		setXY(facil, getMetricsWidth() / 2 - getAncho(facil) / 2, getY(clasico) + getAlto(clasico) + getAlto(clasico) / 10);
		facil.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cerrojo = 1;
				LandingPageActivity.this.tipoJuego = TipoJuego.FACIL;
				gdpr.muestraIntersticialSegs(40);
			}
		});
		Button dificil = new Button(this);
		dificil.setBackgroundResource(R.drawable.boton);
		dificil.setText(R.string.landing_dificil);
		dificil.setTextColor(Color.WHITE);
		dificil.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(dificil, getMetricsHeight() / 4, getMetricsHeight() / 15);
		setXY(dificil, getMetricsWidth() / 2 - getAncho(dificil) / 2, getY(facil) + getAlto(facil) + getAlto(facil) / 10);
		dificil.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cerrojo = 1;
				LandingPageActivity.this.tipoJuego = TipoJuego.EXTENDED;
				gdpr.muestraIntersticialSegs(40);
			}
		});
		Button preferencias = new Button(this);
		preferencias.setBackgroundColor(Color.DKGRAY);
		preferencias.setText(getString(R.string.landing_opciones));
		preferencias.setTextColor(Color.BLACK);
		preferencias.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(preferencias, getAncho(dificil), getAlto(dificil));
		// Placed two button heights below dificil and sized like it: 1268 + 256 = 1524.
		setXY(preferencias, getX(dificil), getY(dificil) + getAlto(dificil)*2);
		preferencias.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				abreActivity(PrefsActivity.class);
			}
		});
		// Resolves the theme's selectableItemBackground attribute to a resource id. Setting it as
		// the background replaces the dark gray color set above.
		TypedValue outValue = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
		preferencias.setBackgroundResource(outValue.resourceId);
		// Views added later draw above earlier ones.
		principal.addView(logo);
		principal.addView(twitter);
		principal.addView(facebook);
		principal.addView(masjuegos);
		principal.addView(compartir);
		principal.addView(valorar);
		principal.addView(eventos);
		principal.addView(boton_vacio);
		principal.addView(clasico);
		principal.addView(facil);
		principal.addView(dificil);
		principal.addView(preferencias);
		principal.addView(publi);
		// Counts this creation and may show the rating prompt on its own.
		resolverPopupRatings(false);
	}

	/**
	 * Abre el juego si se pulsó un modo antes de mostrar el intersticial
	 */
	private void __abreactivity() {
		// Resetting cerrojo to 0 means that only the first interstitial callback after a mode
		// press starts the game. For example, "loaded" followed by "closed" still opens one
		// MainActivity.
		if (cerrojo > 0) {
			abreActivity(MainActivity.class);
			cerrojo = 0;
		}
	}

	/**
	 * Only MainActivity receives the mode, as the ordinal of tipoJuego under "tipoJuego". Any
	 * other class, such as PrefsActivity, gets a bare intent.
	 */
	private void abreActivity(Class c) {
		final Intent m = new Intent(this, c);
		if (c.equals(MainActivity.class)) {
			m.putExtra("tipoJuego", LandingPageActivity.this.tipoJuego.ordinal());
		}
		startActivity(m);
	}

	private void masJuegos() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// The whole dialog is built and shown inside runOnUiThread. The Yes button opens the store
		// listing, and No just dismisses the dialog.
		runOnUiThread(new Runnable() {
			public void run() {
				dialog.setMessage(getString(R.string.landing_mas_juegos_play_store)).setTitle(getString(R.string.landing_abrir_play_store)).setPositiveButton(getString(R.string.landing_si), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try {
							// The market: URI needs a store app to handle it. If startActivity
							// throws, the https search page is opened instead.
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=exampledev"));
							startActivity(browserIntent);
						} catch (Exception e) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=exampledev&hl=es"));
							startActivity(browserIntent);
						}
					}
				}).setNegativeButton(getString(R.string.landing_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = dialog.create();
				alert.show();
			}
		});
	}

	private void compartirChooser() {
		StringBuilder sb = new StringBuilder();
		try {
			// The shared text is the app name, a blank line, the share message, another blank
			// line, a fixed line, and then a store link built from this package name, using the
			// platform line separator between parts.
			sb.append(getString(R.string.app_name)).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(getString(R.string.landing_mensaje_share)).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append("\uD83D\uDE80\n").append(System.getProperty("line.separator")).append("http://market.android.com/details?id=" + getPackageName());
			final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
			shareIntent.setType("text/plain");
			// The chooser lets the user pick a target app, titled with the share label plus the
			// app name. Any exception while building or starting it is printed and otherwise
			// ignored.
			startActivity(Intent.createChooser(shareIntent, getString(R.string.landing_compartir) + "   " + getString(R.string.app_name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares the "resolver1" counter in the package's default preferences file. Non-direct calls
	 * add one and save it asynchronously with apply. The prompt appears when the value read before
	 * the increment is at least 8, or whenever direct is true.
	 */
	private void resolverPopupRatings(boolean direct) {
		final SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", Activity.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		int salvado = prefs.getInt("resolver1", 0);
		if (!direct) {
			editor.putInt("resolver1", salvado + 1);
			editor.apply();
		}
		// Starting from 0, the ninth non-direct call reads 8 (and writes 9), so that is the first
		// time the prompt shows by itself.
		if (salvado >= 8 || direct) {
			// The dialog cannot be cancelled, so it closes only through one of its two buttons,
			// and each button rewrites the counter synchronously with commit.
			new AlertDialog.Builder(LandingPageActivity.this, 0).setCancelable(false).setPositiveButton(getString(R.string.landing_valorar), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
					String packageName = getPackageName();
					// Rating stores -1, so the next automatic prompt needs one more counted
					// creation than after Salir: the tenth call reads 8.
					editor.putInt("resolver1", -1);
					editor.commit();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				}
			}).setNegativeButton(getString(R.string.landing_salir), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
					// Salir restarts the count at 0, so the prompt returns on the ninth later
					// creation.
					editor.putInt("resolver1", 0);
					editor.commit();
				}
			}).setTitle(getString(R.string.landing_valora)).setMessage(getString(R.string.landing_valoratxt)).show();
		}
	}

	private void visitaFacebook() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
		}
	}

	private void visitaTwitter() {
		Intent intent;
		try {
			// getPackageInfo throws if the Twitter app is not installed. The catch then opens the
			// plain site instead of the tweet-compose link.
			getPackageManager().getPackageInfo("com.twitter.android", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + getString(R.string.app_name) + "\n" + getString(R.string.landing_mensaje_share) + "\n\nhttp://market.android.com/details?id=" + getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"));
		}
		startActivity(intent);
	}

	/**
	 * These setters read the view's RelativeLayout params, change one field, and reassign them so
	 * the view is laid out again; x and y are the left and top margins.
	 */
	private void setX(View c, int x) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		layoutParams.leftMargin = x;
		c.setLayoutParams(layoutParams);
	}

	private void setY(View c, int y) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		layoutParams.topMargin = y;
		c.setLayoutParams(layoutParams);
	}

	private void setAncho(View c, int w) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		layoutParams.width = w;
		c.setLayoutParams(layoutParams);
	}

	private void setAlto(View c, int h) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		layoutParams.height = h;
		c.setLayoutParams(layoutParams);
	}

	private void setXY(View c, int x, int y) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		layoutParams.topMargin = y;
		layoutParams.leftMargin = x;
		c.setLayoutParams(layoutParams);
	}

	private void setAnchoAlto(View c, int w, int h) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		layoutParams.width = w;
		layoutParams.height = h;
		c.setLayoutParams(layoutParams);
	}

	/**
	 * These getters return the values stored in the layout params, not measured sizes, which is
	 * why onCreate can chain positions before any layout pass has run.
	 */
	private int getAncho(View c) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		return layoutParams.width;
	}

	private int getAlto(View c) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		return layoutParams.height;
	}

	private int getX(View c) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		return layoutParams.leftMargin;
	}

	private int getY(View c) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
		return layoutParams.topMargin;
	}

	private int getMetricsHeight() {
		return metrics.heightPixels;
	}

	private int getMetricsWidth() {
		return metrics.widthPixels;
	}

	protected GDPR20 getGDPR() {
		return gdpr;
	}

	/**
	 * gdpr.googleFlow(false) is called before gdpr.resume(), and both are skipped if gdpr was
	 * never created.
	 */
	protected void onResume() {
		super.onResume();
		if (gdpr != null) {
			gdpr.googleFlow(false);
			gdpr.resume();
		}
	}

	public void onPause() {
		super.onPause();
		if (gdpr != null) gdpr.pause();
	}

	public void onDestroy() {
		super.onDestroy();
		if (gdpr != null) gdpr.destroy();
	}

	private final boolean UEENABLED = false;
	private final boolean CREDITOSENABLED = false;

	private void muestraCreditos() {
	}

	private DisplayMetrics metrics;
	private TipoJuego tipoJuego;
	/**
	 * Set to 1 by a mode button and cleared to 0 once the game is launched.
	 */
	private int cerrojo=0;
	private Button boton_vacio;
	private final GDPRConsentListener consentListener = new GDPRConsentListener() {
		void userInUE(boolean ue) {
			super.userInUE(ue);
		}
	};
	/**
	 * Every outcome, including a successful load, routes to __abreactivity, so the game opens
	 * whether or not an ad is shown; cerrojo decides whether anything happens.
	 */
	private final GDPRInterstitialListener interstitialListener = new GDPRInterstitialListener() {
		void onInterstitialClosed() {
			super.onInterstitialClosed();
			__abreactivity();
		}

		void onInterstitialFailedToLoad(LoadAdError i) {
			super.onInterstitialFailedToLoad(i);
			__abreactivity();
		}

		void onInterstitialNotReady() {
			super.onInterstitialNotReady();
			__abreactivity();
		}

		void onInterstitialBloqueado() {
			super.onInterstitialBloqueado();
			__abreactivity();
		}

		void onInterstitialLoaded() {
			super.onInterstitialLoaded();
			__abreactivity();
		}
	};
}
