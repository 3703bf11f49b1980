/*
 * Reads the crash-reporting switch from the app's default SharedPreferences and starts or stops
 * CrashReporter2 to match. register stores the context, subscribes to preference changes and
 * applies the current value. onSharedPreferenceChanged applies the value again whenever that key
 * changes. startReporting pushes the report URI, the interaction mode, the notification resource
 * bundle and the application context to the singleton, then calls start.
 */
package com.syvetor.business.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

public class CrashReportConfig implements SharedPreferences.OnSharedPreferenceChangeListener{

	protected static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
	
	public static final String KEY_SMALL_ICON = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_TICKER_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_DIALOG_ICON = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_DIALOG_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_DIALOG_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_REPORT_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_EMAIL = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String KEY_COMMENT = StringDecoder.decode(new byte[]{}, new byte[]{});
	private static final String KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
	/**
	 * Set by register and read by startReporting, so register must run before any reporting
	 * starts.
	 */
	private Context context = null;
	SharedPreferences preferences = null;
	
	public void register(Context context){
		this.context = context;
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// SharedPreferences holds its listeners only weakly, so this object must stay reachable
		// for change callbacks to keep arriving.
		preferences.registerOnSharedPreferenceChangeListener(this);
		
		// A missing key counts as enabled through the default of true. If the read throws, for
		// example when the key holds a non-boolean, enabled stays false and reporting does not
		// start.
		Boolean enabled = false;
		try{
			enabled = preferences.getBoolean(KEY_ENABLED, true);
		}catch(Exception e){}
			
		if(enabled){
			startReporting();
    	}else{
    		Logger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    	}
	}

    private void startReporting(){
    	Logger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    	
    	CrashReporter2 reporter = CrashReporter2.getInstance();
    	reporter.setReportUri(getReportUri());
    	reporter.setInteractionMode(getInteractionMode());
    	reporter.setBundle(buildNotificationBundle());
    	reporter.setContext(context.getApplicationContext());
    	reporter.start();
    }
    
    public Uri getReportUri(){
    	// Built from a decoded prefix, getReportPath and a decoded suffix, so a subclass that
    	// overrides getReportPath changes this URI too.
    	return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getReportPath() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String getReportPath(){
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    ReportingInteractionMode getInteractionMode(){
    	return ReportingInteractionMode.NOTIFICATION;
    }

    /**
     * Stores resource ids, not text, under the public KEY_ constants: system drawables for the two
     * icons, and string resources for the notification's ticker, title and body and for the
     * dialog's title and text.
     */
    public Bundle buildNotificationBundle(){
        Bundle bundle = new Bundle();

        bundle.putInt(KEY_SMALL_ICON, android.R.drawable.stat_notify_error);
        bundle.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        bundle.putInt(KEY_TITLE, R.string.crash_notif_title);
        bundle.putInt(KEY_TEXT, R.string.crash_notif_text);

        bundle.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);

        return bundle;
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Other keys are ignored; the value is read from the stored preferences field, the
		// instance this listener was registered on.
		if(KEY_ENABLED.equals(key)){
			Boolean enabled = false;
			try{
				enabled = preferences.getBoolean(KEY_ENABLED, true);
			}catch(Exception e){}
			
			// Each enable event calls startReporting again, which reconfigures and restarts the
			// singleton; a failed read counts as disabled and stops it.
			if(enabled){
				startReporting();
	    	}else{
	    		CrashReporter2.getInstance().stop();
	    	}
		}
	}
}
