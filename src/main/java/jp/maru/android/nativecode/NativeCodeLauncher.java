/*
 * Bridges calls from native code to Android UI actions. Each public static method posts a Runnable
 * to the UI thread of the Activity held in _activity, so _activity must be set before any call.
 * The methods show alert dialogs titled with the host app's app_name resource, open store pages
 * through market: URIs, start MaruAppsActivity, or pass scores and notifier requests to
 * ScoreCenter and AppNotifier. After the review dialog's store page opens, control returns to
 * native code through nativeReviewYes.
 */
package jp.maru.android.nativecode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Field;

import jp.maru.android.app.MaruAppsActivity;
import jp.maru.android.appnotifier.AppNotifier;
import jp.maru.scorecenter.ScoreCenter;

public class NativeCodeLauncher {

	/**
	 * Must be assigned before any method here runs, since each one calls runOnUiThread on it.
	 */
	public static Activity _activity;

	public static void showReviewAlert(){

		// The work is only queued here and runs later on the UI thread, so the caller gets no
		// result or error back.
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	try {
					// look up the app_name string resource id of the host app by reflection
					Class<?> stringResource = Class.forName(_activity.getPackageName() + ".R$string");
					try {
						Field f = stringResource.getField("app_name");
						// The object argument is ignored for a static field, and the value read is
						// a resource id, which setTitle(int) turns into the app's name.
						int appName = f.getInt(stringResource);
						
						final AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
						builder.setTitle(appName);
						// The line.separator property splits the message over two lines, and the
						// text is hard-coded rather than loaded from resources.
						builder.setMessage("今ならアプリのレビューを書くと" + System.getProperty("line.separator") +  "もれなく3000コインもらえるよ！");
						builder.setPositiveButton("レビューを書く",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
					            		Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
					            		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					            		// If no app handles market URIs, the exception is dropped
					            		// and nativeReviewYes is never reached.
					            		try {
					            		_activity.startActivity(goToMarket);
										nativeReviewYes();				            						
					            		} catch (ActivityNotFoundException e) {
					            		}
					            	} 
					            });
						// A null listener means this button only dismisses the dialog.
						builder.setNegativeButton("書かない", null);
						
						final AlertDialog alertDialog = builder.create();
						// If the R$string class or the app_name field cannot be found or read, the
						// catches below drop the error and no dialog appears.
						alertDialog.show();						
					} catch (NoSuchFieldException  e) {
					} catch (IllegalAccessException e) {
					}
				} catch (ClassNotFoundException e) {
				}
		    }
		});
	}
	
	/**
	 * Implemented in native code; it is called on the UI thread, and only after startActivity for
	 * the store page returned without throwing.
	 */
	static native void nativeReviewYes();

	/**
	 * Opens the same store page as the review dialog, but without asking first and without
	 * notifying native code.
	 */
	public static void showMarket(){
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
				Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				_activity.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				}
		    }
		});		
	}
	
	public static void showMargeAppsAlert(){

		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	try {
					// look up the app_name string resource id of the host app by reflection
					Class<?> stringResource = Class.forName(_activity.getPackageName() + ".R$string");
					try {
						Field f = stringResource.getField("app_name");
						int appName = f.getInt(stringResource);
						
						final AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
						builder.setTitle(appName);
						builder.setMessage("他のサンプルアプリも" + System.getProperty("line.separator") +  "遊んでみませんか？");
						builder.setPositiveButton("はい",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
					            		// This is a publisher search rather than a details page,
					            		// so the store shows a list of apps.
					            		Uri uri = Uri.parse("market://search?q=pub:\"Sample Games\"");
					            		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					            		try {
					            		_activity.startActivity(goToMarket);
					            		} catch (ActivityNotFoundException e) {
					            		}
									}
					            });
						builder.setNegativeButton("いいえ", null);
						
						final AlertDialog alertDialog = builder.create();
						// The same lookup failures as in showReviewAlert leave this dialog
						// unshown.
						alertDialog.show();						
					} catch (NoSuchFieldException  e) {
					} catch (IllegalAccessException e) {
					}
				} catch (ClassNotFoundException e) {
				}
		    }
		});
	}
	
	public static void showApps(){
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	final Intent goToMaruApps = new Intent(_activity, MaruAppsActivity.class);
		    	_activity.startActivity(goToMaruApps);
		    }
		});		
	}

	public static void showRankings(){
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	final ScoreCenter s = ScoreCenter.getInstance();
		    	s.show();
		    }
		});		
	}
	
	/**
	 * The long is sent as a decimal string; for package app.demo and score 1200, "1200" is posted
	 * to the board id "app.demo_scoreboard1".
	 */
	public static void reportScore(final long score){
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	final ScoreCenter s = ScoreCenter.getInstance();
		    	s.postScore(_activity.getPackageName() + "_scoreboard1", String.valueOf(score));
		    }
		});		
	}
	
	/**
	 * Works like reportScore, but the board id ends in _scoreboard2 instead.
	 */
	public static void reportLevel(final long level){
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	final ScoreCenter s = ScoreCenter.getInstance();
		    	s.postScore(_activity.getPackageName() + "_scoreboard2", String.valueOf(level));
		    }
		});		
	}

	/**
	 * Only the call to AppNotifier.preload is queued here; showAppNotifier below queues
	 * AppNotifier.show with the same _activity.
	 */
	public static void preloadAppNotifier(){
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	AppNotifier.preload(_activity);
		    }
		});		
	}	
	public static void showAppNotifier(){
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
		    	AppNotifier.show(_activity);
		    }
		});		
	}
}
