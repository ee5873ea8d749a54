/*
 * Builds the app's start screen: a toolbar, ads and analytics, a grid of launcher buttons whose
 * visibility follows string flags held in SplashActivity static fields, and a horizontal strip of
 * other apps loaded from a server. When a network is present, onCreate starts AppListFetchTask.
 * That task downloads JSON on a background thread, sorts the entries with AttendOrderComparator
 * and fills appList, then on the UI thread binds appList to the strip through an AppGridAdapter.
 * AppItemClickListener opens the store link of the tapped entry, and the clock layout stored in
 * BannerAdHelper is animated between onResume and onPause.
 */
package com.brirorio.maxplayer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorio.maxplayer.MovieShowBox.ui.FrmSplash;
import com.brirorio.maxplayer.chat.view.InitActivity;
import com.brirorio.maxplayer.helpers.AdConfig;
import com.brirorio.maxplayer.helpers.AdHelper;
import com.brirorio.maxplayer.helpers.AnalyticsHelper;
import com.brirorio.maxplayer.helpers.AppGridAdapter;
import com.brirorio.maxplayer.helpers.AppItem;
import com.brirorio.maxplayer.helpers.BannerAdHelper;
import com.brirorio.maxplayer.helpers.BaseActivity;
import com.brirorio.maxplayer.helpers.HorizontalListView;
import com.brirorio.maxplayer.helpers.PP_Activity;
import com.brirorio.maxplayer.helpers.SplashActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Start_Activity extends BaseActivity {

	/**
	 * Launcher buttons and the row containers that hold them; onCreate shows or hides each one
	 * according to its feature flag.
	 */
	private LinearLayout startButton, rateButton, mainSection, playerButton,
			tubeButton, chatButton, mainThird, showboxButton, mainFour,
			fbLikerButton, down1Button, down2Button;
	private ImageView rateIcon;
	private TextView rateText, ppText, moreAppText;
	private Animation swingAnimation;
	HorizontalListView appListView;
	/**
	 * Filled by AppListFetchTask and read by AppItemClickListener by position, so its order must
	 * match the order the adapter displays.
	 */
	ArrayList<AppItem> appList;
	AppGridAdapter appAdapter;
	private Toolbar toolbar;
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is true
	 * exits.
	 */
	boolean backPressedOnce = false;
	/**
	 * Endpoint handed to AppListFetchTask, read from AdConfig when the activity instance is
	 * created.
	 */
	private String serverUrl = AdConfig.appListUrl;

	/**
	 * Returns true when the system reports an active network in any state; a null NetworkInfo
	 * means no network, and onCreate then skips the download, so the strip never gets an adapter.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return activeNetworkInfo != null;
	}

	@Override
	public void onBackPressed() {
		if (backPressedOnce) {
			super.onBackPressed();
		} else {
			backPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

			// The delayed reset opens a 2000 ms window: a second back press inside it reaches
			// super.onBackPressed and closes the screen, while a press after it shows the toast
			// again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					backPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_start_activity007);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Installed as the support action bar so the menu inflated in onCreateOptionsMenu appears
		// in this toolbar.
		this.setSupportActionBar(toolbar);

		initActionBar();
		initAds();

		BannerAdHelper.loadBannerAd(getApplicationContext(), adContainer);
		BannerAdHelper.loadNativeAd(getApplicationContext(), adContainer, R.id.native_adView);
		AdHelper.loadAd(getApplicationContext(), adContainer);
		AnalyticsHelper.track(getApplicationContext());

		appListView = (HorizontalListView) findViewById(R.id.hl_second);
		// Created empty before the task starts because the task appends to this same instance and
		// showAppList hands it to the adapter.
		appList = new ArrayList<AppItem>();
		appListView.setOnItemClickListener(new AppItemClickListener(this));

		//load second application...........
		if (isNetworkAvailable()){
			// The download runs only with some network present; without one the strip stays empty
			// and no failure toast appears.
			new AppListFetchTask(this).execute(serverUrl);
		}

		// These static fields must be assigned here, before the visibility blocks below and before
		// onResume, which hide or animate the clock layout through them.
		BannerAdHelper.mainGridLayout = (LinearLayout) findViewById(R.id.ll_main_grid);
		BannerAdHelper.clockLayout = (LinearLayout) findViewById(R.id.ll_clock);
		swingAnimation = AnimationUtils.loadAnimation(this, R.anim.swinging);
		startButton = (LinearLayout) findViewById(R.id.ll_btn_start);
		rateButton = (LinearLayout) findViewById(R.id.ll_btn_rate);
		rateIcon = (ImageView) findViewById(R.id.iv_rate);
		rateText = (TextView) findViewById(R.id.tv_rate);
		ppText = (TextView) findViewById(R.id.tv_pp);
		moreAppText = (TextView) findViewById(R.id.tv_moreapp);
		mainSection = (LinearLayout) findViewById(R.id.ll_main_sec);
		playerButton = (LinearLayout) findViewById(R.id.ll_btn_player);
		tubeButton = (LinearLayout) findViewById(R.id.ll_btn_tube);
		chatButton = (LinearLayout) findViewById(R.id.ll_btn_chat);
		mainThird = (LinearLayout) findViewById(R.id.ll_main_third);
		showboxButton = (LinearLayout) findViewById(R.id.ll_btn_showbox);
		mainFour = (LinearLayout) findViewById(R.id.ll_main_four);
		fbLikerButton = (LinearLayout) findViewById(R.id.ll_btn_fbliker);
		down1Button = (LinearLayout) findViewById(R.id.ll_btn_down1);
		down2Button = (LinearLayout) findViewById(R.id.ll_btn_down2);

		// With the flag exactly "true" the rate button is relabelled and given another icon,
		// except on devices whose model string matches the checked name, where it keeps the rate
		// label. With the flag off only the rate icon is set, and the click handler below branches
		// on the same flag.
		if (SplashActivity.tinyDownloadEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")){
				rateText.setText("Rate");
				rateIcon.setImageResource(R.drawable.rate_usa);
			}else{
				rateText.setText("Tiny Download");
				rateIcon.setImageResource(R.drawable.ic_main_tinya);
			}
		} else {
			rateIcon.setImageResource(R.drawable.rate_usa);
		}

		// Each enabled feature block shows its button and row on other models and hides both on
		// models whose name matches. Every block tests the same model string, so all enabled
		// blocks agree on whether a shared row is shown. Flags other than exactly "true" leave the
		// layout's default visibility untouched.
		if (SplashActivity.playerEnabled.equals("true")) {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					playerButton.setVisibility(View.GONE);
			else
				playerButton.setVisibility(View.VISIBLE);

			if(SplashActivity.deviceModel.contains("Nexus")){
				playerButton.setVisibility(View.GONE);
				mainSection.setVisibility(View.GONE);
			}else{
				playerButton.setVisibility(View.VISIBLE);
				mainSection.setVisibility(View.VISIBLE);
			}
		}

		if (SplashActivity.tubeEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")){
				mainSection.setVisibility(View.GONE);
				tubeButton.setVisibility(View.GONE);
			}else{
				// Showing the tube button also hides the main grid and clock layouts held in
				// BannerAdHelper, and this happens only on non-matching models.
				BannerAdHelper.mainGridLayout.setVisibility(View.GONE);
				BannerAdHelper.clockLayout.setVisibility(View.GONE);

				mainSection.setVisibility(View.VISIBLE);
				tubeButton.setVisibility(View.VISIBLE);
			}
		}

		if (SplashActivity.chatEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")){
				chatButton.setVisibility(View.GONE);
				mainSection.setVisibility(View.GONE);
			}else{
				mainSection.setVisibility(View.VISIBLE);
				chatButton.setVisibility(View.VISIBLE);
			}
		}

		if (SplashActivity.showboxEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")){
				showboxButton.setVisibility(View.GONE);
				mainThird.setVisibility(View.GONE);
			}else{
				mainThird.setVisibility(View.VISIBLE);
				showboxButton.setVisibility(View.VISIBLE);
			}
		}

		// mainFour holds three buttons, so hiding or showing it here affects all three whichever
		// flag triggered it.
		if (SplashActivity.fbLikerEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")){
				fbLikerButton.setVisibility(View.GONE);
				mainFour.setVisibility(View.GONE);
			}else {
				mainFour.setVisibility(View.VISIBLE);
				fbLikerButton.setVisibility(View.VISIBLE);
			}
		}

		if (SplashActivity.down1Enabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")){
				down1Button.setVisibility(View.GONE);
				mainFour.setVisibility(View.GONE);
			}else {
				mainFour.setVisibility(View.VISIBLE);
				down1Button.setVisibility(View.VISIBLE);
			}
		}

		if (SplashActivity.down2Enabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")){
				down2Button.setVisibility(View.GONE);
				mainFour.setVisibility(View.GONE);
			}else {
				mainFour.setVisibility(View.VISIBLE);
				down2Button.setVisibility(View.VISIBLE);
			}
		}

		ppText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(New_Start_Activity.this, PP_Activity.class));
			}
		});

		moreAppText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Builds the developer's store page address from SplashActivity.developerId and
				// opens it with an ACTION_VIEW intent.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/developer?id="
								+ SplashActivity.developerId)));
			}
		});

		// Every launcher handler below calls AnalyticsHelper.track before starting its target
		// activity; the privacy and more-apps links skip tracking.
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, com.brirorio.maxplayer.player.MainActivity.class));
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the same flag used when labelling the button: with it "true" the feature
				// screen opens, otherwise the app's own store listing opens through a market URI.
				if (SplashActivity.tinyDownloadEnabled.equals("true")) {
					AnalyticsHelper.track(getApplicationContext());
					startActivity(new Intent(New_Start_Activity.this, com.brirorio.maxplayer.TinyMusic.MainActivity.class));
				} else {
					// If no installed app can handle the market URI, the exception is caught and
					// the click does nothing.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ getApplication().getPackageName())));
					} catch (ActivityNotFoundException anfe) {
					}
				}
			}
		});

		playerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, com.brirorio.maxplayer.main.MainActivity.class));
			}
		});

		tubeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, MainActivityNewDown.class));
			}
		});

		chatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, InitActivity.class));
			}
		});

		showboxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, FrmSplash.class));
			}
		});

		fbLikerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, com.brirorio.maxplayer.MachineLiker.MainActivity.class));
			}
		});

		down1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, MainActivity.class));
			}
		});

		down2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.track(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this, MainActivity_you.class));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main_pp007, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both ids are tested independently, and the item is always passed on to super so its
		// default handling still runs.
		final int id = item.getItemId();

		if (id == R.id.action_pp) {
			startActivity(new Intent(New_Start_Activity.this, PP_Activity.class));
		}

		if (id == R.id.action_ad) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/developer?id="
							+ SplashActivity.developerId)));
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// The swing animation runs only while the screen is in the foreground; it is cleared here
		// and restarted in onResume.
		BannerAdHelper.clockLayout.clearAnimation();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		BannerAdHelper.clockLayout.startAnimation(swingAnimation);
	}

	// ------------------------------------------------------------------------------
	class AppItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Keeps the activity explicitly so the listener can reach appList and startActivity.
		 */
		final New_Start_Activity activity;
		AppItemClickListener(New_Start_Activity activity){
			this.activity = activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				// The position indexes appList directly, which lines up because the adapter was
				// built over that same list. Any failure, such as no handler for the link, is
				// swallowed and the tap is ignored.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appList.get(position).getStoreLink().toString())));
			}catch (Exception e){}

		}
	}
	// ------------------------------------------------------------------------------

	class AppListFetchTask extends AsyncTask<String, Void, Boolean> {
		final New_Start_Activity activity;
		AppListFetchTask(New_Start_Activity activity){
			this.activity = activity;

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs on the worker thread and issues a GET to url[0]; only for status 200 is the body
		 * parsed as an object whose "attend" array lists apps. Entries are sorted ascending by
		 * numeric at_arrange_id, copied into a new array and turned into AppItem objects appended
		 * to activity.appList. Returns true only when every step succeeds; any exception or
		 * non-200 status yields false, though items added before a failure stay in the list.
		 */
		protected Boolean fetchAppList(String... url) {
			HttpClient client = new DefaultHttpClient();
			try {
				HttpGet httpGet = new HttpGet(url[0]);
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);
					JSONObject jsonObject = new JSONObject(data);
					JSONArray attendApp = jsonObject.getJSONArray("attend");
					JSONArray appListJson = new JSONArray();
					List<JSONObject> jsonValues = new ArrayList<>();
					// Entries are copied into a List because JSONArray offers no sort of its own.
					for (int i = 0; i<attendApp.length(); i++){
						jsonValues.add(attendApp.getJSONObject(i));
					}
					Collections.sort(jsonValues, new AttendOrderComparator(activity));
					// Uses the original array length, which equals the list size since every entry
					// was copied across.
					for(int i=0;i<attendApp.length();i++){
						appListJson.put(jsonValues.get(i));
					}
					for (int i = 0; i < appListJson.length(); i++) {
						JSONObject appObject = appListJson.getJSONObject(i);
						AppItem item = new AppItem();
						item.setName(appObject.getString("at_app_name"));
						item.setStoreLink(appObject.getString("at_store_link"));
						item.setArrangeId(appObject.getString("at_arrange_id"));
						item.setAccountNo(appObject.getString("at_account_no"));
						item.setAttachment(appObject.getString("at_attachment"));
						// Keeps only entries whose arrange id string is exactly "1", minus one app
						// name excluded by exact match. For example, ids 3, 1, 2, 1 sort to 1, 1,
						// 2, 3 and at most the two "1" entries survive. Equal ids compare as 0 and
						// Collections.sort is stable, so the kept entries retain server order.
						if(! item.getName().equals("Rangoli & Mehndi Designs") && item.getArrangeId().equals("1"))
						activity.appList.add(item);
					}
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Shuts down the connection manager on every path, success or failure, releasing
				// the client's connections.
				client.getConnectionManager().shutdown();
			}
			return false;
		}

		/**
		 * Runs on the UI thread after the download and builds the adapter over appList whether or
		 * not the fetch succeeded, so a failed fetch shows an empty or partial strip plus a toast.
		 */
		protected void showAppList (Boolean result){
			activity.appAdapter = new AppGridAdapter(activity.getApplicationContext(), R.layout.start_griditem007, activity.appList);
			activity.appListView.setAdapter(activity.appAdapter);
			if (!result) {
				Toast.makeText(activity.getApplicationContext(),"Unable to fetch data from server",Toast.LENGTH_SHORT).show();
			}
		}
		protected Boolean runFetch(String... url) {
			return fetchAppList(url);
		}
		@Override
		protected Boolean doInBackground(String... url) {
			// The work goes doInBackground, then runFetch, then fetchAppList on the background
			// thread; onPostExecute then receives the resulting Boolean on the UI thread.
			return runFetch(url);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showAppList(result);
		}
	}
	/**
	 * Orders JSON app entries ascending by the integer value of at_arrange_id.
	 */
	public class AttendOrderComparator implements Comparator<JSONObject> {

		final New_Start_Activity activity;
		public AttendOrderComparator(New_Start_Activity activity){ this.activity = activity;}

		/**
		 * Reads both ids as ints and returns 1, -1 or 0; ids 2 and 5 give -1, placing the first
		 * entry earlier. If either entry lacks the key or holds a non-numeric value, the exception
		 * is logged and 0 is returned, so that pair counts as equal.
		 */
		public int compareArrangeId(JSONObject a, JSONObject b) {
			int valueToReturn = 0;
			try {
				if (a.getInt("at_arrange_id") > b.getInt("at_arrange_id"))
					valueToReturn = 1;
				else if (a.getInt("at_arrange_id") < b.getInt("at_arrange_id"))
					valueToReturn = -1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return valueToReturn;
		}

		public int compareItems(JSONObject a, JSONObject b) {

			return compareArrangeId(a, b);
		}

		@Override
		public int compare(JSONObject first, JSONObject second) {
			// Forwards to compareItems and then compareArrangeId, so the arrange id is the only
			// sort key.
			return compareItems(first, second);
		}
	}
}
