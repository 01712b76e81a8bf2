/*
 * Shows one-button status dialogs for shop results. Each public wrapper passes a fixed message to
 * showDialog, which posts the dialog to the UI thread of _activity.
 */
package jp.maru.android.nativecode;

import android.app.Activity;
import android.app.AlertDialog;

public class NativeCodeShop {
	/**
	 * This field is separate from NativeCodeLauncher._activity, so it has to be set on its own
	 * before any dialog is requested.
	 */
	public static Activity _activity;
	
	private static String LEVEL_UP_PROPERTY1 = "ハートのレベルが上がりました！";
	private static String LEVEL_UP_PROPERTY2 = "スピードが上がりました！";
	private static String LEVEL_UP_PROPERTY3 = "空中ジャンプできる回数が増えました！";
	private static String ERROR_STRING_LEVEL = "これ以上レベルは上げられません";
	private static String ERROR_STRING_COIN =  "コインが足りません";
	
	public static void showAlertLevelUpProperty1(){
		showDialog(LEVEL_UP_PROPERTY1);
	}
	
	public static void showAlertLevelUpProperty2(){
		showDialog(LEVEL_UP_PROPERTY2);
	}
	
	public static void showAlertLevelUpProperty3(){
		showDialog(LEVEL_UP_PROPERTY3);
	}
	
	public static void showAlertErrorLevel(){
		showDialog(ERROR_STRING_LEVEL);
	}
	
	public static void showAlertErrorCoin(){
		showDialog(ERROR_STRING_COIN);
	}
	
	/**
	 * The title is always "Status", and the single button has no listener, so it only dismisses
	 * the dialog.
	 */
	public static void showDialog(final String mes) {
		_activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {	
				final AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
				builder.setTitle("Status");
				builder.setMessage(mes);
				builder.setPositiveButton("閉じる", null);
				
				final AlertDialog alertDialog = builder.create();
				alertDialog.show();						
		    }});
	}
}
