/*
 * Acts as the hub between rounds. It shows the main menu with a banner ad, or the winner view once
 * every named round has passed, and routes action names to the matches, next round, help and new
 * game screens. For builds that are not full, it starts the billing service, registers two
 * handlers with BillingHelper and mirrors the purchased state into shared preferences. It also
 * blocks continuing past round 3 without a purchase. A fixed tap sequence on the flags and the
 * stadium, followed by help, turns on test mode.
 */
package com.dalbezo.footballcup.core.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.dalbezo.footballcup.R;
import com.dalbezo.footballcup.core.billing.BillingHelper;
import com.dalbezo.footballcup.core.billing.BillingSecurity;
import com.dalbezo.footballcup.core.billing.BillingService;
import com.dalbezo.footballcup.core.billing.C;
import com.dalbezo.footballcup.core.framework.GameActivity;
import com.dalbezo.footballcup.core.framework.GameView;
import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.views.MainMenuView;
import com.dalbezo.footballcup.core.views.WinnerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

public class MainMenuActivity extends GameActivity {

	private static final String TAG = "BillingService"; 
	/**
	 * Static, so onDestroy can stop the same service intent that onCreate started; it is only set
	 * in builds that are not full.
	 */
	private static Intent billingIntent;

	private GameView view;
	private Context mContext; 	
    private AdView adView;
    private AbsoluteLayout absoluteLayout;    
    private AbsoluteLayout.LayoutParams layoutParams;

    /**
     * Set only when the user taps Purchase here; purchaseCompleted uses it to tell a fresh
     * purchase from one restored from earlier.
     */
    private boolean purchasedNow = false;
	
	final Handler freeNoteHandler = new Handler(); 
    AlertDialog freeNoteDialog = null;

    /**
     * Starts true and becomes false only after onResume has built a view. Each action that opens
     * another screen sets it back to true, so taps that arrive before the next resume are ignored.
     */
    private boolean paused = true;

	// secret controls
	private int playerFlagCount;
	private int opponentFlagCount;
	private int stadiumCount;
	   
	/**
	 * Registered in onCreate as BillingHelper's service-ready handler. If the game is not marked
	 * purchased, it asks for stored transactions again with a fresh nonce, and the answer is
	 * handled by mTransactionHandler.
	 */
	public Handler mReadyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!game.isPurchased()) {
				// restore transaction information if previously purchased
				BillingHelper.restoreTransactionInformation(BillingSecurity.generateNonce());
			}			
		}
	};
    
	/**
	 * Registered in onCreate as the completed handler. It acts only when the latest purchase
	 * disagrees with the game's flag. A first purchased state calls purchaseCompleted. A lost
	 * purchase calls purchaseRefunded or purchaseCancelled, depending on purchaseState. In every
	 * case it then syncs the stored unlock key.
	 */
	public Handler mTransactionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// if current game full version no need to process
			if (!game.isFull() && BillingHelper.latestPurchase != null) {
				if (BillingHelper.latestPurchase.isPurchased()) {
					if (!game.isPurchased()) {
						// received purchased confirmation for the first time
						game.setPurchased(true);
						((MainMenuActivity)mContext).purchaseCompleted();
					}
				} else if (game.isPurchased()) {
					// previously purchased now we got a cancel
					game.setPurchased(false);
					if (BillingHelper.latestPurchase.purchaseState == C.PurchaseState.REFUNDED) {
						// purchased refunded so ask mainmenu to display another message
						((MainMenuActivity)mContext).purchaseRefunded();
					} else {
						// purchase was just cancelled
						((MainMenuActivity)mContext).purchaseCancelled();
					}
				}
	    		// While purchased, the preference holds this device's hash so the next onCreate
	    		// can restore the flag. It is removed once the purchase is gone.
	    		SharedPreferences prefs = getApplicationContext().getSharedPreferences(game.getPackage(), 0);
				if (game.isPurchased()) {
					prefs.edit().putString("purchased.unlock", getDeviceHash()).commit();
				} else if (prefs.contains("purchased.unlock")) {
					prefs.edit().remove("purchased.unlock").commit();					
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the handlers and the purchase click listener can reach this activity; onDestroy
		// clears it.
		mContext = this;

		SharedPreferences prefs = getApplicationContext().getSharedPreferences(game.getPackage(), 0);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		
		// no need to show the purchase window if it's the full version
		if (!game.isFull()) {
			// start the billing service so we can handle purchases and queries
			BillingSecurity.GAME = game;
			// Purchased only when the stored string equals the current device hash, so a value
			// whose Build fields differ from this device's does not unlock.
			game.setPurchased(prefs.getString("purchased.unlock", "").equals(getDeviceHash()));
			BillingHelper.setServiceReadyHandler(mReadyHandler);
			BillingHelper.setCompletedHandler(mTransactionHandler);
			billingIntent = new Intent(mContext, BillingService.class);
			startService(billingIntent);
		}		
	}

	
    @Override
    public void onDestroy() {
    	// Views and the ad are destroyed before the references are dropped. The billing service is
    	// stopped only for builds that are not full, matching where onCreate started it.
    	if (view != null) {
    		view.destroy();
    	}
        
        if (adView != null) {
            adView.destroy();
        }

        absoluteLayout = null;
        view = null;
        mContext = null;
        adView = null; 
        
        if (!game.isFull()) {
        	if (billingIntent != null) {
        		stopService(billingIntent);
        	}
			BillingHelper.stopService();
		}
        
    	super.onDestroy();
    }	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The tap counters for the hidden sequence restart from zero every time the menu comes
		// back into view.
		playerFlagCount = 0;
		opponentFlagCount = 0;
		stadiumCount = 0;
		
		try {
			try {
				// The menu is shown while the round is at most the number of round names. For
				// example, with 7 names, round 7 shows the menu and round 8 shows the winner view.
				if (game.getRound() < game.getRoundNames().length + 1) {
					// The layout is inflated again on every resume, so insertAd must move the
					// existing AdView into the new layout instead of creating another.
					setContentView(R.layout.main_menu);
					absoluteLayout = findViewById(R.id.absolute_layout);		
					view = new MainMenuView(this);
					absoluteLayout.addView(view);
					insertAd(absoluteLayout);
				} else {
					view = new WinnerView(this);
					setContentView(view);
				}
				paused = false;
			} catch (IOException ex) {
			}
		} catch (Exception e) { 
			// Any other failure while building the screen resets the game and closes the menu.
			game.newGame();
			finish();
		}		
	}
	
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    	super.onPause();
    }
	   
    /**
     * Does nothing without an ad id. The first call creates a banner, starts loading it and fixes
     * its position from the display size: half the width by a fifth of the height, placed at x =
     * width/2, y = height/9. On an 800x480 display that is 400x96 at (400, 53). Later calls detach
     * the banner by clearing all children of its old parent, then reuse the stored params.
     */
    private void insertAd(AbsoluteLayout layout) {
    	String adId = game.getAdId();
    	if (adId != null) {
    		if (adView == null) {
    	        adView = new AdView(this);
    	        adView.setAdSize(AdSize.BANNER);
    	        adView.setAdUnitId(adId);
    	        AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);                
                Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	        layoutParams = new AbsoluteLayout.LayoutParams(display.getWidth() / 2, display.getHeight() / 5, 
    	        		display.getWidth() / 2, display.getHeight() / 9);
    		} else {
    			((ViewGroup)adView.getParent()).removeAllViews();
    		}
    		layout.addView(adView, layoutParams);
   			// Pairs with the pause in onPause.
   			adView.resume();
    	}
    }

	private static String getDeviceInfo() {
		return Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE; 
	}
	
	private static String getDeviceHash() {
		// The four Build fields are joined and hashed with String.hashCode, giving a decimal
		// string that stays the same on the same device build.
		return String.valueOf((Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE).hashCode());
	}	
	
	protected void serviceStarted() {
		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
		.setTitle("Service started")
		.setMessage("Thank you for your purchase! Full game content is now unlocked. Best of luck in final stages!")
		.setPositiveButton("Ok", null).show();
		BillingHelper.restoreTransactionInformation(BillingSecurity.generateNonce());
	}
	

	/**
	 * Refreshes the star, then chooses its message with purchasedNow. A purchase made from the
	 * dialog here gets the thank-you text; one restored from earlier, or granted in test mode,
	 * gets the "previously purchased" text.
	 */
	protected void purchaseCompleted() {
		view.updatePremium();
		if (purchasedNow) {
			new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("Full game unlocked")
			.setMessage("Thank you for your purchase! Full game content is now unlocked. Best of luck in the final stages!")
			.setPositiveButton("Ok", null).show();
		} else {
			if (freeNoteDialog != null) {
				freeNoteDialog.dismiss();
			}
			new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("Full game unlocked")
			.setMessage("You have previously purchased the full version of this game. Full game content is now unlocked. Thank you!")
			.setPositiveButton("Ok", null).show();			
		}
	}


	/**
	 * Refreshes the star before the message, so the locked state already shows behind the dialog.
	 */
	protected void purchaseRefunded() {
		view.updatePremium();
		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
		.setTitle("Content locked")
		.setMessage("Purchase of the full game was refunded so final stages of the tournament are now locked.")
		.setPositiveButton("Ok", null).show();
	}


	/**
	 * The app name loses the word "Free" and its spaces, so the message names the paid build.
	 */
	protected void purchaseCancelled() {
		view.updatePremium();
		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
		.setTitle("Content locked")
		.setMessage("Purchase of the full game was cancelled. If the problem persist you can buy the full game (" + 
				game.getAppName().replace("Free", "").trim() + ") directly from the market.")
		.setPositiveButton("Ok", null).show();
	}

	
	@Override
	protected void performAction(String name) {
		// Every action is dropped while paused, including the hidden-sequence taps.
		if (!paused) {
			if (name.equals("matches")) {
				paused = true;
				Intent matches = new Intent(this, MatchesActivity.class);
				startActivity(matches);
			} else if (name.equals("continue")) {
				// check here if someone is trying to advance without having purchased
				if (!game.isFull() && game.getRound() > 3 && Match.getFutureMatchesByTeam(
						game.getMyTeam().getId(), game.getDate(), game.getMatches()).size() > 0) {
					if (!game.isPurchased()) {
						if (BillingHelper.isBillingSupported()) {
				    		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
				    		.setTitle("Purchase full game")
				    		.setMessage("This game is free to play during the group stages. " +
				    				"If you wish to continue, please purchase the full " +
				    				"version, which will unlock the final stages and also help to further " +
				    				"develop the game. The full version costs only \u00A30.99 (or " +
				    				"your local equivalent) and you can continue playing right away. The " +
				    				"payment is fast, secure and you will only need to make it once. " +
				    				"Thank you for supporting the game!")
				    		.setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
				    				public void onClick(DialogInterface dialog, int result) {
				    			        ConnectivityManager connectivityManager
				                        = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				                        // A null active network means no connection, so the
				                        // purchase is not requested and an alert is shown instead.
				                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				                        if (activeNetworkInfo != null) {
					                        // Set before the request so the thank-you text is
					                        // chosen when the purchase is confirmed.
					                        purchasedNow = true;
					                        BillingHelper.requestPurchase(mContext, "purchased");				                        
				                        } else {
												new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
								    		.setTitle("No internet connection")
								    		.setMessage("To purchase the game the application needs to connect to " +
								    				"Google Play, however no internet connection is available. Please connect " +
								    				"to the internet and repeat the purchase.")
								    		.setPositiveButton("Ok", null).show();
				                        }
				    				}
				    		}).setNegativeButton("No, thanks", null).show();					
						} else {
				    		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
				    		.setTitle("Purchase full game")
				    		.setMessage("To continue you have to purchase the full game. Unfortunately it's " +
				    				"not possible to do it directly from your device. Please download the full " +
				    				"version (" + game.getAppName().replace("Free", "").trim() + ") from the market.")
				    		.setPositiveButton("Ok", null).show();
						}
						try {
							// Draws the continue button image again at (20, 400) on the menu view
							// after the purchase prompt.
							view.addImage(20, 400, "image/buttons/continue.png");
						} catch (IOException ex) {
						}
					} else {
						paused = true;
						Intent nextRound = new Intent(this, NextRoundActivity.class);
						startActivity(nextRound);					
					}
				} else {
					paused = true;
					Intent nextRound = new Intent(this, NextRoundActivity.class);
					startActivity(nextRound);
				}
			} else if (name.equals("newgame")) {
				// Resets the shared game and closes the menu, returning to the screen beneath it.
				paused = true;
				game.newGame();
				finish();
			} else if (name.equals("help")) {
				// Test mode turns on only when the counts are exactly 4 player-flag taps, then 2
				// opponent-flag taps, then 1 stadium tap. Otherwise help opens as usual.
				if (playerFlagCount == 4 && opponentFlagCount == 2 && stadiumCount == 1) {
		    		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
		    		.setTitle("Test")
		    		.setMessage("Test mode is now on.")
		    		.setPositiveButton("Ok", null).show();
		    		game.setTest(true);
				} else {
					paused = true;
					Intent helpIntent = new Intent(this, HelpActivity.class);
					startActivity(helpIntent);
				}
			} else if (name.equals("premium")) {
	    		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
	    		.setTitle("Gold star")
	    		.setMessage("This gold star indicates you have purchased the full game and have access to the final stages of the tournament.")
	    		.setPositiveButton("Ok", null).show();				
	    		
			} else if (name.equals("no_premium")) {
				// In test mode the white star grants the purchase locally, through
				// purchaseCompleted, without contacting billing.
				if (game.isTest()) {
					game.setPurchased(true);
					purchaseCompleted();
				} else {
		    		new AlertDialog.Builder(MainMenuActivity.this).setIcon(android.R.drawable.ic_dialog_info)
		    		.setTitle("White star")
		    		.setMessage("This white star indicates you have not yet purchased the full game. " +
		    				"You can play freely during the group stages to see if you like the game. " +
		    				"If you then wish to proceed to the final stages of the tournament you can purchase the " +
		    				"full game (for only \u00A30.99) and the star will turn gold.")
		    		.setPositiveButton("Ok", null).show();				
				}
			} else if (name.equals("playerFlag")) {
				// In test mode the player flag sets the test-run flag and runs the continue action
				// directly.
				if (game.isTest()) {
					game.setTestRun(true);
	    			performAction("continue");	    			
				} else if (opponentFlagCount != 0 || stadiumCount != 0) {
					// A player-flag tap after any opponent or stadium tap moves the count to 5,
					// past the required 4, so the sequence cannot finish before the next resume.
					playerFlagCount = 5;
				} else {
					playerFlagCount++;
				}
			} else if (name.equals("opponentFlag")) {
				// Opponent taps count only when exactly 4 player taps came first and no stadium
				// tap yet. Otherwise the count jumps to 3, past the required 2.
				if (playerFlagCount != 4 || stadiumCount != 0) {
					opponentFlagCount = 3;
				} else {
					opponentFlagCount++;
				}
			} else if (name.equals("stadium")) {
				// Only the first stadium tap after the 4 and 2 taps counts. Any other tap,
				// including a second stadium tap, sets the count to 2 and breaks the sequence.
				if (playerFlagCount != 4 || opponentFlagCount != 2 || stadiumCount != 0) {
					stadiumCount = 2;
				} else {
					stadiumCount++;
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same effect as "newgame", but only after the player confirms.
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("End game").setMessage(
				"Do you really want to end the current game?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int result) {
					game.newGame();
					finish();
				}	    				
			}).setNegativeButton("No", null).show();				
	}
		
	
}
